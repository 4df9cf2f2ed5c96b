package plugin.hyperbid;

import com.ansca.corona.CoronaActivity;
import com.hyperbid.core.api.HBCustomLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The start, as the README gives it: runs a Corona app's Lua through the plugin, and a Tappx
 * banner through TappxBannerAdapter as Hyperbid would.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Before
  public void showLog() {
    ShadowLog.stream = System.out;
  }

  // -Dlua=file runs that file as the app's main.lua.
  @Test
  public void lua() {
    CoronaHost host = new CoronaHost();
    host.runtime.run(System.getProperty("lua", "example/main.lua"));
    host.idle();
    host.controller.pause().stop().destroy();
  }

  // -DappKey=key is the Tappx app key in the server extras; without it there is none.
  @Test
  public void tappx() {
    CoronaHost host = new CoronaHost();
    final CoronaActivity activity = host.controller.get();
    final TappxBannerAdapter adapter = new TappxBannerAdapter();
    Map<String, Object> serverExtras = new HashMap<>();
    if (System.getProperty("appKey") != null) {
      serverExtras.put("appKey", System.getProperty("appKey"));
    }
    adapter.internalLoad(activity, serverExtras, new HashMap<String, Object>(), new HBCustomLoadListener() {
      @Override
      public void onAdCacheLoaded() {
        System.out.println("onAdCacheLoaded");
        activity.getOverlayView().addView(adapter.getBannerView());
      }

      @Override
      public void onAdLoadError(String errorCode, String errorMsg) {
        System.out.println("onAdLoadError " + errorCode + " " + errorMsg);
      }
    });
    host.idle();
    System.out.println(adapter.getNetworkName() + " " + adapter.getNetworkSDKVersion() + " " + adapter.getNetworkPlacementId());
    host.controller.pause().stop().destroy();
  }
}
