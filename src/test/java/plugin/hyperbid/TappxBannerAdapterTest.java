/*
 * Tests TappxBannerAdapter by calling the base class's internalLoad, recording the last load
 * outcome and counting successful loads. Results arrive only when host.idle() runs the main
 * looper. Because of that, start() alone lets a test begin several loads, or destroy the adapter,
 * before any load completes.
 */
package plugin.hyperbid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.hyperbid.core.api.HBCustomLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TappxBannerAdapterTest {
  private final CoronaHost host = new CoronaHost();
  private final TappxBannerAdapter adapter = new TappxBannerAdapter();
  /**
   * Holds "loaded" or the error code and message joined with no separator.
   */
  private String result;
  /**
   * Counts onAdCacheLoaded calls, so superseded or destroyed loads can be shown not to report.
   */
  private int loads;

  private String load(Map<String, Object> serverExtras) {
    start(serverExtras);
    host.idle();
    return result;
  }

  private void start(Map<String, Object> serverExtras) {
    // The activity serves as the context, and local extras are always empty here.
    adapter.internalLoad(host.controller.get(), serverExtras, new HashMap<String, Object>(), new HBCustomLoadListener() {
      @Override
      public void onAdCacheLoaded() {
        result = "loaded";
        loads++;
      }

      @Override
      public void onAdLoadError(String errorCode, String errorMsg) {
        result = errorCode + errorMsg;
      }
    });
  }

  @Test
  public void loadsABannerWithTheAppKey() {
    assertEquals("loaded", load(Collections.<String, Object>singletonMap("appKey", "key-1")));
    assertNotNull(adapter.getBannerView());
    assertEquals("key-1", adapter.getNetworkPlacementId());
  }

  @Test
  public void reportsLoadErrors() {
    // With no appKey in the extras the adapter fails before Tappx is asked; an empty key reaches
    // Tappx and comes back as its own error.
    assertEquals("Hyperbidtappx appKey is empty.", load(new HashMap<String, Object>()));
    assertEquals("Tappx Banner: DEVELOPER_ERROR", load(Collections.<String, Object>singletonMap("appKey", "")));
  }

  @Test
  public void aSecondLoadOrDestroyReleasesTheOldBanner() {
    Map<String, Object> extras = Collections.<String, Object>singletonMap("appKey", "key-1");
    start(extras);
    // Both loads start before the looper runs, so only one may complete; loads stays 1 after
    // idling.
    start(extras);
    host.idle();
    assertEquals(1, loads);
    start(extras);
    // Destroying before the looper runs stops the pending load from reporting and clears the
    // banner view.
    adapter.destory();
    host.idle();
    assertEquals(1, loads);
    assertNull(adapter.getBannerView());
  }
}
