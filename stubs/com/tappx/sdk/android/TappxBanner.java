// Stand-in for Tappx's banner view: no network; a banner loads for any app key that is not
// empty, and the result comes later on the main thread.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {
    public enum AdSize { SMART_BANNER }

    private final String appKey;
    private TappxBannerListener listener;

    public TappxBanner(Context context, String appKey) {
        super(context);
        this.appKey = appKey;
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void setEnableAutoRefresh(boolean enable) {
        Log.i("Tappx", "setEnableAutoRefresh " + enable);
    }

    public void setAdSize(AdSize size) {
        Log.i("Tappx", "setAdSize " + size);
    }

    // Drops the listener, so a load still under way reports nothing.
    public void destroy() {
        listener = null;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (appKey.isEmpty()) {
                listener.onBannerLoadFailed(this, TappxAdError.DEVELOPER_ERROR);
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }
}
