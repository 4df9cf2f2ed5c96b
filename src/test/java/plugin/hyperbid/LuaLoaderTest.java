package plugin.hyperbid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.hyperbid.core.api.HBSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
  private CoronaHost host;
  private CoronaActivity activity;

  @Before
  public void startApp() {
    // Building the host creates and resumes the activity, whose onCreate reports onLoaded, so
    // host.runtime is set before the first Lua call.
    host = new CoronaHost();
    activity = host.controller.get();
    // The listener joins phase and type, and appends " error " and the response only when isError
    // is set, so a failed init with an empty type reads "init  error appKey is empty".
    host.lua("hyperbid = require 'plugin.hyperbid'\n"
        + "events = {}\n"
        + "function listener(e)\n"
        + "  events[#events + 1] = e.phase .. ' ' .. e.type .. (e.isError and ' error ' .. e.response or '')\n"
        + "end");
  }

  // Runs the Lua code, lets the queued work run and returns the events that the listener got.
  private String run(String code) {
    host.lua(code);
    host.idle();
    // Clearing events after reading means each run() returns only the events its own code caused,
    // or "" when there were none.
    return host.lua("local s = table.concat(events, ', ') events = {} return s").tojstring();
  }

  private String init(String options) {
    // The options text is spliced into the table literal, so it must start with a comma, or be
    // empty.
    return run("hyperbid.init(listener, { hyperBidAppID = 'app', hyperBidAppKey = 'key'" + options + " })");
  }

  private boolean logged(String message) {
    // A message matches only if it equals a whole log entry, from any tag.
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.msg.equals(message)) {
        return true;
      }
    }
    return false;
  }

  private View banner() {
    // The banner must be the first view added to the overlay for this lookup to find it.
    return activity.getOverlayView().getChildAt(0);
  }

  @Test
  public void requireReturnsTheLibrary() {
    // require finds the plugin through the searcher that the runtime puts first, which builds
    // plugin.hyperbid.LuaLoader and returns what it puts on the stack.
    assertEquals("function function function function function", host.lua(
        "local t = require 'plugin.hyperbid'\n"
        + "return table.concat({ type(t.init), type(t.load), type(t.show), type(t.isAvailable), type(t.hide) }, ' ')")
        .tojstring());
  }

  @Test
  public void initSendsTheEventAndPassesThePrivacyChoices() {
    // A successful init gives phase "init" with an empty type, hence the trailing space.
    assertEquals("init ", init(", ccpaDoNotSell = true, gdprUnderAge = true, userId = 'user-1', showDebugLog = true, channel = 'store'"));
    assertTrue(AppLovinPrivacySettings.isDoNotSell(activity));
    assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
    assertTrue(logged("setAppOptions {CCPA required=true, CCPA consent=0, COPPA required=true, userId=user-1}"));
    assertTrue(logged("addDataUseConsent CCPA OPT_OUT_SALE"));
    assertTrue(logged("updateCCPAStatus OPTED_OUT"));
    assertTrue(logged("MetaData {privacy.consent=false}"));
    assertTrue(logged("MetaData {privacy.useroveragelimit=false}"));
    assertTrue(logged("setDebugMode true"));
    assertTrue(logged("setLogDebug true"));
    assertTrue(logged("setAppChannel store"));
    // Outside the EU the GDPR level stays unset.
    assertEquals(2, HBSDK.getGDPRLevel(activity));
  }

  @Test
  public void initWithoutChoicesAllowsSaleAndAdultUse() {
    assertEquals("init ", init(""));
    assertFalse(AppLovinPrivacySettings.isDoNotSell(activity));
    assertFalse(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
    // Without a userId option no userId entry is set, and consent flips to 1 because sale is
    // allowed.
    assertTrue(logged("setAppOptions {CCPA required=true, CCPA consent=1, COPPA required=false}"));
    assertTrue(logged("addDataUseConsent CCPA OPT_IN_SALE"));
    assertTrue(logged("updateCCPAStatus OPTED_IN"));
    assertTrue(logged("MetaData {privacy.consent=true}"));
    assertTrue(logged("MetaData {privacy.useroveragelimit=true}"));
    // showDebugLog is absent here, so no debug call may be logged.
    assertFalse(logged("setDebugMode true"));
  }

  @Test
  @Config(qualifiers = "de-rDE")
  public void gdprLevelForEUTrafficFollowsConsent() {
    init(", hasUserConsent = false, coppaUnderAge = true");
    assertEquals(1, HBSDK.getGDPRLevel(activity));
    assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
    // Resetting to the default 2 makes the next assertion prove that the second init wrote 0
    // itself.
    HBSDK.setGDPRLevel(activity, 2);
    init(", hasUserConsent = true");
    assertEquals(0, HBSDK.getGDPRLevel(activity));
  }

  @Test
  public void initWithAnEmptyAppKeyReportsTheError() {
    assertEquals("init  error appKey is empty",
        run("hyperbid.init(listener, { hyperBidAppID = 'app', hyperBidAppKey = '' })"));
  }

  @Test
  public void interstitialLoadsShowsAndReloads() {
    init("");
    assertEquals("loaded interstitial", run("hyperbid.load('interstitial', { placementId = 'i' })"));
    assertTrue(host.lua("return hyperbid.isAvailable('interstitial')").toboolean());
    // With auto-load on, the close is followed by a fresh load, and that load's result arrives in
    // the same run() because idling also runs tasks posted while idling.
    assertEquals("show interstitial, started interstitial, ended interstitial, closed interstitial, loaded interstitial",
        run("hyperbid.show('interstitial')"));
  }

  @Test
  public void rewardedVideoLoadsShowsRewardsAndReloads() {
    init("");
    assertEquals("loaded rewardedVideo", run("hyperbid.load('rewardedVideo', { placementId = 'r' })"));
    assertTrue(host.lua("return hyperbid.isAvailable('rewardedVideo')").toboolean());
    assertEquals("started rewardedVideo, ended rewardedVideo, reward rewardedVideo, closed rewardedVideo, loaded rewardedVideo",
        run("hyperbid.show('rewardedVideo')"));
  }

  @Test
  public void noReloadAfterACloseWhenAutoLoadIsOff() {
    init(", isAutoLoad = false");
    run("hyperbid.load('interstitial', { placementId = 'i' }) hyperbid.load('rewardedVideo', { placementId = 'r' })");
    assertEquals("show interstitial, started interstitial, ended interstitial, closed interstitial, "
        + "started rewardedVideo, ended rewardedVideo, reward rewardedVideo, closed rewardedVideo",
        run("hyperbid.show('interstitial') hyperbid.show('rewardedVideo')"));
    // Both ads were shown and, with no reload, neither is ready again.
    assertFalse(host.lua("return hyperbid.isAvailable('interstitial') or hyperbid.isAvailable('rewardedVideo')").toboolean());
  }

  @Test
  public void emptyPlacementIdsGiveLoadErrors() {
    init("");
    // Loads without an options table still send a load event per type, each carrying the error.
    assertEquals("loaded interstitial error placementId is empty, loaded rewardedVideo error placementId is empty, "
        + "loaded banner error placementId is empty",
        run("hyperbid.load('interstitial') hyperbid.load('rewardedVideo') hyperbid.load('banner')"));
  }

  @Test
  public void bannerIsAddedAtTheBottom() {
    init("");
    assertEquals("loaded banner, show banner", run("hyperbid.load('banner', { placementId = 'b' })"));
    // With no y option the banner is centered horizontally at the bottom of the overlay.
    assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
    assertEquals(View.VISIBLE, banner().getVisibility());
  }

  @Test
  public void bannerIsAddedAtTheTopForYTop() {
    init("");
    // y = 'top' moves the same centered banner to the top edge.
    assertEquals("loaded banner, show banner", run("hyperbid.load('banner', { placementId = 'b', y = 'top' })"));
    assertEquals(Gravity.CENTER | Gravity.TOP, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
  }

  @Test
  public void hideAndShowSetTheBannersVisibility() {
    init("");
    run("hyperbid.load('banner', { placementId = 'b' })");
    // hide keeps the banner in the overlay and only makes it invisible, so show can bring it back.
    run("hyperbid.hide()");
    assertEquals(View.INVISIBLE, banner().getVisibility());
    run("hyperbid.show('banner')");
    assertEquals(View.VISIBLE, banner().getVisibility());
  }

  @Test
  public void unknownOrUnloadedAdsAreNotAvailable() {
    init(", showDebugLog = true");
    // Before any load, and for an unknown type, isAvailable returns false.
    assertEquals("false false false false", host.lua("return table.concat({ tostring(hyperbid.isAvailable('interstitial')), "
        + "tostring(hyperbid.isAvailable('rewardedVideo')), tostring(hyperbid.isAvailable('banner')), "
        + "tostring(hyperbid.isAvailable('nothing')) }, ' ')").tojstring());
    // An unknown type and showing an unloaded interstitial give no event at all; the unknown type
    // only logs the message below when debug logging is on.
    assertEquals("", run("hyperbid.show('nothing') hyperbid.load('nothing') hyperbid.show('interstitial')"));
    assertTrue(logged("^^^^^Invalid or no adType provided."));
    // Missing the ad type argument raises a Lua error instead of being reported as an event.
    assertThrows(LuaError.class, () -> host.lua("hyperbid.load()"));
    assertThrows(LuaError.class, () -> host.lua("hyperbid.isAvailable()"));
  }

  @Test
  public void noEventsAfterTheRuntimeExits() {
    // host.lua is used instead of init because init would idle the looper and deliver the event at
    // once.
    host.lua("hyperbid.init(listener, { hyperBidAppID = 'app', hyperBidAppKey = 'key' })");
    // The SDK reports its start; the event that this queues is left for after onExiting.
    shadowOf(getMainLooper()).runOneTask();
    // Destroying the activity calls onExiting; run("") then runs the event task still queued, and
    // the empty result shows it was dropped.
    host.controller.pause().stop().destroy();
    assertEquals("", run(""));
  }
}
