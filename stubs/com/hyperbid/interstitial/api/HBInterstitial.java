// Stand-in for the Hyperbid SDK's interstitial ad: no network; an ad loads for any placement id
// that is not empty, and results come later on the main thread.
package com.hyperbid.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public class HBInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private HBInterstitialListener listener;
    private boolean ready;

    public HBInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(HBInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("placementId is empty"));
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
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
        // In this stub nothing is shown: show, video start, video end and close all fire in one
        // posted task, while a real interstitial closes only when the user dismisses it.
        handler.post(() -> {
            HBAdInfo info = new HBAdInfo();
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            ready = false;
            listener.onInterstitialAdClose(info);
        });
    }
}
