// Stand-in for the Hyperbid SDK's banner listener.
package com.hyperbid.banner.api;

import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;

public interface HBBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(HBAdInfo atAdInfo);

    void onBannerShow(HBAdInfo atAdInfo);

    void onBannerClose(HBAdInfo atAdInfo);

    void onBannerAutoRefreshed(HBAdInfo atAdInfo);

    void onBannerAutoRefreshFail(AdError adError);
}
