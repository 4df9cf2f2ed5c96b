// Stand-in for the Hyperbid SDK's listener of a custom network adapter's load.
package com.hyperbid.core.api;

public interface HBCustomLoadListener {
    void onAdCacheLoaded();

    void onAdLoadError(String errorCode, String errorMsg);
}
