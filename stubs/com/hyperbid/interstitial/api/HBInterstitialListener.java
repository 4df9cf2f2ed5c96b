// Stand-in for the Hyperbid SDK's interstitial listener.
package com.hyperbid.interstitial.api;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public interface HBInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(HBAdInfo atAdInfo);

    void onInterstitialAdShow(HBAdInfo atAdInfo);

    void onInterstitialAdClose(HBAdInfo atAdInfo);

    void onInterstitialAdVideoStart(HBAdInfo atAdInfo);

    void onInterstitialAdVideoEnd(HBAdInfo atAdInfo);

    void onInterstitialAdVideoError(AdError adError);
}
