// Stand-in for the Hyperbid SDK's base of a custom network's banner adapter.
package com.hyperbid.banner.unitgroup.api;

import android.content.Context;
import android.view.View;

import com.hyperbid.core.api.HBCustomLoadListener;

import java.util.Map;

public abstract class CustomBannerAdapter {
    protected HBCustomLoadListener mLoadListener;

    // How the SDK loads an ad through the adapter: it hands in the listener, then loads.
    public void internalLoad(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, HBCustomLoadListener listener) {
        mLoadListener = listener;
        loadCustomNetworkAd(context, serverExtras, localExtras);
    }

    public abstract View getBannerView();

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    public abstract String getNetworkPlacementId();

    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkSDKVersion();
}
