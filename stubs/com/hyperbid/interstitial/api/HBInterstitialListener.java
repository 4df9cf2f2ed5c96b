// Stand-in for the Hyperbid SDK's interstitial listener.
package com.hyperbid.interstitial.api;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public interface HBInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(HBAdInfo adInfo);

    void onInterstitialAdShow(HBAdInfo adInfo);

    void onInterstitialAdClose(HBAdInfo adInfo);

    void onInterstitialAdVideoStart(HBAdInfo adInfo);

    void onInterstitialAdVideoEnd(HBAdInfo adInfo);

    void onInterstitialAdVideoError(AdError adError);
}
