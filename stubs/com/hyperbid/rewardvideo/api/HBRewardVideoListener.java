// Stand-in for the Hyperbid SDK's rewarded video listener.
package com.hyperbid.rewardvideo.api;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public interface HBRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError adError);

    void onRewardedVideoAdPlayStart(HBAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(HBAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(AdError adError, HBAdInfo adInfo);

    void onReward(HBAdInfo adInfo);

    void onRewardedVideoAdClosed(HBAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(HBAdInfo adInfo);
}
