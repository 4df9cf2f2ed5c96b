// Stand-in for the Hyperbid SDK's banner listener.
package com.hyperbid.banner.api;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public interface HBBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(HBAdInfo adInfo);

    void onBannerShow(HBAdInfo adInfo);

    void onBannerClose(HBAdInfo adInfo);

    void onBannerAutoRefreshed(HBAdInfo adInfo);

    void onBannerAutoRefreshFail(AdError adError);
}
