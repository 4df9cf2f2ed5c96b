// Stand-in for the Hyperbid SDK's rewarded video listener.
package com.hyperbid.rewardvideo.api;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public interface HBRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError errorCode);

    void onRewardedVideoAdPlayStart(HBAdInfo atAdInfo);

    void onRewardedVideoAdPlayEnd(HBAdInfo atAdInfo);

    void onRewardedVideoAdPlayFailed(AdError errorCode, HBAdInfo atAdInfo);

    void onReward(HBAdInfo atAdInfo);

    void onRewardedVideoAdClosed(HBAdInfo atAdInfo);

    void onRewardedVideoAdPlayClicked(HBAdInfo atAdInfo);
}
