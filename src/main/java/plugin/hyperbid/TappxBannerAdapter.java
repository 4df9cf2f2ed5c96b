/*
 * Adapts the Tappx banner SDK to the Hyperbid custom banner interface. loadCustomNetworkAd reads
 * the appKey from serverExtras, replaces any existing banner with a new TappxBanner and forwards
 * the SDK's load success or failure to mLoadListener. getBannerView then hands that banner to the
 * caller, and destory releases it. The appKey field is shared state that also serves as the
 * placement id.
 */
package plugin.hyperbid;

import android.content.Context;
import android.view.View;

import com.hyperbid.banner.unitgroup.api.CustomBannerAdapter;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

import java.util.Map;

public class TappxBannerAdapter extends CustomBannerAdapter {

    /**
     * Null before the first successful load call and after destory, so getBannerView can return
     * null.
     */
    TappxBanner bannerView;
    /**
     * Stays empty until a load call finds an appKey entry, so getNetworkPlacementId returns an
     * empty string before that.
     */
    private String appKey = "";

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        if (serverExtras.containsKey("appKey")) {
            appKey = (String) serverExtras.get("appKey");
            // Releases any banner from an earlier load so the adapter holds only one TappxBanner
            // at a time.
            destory();
            bannerView = new TappxBanner(context,appKey);
            // The listener is attached before loadAd, so the load result is reported through
            // mLoadListener unless the banner is destroyed first.
            bannerView.setListener(new TappxBannerListener() {
                @Override
                public void onBannerLoaded(TappxBanner tappxBanner) {
                    mLoadListener.onAdCacheLoaded();
                }

                @Override
                public void onBannerLoadFailed(TappxBanner tappxBanner, TappxAdError tappxAdError) {
                    mLoadListener.onAdLoadError("Tappx Banner: ",tappxAdError.toString());
                }

                @Override
                public void onBannerClicked(TappxBanner tappxBanner) {

                }

                @Override
                public void onBannerExpanded(TappxBanner tappxBanner) {

                }

                @Override
                public void onBannerCollapsed(TappxBanner tappxBanner) {

                }
            });
            bannerView.setEnableAutoRefresh(false);
            bannerView.setAdSize(TappxBanner.AdSize.SMART_BANNER);
            bannerView.loadAd();
        }else {
            // When appKey is absent, no banner is created, and the error is reported only if a
            // load listener is set.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("Hyperbid","tappx appKey is empty.");
            }
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return appKey;
    }

    @Override
    public void destory() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public String getNetworkName() {
        return "Tappx";
    }

    @Override
    public String getNetworkSDKVersion() {
        // Fixed text; it is not read from the Tappx SDK.
        return "3.x.x";
    }
}
