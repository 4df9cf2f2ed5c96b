// Stand-in for the Hyperbid SDK's banner view: no network; a banner loads for any placement id
// that is not empty, and results come later on the main thread.
package com.hyperbid.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public class HBBannerView extends FrameLayout {
    private String placementId = "";
    private HBBannerListener listener;

    public HBBannerView(Context context) {
        super(context);
        setOnClickListener(view -> listener.onBannerClicked(new HBAdInfo()));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(HBBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.isEmpty()) {
                listener.onBannerFailed(new AdError("placementId is empty"));
            } else {
                listener.onBannerLoaded();
                listener.onBannerShow(new HBAdInfo());
            }
        });
    }
}
