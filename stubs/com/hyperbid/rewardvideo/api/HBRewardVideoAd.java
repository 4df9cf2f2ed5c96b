// Stand-in for the Hyperbid SDK's rewarded video ad: no network; an ad loads for any placement
// id that is not empty, and results come later on the main thread.
package com.hyperbid.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public class HBRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private HBRewardVideoListener listener;
    private boolean ready;

    public HBRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(HBRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onRewardedVideoAdFailed(new AdError("placementId is empty"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        // In this stub no video plays: start, end, reward and close all fire in one posted task,
        // while a real rewarded video closes only when the user dismisses it.
        handler.post(() -> {
            HBAdInfo info = new HBAdInfo();
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            ready = false;
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
