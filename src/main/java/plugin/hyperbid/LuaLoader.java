/*
 * Bridges a Corona Lua app to the HyperBid ad SDK: require() registers five Lua functions (init,
 * load, show, isAvailable, hide), and each one forwards to a method of this one loader instance.
 * init saves a Lua listener reference, pushes CCPA and age-restriction settings to several
 * mediated networks, and then starts the SDK on the UI thread. load creates at most one
 * interstitial, one banner and one rewarded-video object, on the UI thread, and attaches listeners
 * to them. show, hide and isAvailable act on those same three fields. Every SDK callback becomes a
 * "hyperbid" Lua event through dispatchEvent, which hands it to the listener saved by init.
 * onExiting releases that listener.
 */
package plugin.hyperbid;

import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTask;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.chartboost_helium.sdk.Chartboost;
import com.chartboost_helium.sdk.Privacy.model.CCPA;
import com.hyperbid.banner.api.HBBannerListener;
import com.hyperbid.banner.api.HBBannerView;
import com.hyperbid.core.api.AdError;
import com.hyperbid.core.api.HBAdInfo;
import com.hyperbid.core.api.HBSDK;
import com.hyperbid.core.api.HBSDKInitListener;
import com.hyperbid.interstitial.api.HBInterstitial;
import com.hyperbid.interstitial.api.HBInterstitialListener;
import com.hyperbid.rewardvideo.api.HBRewardVideoAd;
import com.hyperbid.rewardvideo.api.HBRewardVideoListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;

/**
 * Implements the Lua interface for a Corona plugin.
 */
@SuppressWarnings({"unused", "JavaJniMissingFunction"})
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
  // Used three ways: as the name of each dispatched event table, as its "provider" field, and as
  // the listener name that init checks its first argument against.
  private static final String EVENT_NAME = "hyperbid";

  // The three ad objects below are null until load runs for the matching type. They are created on
  // the UI thread and then reused, while isAvailable and show read them from the Lua call.
  HBInterstitial mInterstitialAd;
  HBBannerView mBannerView;
  HBRewardVideoAd mRewardVideoAd;

  private boolean bannerLoaded = false;
  // Defaults to true and may be overwritten by init. The interstitial and rewarded-video close
  // callbacks read it to decide whether to reload.
  private boolean isAutoLoad = true;
  // Copied from the showDebugLog option in init. It only gates the informational logs in show and
  // load.
  private boolean isDebug = false;
  // Lua registry reference to the listener given to init. The value -1 means that no listener is
  // held.
  private int fListener;

  /**
   * Creates a new Lua interface to this plugin.
   */
  @SuppressWarnings("unused")
  public LuaLoader() {
    // Starts at -1 so that no listener is assumed until init stores one.
    fListener = -1;

    //  Set up this plugin to listen for Corona runtime events to be received by methods
    //  onLoaded(), onStarted(), onSuspended(), onResumed(), and onExiting().
    CoronaEnvironment.addRuntimeListener(this);
  }

  /**
   * Called when this plugin is being loaded via the Lua require() function.
   *
   * @param L Reference to the Lua state that the require() function was called from.
   * @return Returns the number of values that the require() function will return.
   * <p>
   * Expected to return 1, the library that the require() function is loading.
   */
  @Override
  public int invoke(LuaState L) {
    // Register this plugin into Lua with the following functions.
    NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
      new InitWrapper(),
      new ShowWrapper(),
      new LoadWrapper(),
      new IsAvailableWrapper(),
      new HideWrapper(),
    };
    // require() passes the module name as argument 1, so the library is registered under that
    // name. JNLua's register also pushes the module table, and that table is the one value
    // returned.
    String libName = L.toString( 1 );
    L.register(libName, luaFunctions);

    // Returning 1 indicates that the Lua require() function will return the above Lua library.
    return 1;
  }


  // This corresponds to the event listener set using: CoronaEnvironment.addRuntimeListener( this )
  @Override
  public void onLoaded(CoronaRuntime runtime) {

  }

  // The lifecycle hooks below are empty. Only onExiting does any work.
  @Override
  public void onStarted(CoronaRuntime runtime) {
  }

  @Override
  public void onSuspended(CoronaRuntime runtime) {
  }

  @Override
  public void onResumed(CoronaRuntime runtime) {
  }

  @Override
  public void onExiting(final CoronaRuntime runtime) {
    // Frees the registry slot held since init, then marks it as empty so later dispatches do not
    // keep pointing at a released reference.
    CoronaLua.deleteRef(runtime.getLuaState(), fListener);
    fListener = -1;
  }

  // Dispatch event to Corona's event system
  public void dispatchEvent(final String data, final Boolean isError, final String phase, final String response, final String type) {
    // Never touches the Lua state on the calling thread. The event is built and dispatched inside
    // a task that the Corona runtime runs with its own LuaState, whichever thread calls this
    // method.
    try {
      CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
      activity.getRuntimeTaskDispatcher().send( new CoronaRuntimeTask() {
        @Override
        public void executeUsing(CoronaRuntime runtime) {
          final LuaState L = runtime.getLuaState();

          // newEvent pushes a table whose name is EVENT_NAME. Each following pair pushes a value
          // and stores it with setField(-2, ...), which pops the value into the table now sitting
          // just below it.
          CoronaLua.newEvent( L, EVENT_NAME );

          L.pushString( phase );
          L.setField( -2, "phase" );

          L.pushString(response);
          L.setField( -2, "response" );

          L.pushString(type);
          L.setField( -2, "type" );

          // Every caller in this class passes a literal true or false here.
          L.pushBoolean(isError);
          L.setField( -2, "isError" );

          L.pushString(data);
          L.setField( -2, "data" );

          L.pushString(EVENT_NAME);
          L.setField( -2, "provider" );

          try {
            // A failure inside the Lua dispatch is only logged, so an error raised by the listener
            // does not escape the runtime task.
            CoronaLua.dispatchEvent( L, fListener, 0 );
          }
          catch( Exception ex ) {
            Log.e( "Corona", "******** Hyperbid failed to dispatch event: " + ex.getMessage() );
          }
        }
      } );
    }
    catch( NullPointerException ex ) {
      // Covers getCoronaActivity returning null once the activity is gone. In that case the event
      // is dropped and a log line is written.
      Log.e( "Corona", "******** Hyperbid Failed to dispatch event: " + ex.getMessage() );
    }
  }

  // [Lua] init(listener, options)
  public int init(final LuaState L)
  {
      // Without an activity, init returns at once and stores nothing, not even the listener.
      final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

      if (coronaActivity == null) {
          return 0;
      }

      // These defaults stand whenever the options table is missing, lacks a key, or holds a value
      // of the wrong Lua type.
      String hyperBidAppID = "";
      String hyperBidAppKey = "";
      String channel = "";
      String userId = "";
      boolean showDebugLog = false;

      boolean gdprUnderAge = false;
      boolean coppaUnderAge = false;

      boolean hasUserConsent = false;
      boolean ccpaDoNotSell = false;

      // The listener is replaced only when argument 1 is a valid "hyperbid" listener. The old
      // reference is deleted first, so calling init repeatedly does not pile up registry
      // references.
      if ( CoronaLua.isListener( L, 1, EVENT_NAME ) )
      {
          CoronaLua.deleteRef( L, fListener );
          fListener = CoronaLua.newRef( L, 1 );
      }

      // Each getField pushes the value onto the stack, and it is read at index 3. That slot holds
      // the pushed value only when init was called with exactly two arguments. Each pop(1) brings
      // the stack back to those two arguments before the next key is read.
      if (L.isTable(2)) {

          L.getField(2, "hyperBidAppID");
          if(L.isString(3)) {
              hyperBidAppID = L.toString( 3 );
          }
          L.pop(1);

          L.getField(2, "hyperBidAppKey");
          if(L.isString(3)) {
              hyperBidAppKey = L.toString( 3 );
          }
          L.pop(1);

          L.getField(2, "showDebugLog");
          if(L.isBoolean(3)) {
              showDebugLog = L.toBoolean( 3 );
          }
          L.pop(1);

          L.getField(2, "hasUserConsent");
          if(L.isBoolean(3)) {
              hasUserConsent = L.toBoolean( 3 );
          }
          L.pop(1);

          L.getField(2, "userId");
          if(L.isString(3)) {
              userId = L.toString( 3 );
          }
          L.pop(1);

          L.getField(2, "ccpaDoNotSell");
          if(L.isBoolean(3)) {
              ccpaDoNotSell = L.toBoolean( 3 );
          }
          L.pop(1);

          L.getField(2, "isAutoLoad");
          if(L.isBoolean(3)){
              // This writes the field directly rather than a local, so the value persists for the
              // close callbacks. If the key is absent, the previous value stays, which starts as
              // true.
              isAutoLoad = L.toBoolean(3);
          }
          L.pop(1);

          L.getField(2, "coppaUnderAge");
          if(L.isBoolean(3)) {
              coppaUnderAge = L.toBoolean( 3 );
          }
          L.pop(1);


          L.getField(2, "gdprUnderAge");
          if(L.isBoolean(3)) {
              gdprUnderAge = L.toBoolean( 3 );
          }
          L.pop(1);

          L.getField(2, "channel");
          if(L.isString(3)) {
              channel = L.toString( 3 );
          }
          L.pop(1);

      }
      else
      {
          Log.d("Corona", "^^^^^ HyperBid not a table");
      }

      // One options object collects AdColony's CCPA flag, COPPA flag and user ID. It is applied
      // once, further down, before the SDK starts.
      AdColonyAppOptions appOptions = new AdColonyAppOptions();

      // True means opt-out for every network: AdColony consent string "0", Chartboost
      // OPT_OUT_SALE, AppLovin doNotSell true, Vungle OPTED_OUT and Unity privacy.consent false.
      // The else branch sets the mirror opt-in values. One branch always runs, so each init
      // overwrites the settings of an earlier one.
      if(ccpaDoNotSell)
      {
          // AdColony
          appOptions.setPrivacyFrameworkRequired( AdColonyAppOptions.CCPA, true );
          appOptions.setPrivacyConsentString( AdColonyAppOptions.CCPA, "0" );

          // Chartboost
          Chartboost.addDataUseConsent(coronaActivity, new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE));

          // AppLovin
          AppLovinPrivacySettings.setDoNotSell(true, coronaActivity);

          // Vungle
          Vungle.updateCCPAStatus(Vungle.Consent.OPTED_OUT);

          // Unity Ads
          final MetaData privacyMetaData = new MetaData(coronaActivity);
          privacyMetaData.set("privacy.consent", false);
          privacyMetaData.commit();



      }
      else
      {
          // AdColony
          appOptions.setPrivacyFrameworkRequired( AdColonyAppOptions.CCPA, true );
          appOptions.setPrivacyConsentString( AdColonyAppOptions.CCPA, "1" );

          // Chartboost
          Chartboost.addDataUseConsent(coronaActivity, new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE));

          // AppLovin
          AppLovinPrivacySettings.setDoNotSell(false, coronaActivity);

          // Vungle
          Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN);

          // Unity Ads
          final MetaData privacyMetaData = new MetaData(coronaActivity);
          privacyMetaData.set("privacy.consent", true);
          privacyMetaData.commit();

      }

      // Either flag being true marks the user as age-restricted. Only AdColony, AppLovin and Unity
      // receive this setting, and Unity gets it inverted as privacy.useroveragelimit false.
      if(gdprUnderAge || coppaUnderAge) {
          // AdColony
          appOptions.setPrivacyFrameworkRequired( AdColonyAppOptions.COPPA, true );

          // AppLovin
          AppLovinPrivacySettings.setIsAgeRestrictedUser(true, coronaActivity);

          // Unity Ads
          final MetaData ageGateMetaData = new MetaData(coronaActivity);
          ageGateMetaData.set("privacy.useroveragelimit", false);
          ageGateMetaData.commit();
      }
      else
      {
          // AdColony
          appOptions.setPrivacyFrameworkRequired( AdColonyAppOptions.COPPA, false );

          // AppLovin
          AppLovinPrivacySettings.setIsAgeRestrictedUser(false, coronaActivity);

          // Unity Ads
          final MetaData ageGateMetaData = new MetaData(coronaActivity);
          ageGateMetaData.set("privacy.useroveragelimit", true);
          ageGateMetaData.commit();
      }

      // Unity Ads debug mode
      if(showDebugLog)
      {
          // Only turns debug mode on. Passing false does not switch off a mode that an earlier
          // init turned on.
          UnityAds.setDebugMode(true);
      }

      // An empty userId leaves the user ID unset on these options.
      if(!userId.isEmpty())
      {
          appOptions.setUserID(userId);
      }

      // Runs synchronously, before the UI-thread runnable below is posted, so AdColony's options
      // are in place before HBSDK.start is called.
      AdColony.setAppOptions( appOptions );

      // Final copies for the anonymous classes. The debug flag is also saved in a field so that
      // show and load can gate their logs on it.
      final boolean fisDebug = showDebugLog;
      isDebug = showDebugLog;
      final String fhyperBidAppID = hyperBidAppID;
      final String fhyperBidAppKey = hyperBidAppKey;
      final String fchannel = channel;
      final boolean fhasUserConsent = hasUserConsent;

      // The SDK starts later on the UI thread and init returns no values, so Lua learns the
      // outcome only through an "init" event.
      coronaActivity.runOnUiThread( new Runnable() {
          @Override
          public void run()
          {
              // The activity is fetched again because it may have gone away between posting the
              // runnable and running it.
              final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
              if (activity == null) {
                  return;
              }
              // Show log(true), Hidden log(false)

              HBSDK.setLogDebug(fisDebug);
              // onSuccess sends phase "init" with isError false. onFail sends isError true and
              // puts the SDK's message in the response field.
              HBSDK.start(activity, fhyperBidAppID, fhyperBidAppKey, new HBSDKInitListener() {
                  @Override
                  public void onSuccess() {
                      // The event is queued before the channel and the GDPR level are applied
                      // below.
                      dispatchEvent("", false, "init", "", "");

                      // An empty channel string leaves the SDK's app channel unset.
                      if (!fchannel.isEmpty()) {
                          HBSDK.setAppChannel(fchannel);
                      }

                      // The level is changed only for EU traffic whose current level is 2: consent
                      // true sets it to 0, and consent false sets it to 1. Any other level is left
                      // as it is.
                      if (HBSDK.isEUTraffic(activity)) {
                          if (HBSDK.getGDPRLevel(activity) == 2) {
                              if (fhasUserConsent) {
                                  HBSDK.setGDPRLevel(activity, 0);
                              } else {
                                  HBSDK.setGDPRLevel(activity, 1);
                              }
                          }
                      }

                  }

                  @Override
                  public void onFail(String errormsg) {
                      dispatchEvent("", true, "init", errormsg, "");
                  }
              });

          }
      });

      // Returns no values; the result arrives later as an event.
      return 0;
  }

    // [Lua] isAvailable(adType)
    public int isAvailable(final LuaState L) {

        // With no activity this returns zero values, so Lua receives nil rather than false.
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        if (coronaActivity == null) {
            return 0;
        }

        boolean isAvailable = false;
        // checkString raises a Lua error if argument 1 is not a string.
        String adType = L.checkString(1);

        // Interstitial and rewarded video need both an object and isAdReady(). A banner counts as
        // available as soon as its view exists, whatever its load result was. Unknown types yield
        // false.
        if(adType.equals("interstitial"))
        {
            isAvailable = mInterstitialAd != null && mInterstitialAd.isAdReady();
        }
        else if(adType.equals("rewardedVideo"))
        {
            isAvailable = mRewardVideoAd != null && mRewardVideoAd.isAdReady();
        }
        else if(adType.equals("banner"))
        {
            isAvailable = mBannerView != null;
        }

        L.pushBoolean(isAvailable);

        return 1;
    }

    // Only the banner is affected, and any arguments are ignored. The view is made INVISIBLE but
    // stays in the overlay, so show("banner") can make it visible again.
    public int hide(final LuaState L)
    {
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        if (coronaActivity == null) {
            return 0;
        }

        coronaActivity.runOnUiThread( new Runnable() {
            @Override
            public void run()
            {
                final CoronaActivity coronaActivity2 = CoronaEnvironment.getCoronaActivity();
                if (coronaActivity2 == null) {
                    return;
                }

                // The field is checked when the outer runnable runs, not when hide is called. The
                // actual change is posted once more to the UI thread.
                if(mBannerView != null)
                {
                    coronaActivity2.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            final CoronaActivity coronaActivity2 = CoronaEnvironment.getCoronaActivity();

                            if (coronaActivity2 == null) {
                                return;
                            }

                            mBannerView.setVisibility(View.INVISIBLE);
                        }
                    } );
                }
            }
        });
        return 0;
    }

    // Returns the safe insets in the order top, left, right, bottom. Every entry stays 0 below the
    // version check or when there is no cutout. For example, a cutout with top inset 80 and bottom
    // inset 40 gives {80, 0, 40 at index 3}, so index 0 is 80 and index 3 is 40.
    private float[] getCutOut() {
        float[] returnVal = { 0f, 0f, 0f, 0f };

        // Get cutout for later use.
        DisplayCutout cutout = CoronaEnvironment.getCoronaActivity().getDisplayCutout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (cutout != null) {
                returnVal[0] = cutout.getSafeInsetTop();
                returnVal[1] = cutout.getSafeInsetLeft();
                returnVal[2] = cutout.getSafeInsetRight();
                returnVal[3] = cutout.getSafeInsetBottom();
            }
        }
        return returnVal;
    }

    // [Lua] show(adType)
    public int show(final LuaState L)
    {

        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        if (coronaActivity == null) {
            return 0;
        }

        // Looks at the last argument on the stack, not at a fixed index. With show(adType) alone,
        // that argument is the string, so the debug log fires. pop(1) removes the pushed "y" value
        // before checkString runs.
        if (L.isTable(-1)) {

            L.getField(-1, "y");
            if (L.isString(-1)) {
                String yPos = L.toString(-1);
            }L.pop(1);

        }else if(isDebug){
            Log.i("Corona", "^^^^^Not a table");
        }

        // checkString raises a Lua error if argument 1 is not a string.
        String adType = L.checkString(1);

        // Interstitial and rewarded video are shown whenever the object exists; readiness is not
        // checked here, which is what isAvailable is for. The outcome comes back through the show,
        // started or error events.
        if(adType.equals("interstitial"))
        {
            if(mInterstitialAd != null)
            {
                coronaActivity.runOnUiThread( new Runnable() {
                    @Override
                    public void run()
                    {
                        final CoronaActivity coronaActivity2 = CoronaEnvironment.getCoronaActivity();
                        if (coronaActivity2 == null) {
                            return;
                        }
                        mInterstitialAd.show(coronaActivity2);
                    }
                } );
            }
        }
        else if(adType.equals("rewardedVideo"))
        {
            if(mRewardVideoAd != null)
            {
                coronaActivity.runOnUiThread( new Runnable() {
                    @Override
                    public void run()
                    {
                        final CoronaActivity coronaActivity2 = CoronaEnvironment.getCoronaActivity();
                        if (coronaActivity2 == null) {
                            return;
                        }
                        mRewardVideoAd.show(coronaActivity2);
                    }
                } );
            }
        }
        else if(adType.equals("banner"))
        {
            if(mBannerView != null)
            {
                coronaActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        final CoronaActivity coronaActivity2 = CoronaEnvironment.getCoronaActivity();

                        if (coronaActivity2 == null) {
                            return;
                        }
                        // Only makes an existing banner visible again; it does not load a new ad.
                        mBannerView.setVisibility(View.VISIBLE);
                    }
                } );
            }
            else if(isDebug)
            {
                // Logged only in debug mode; otherwise a show with no banner does nothing.
                Log.i("Corona", "^^^^^banner view is not null or interUnitId not provided");
            }
        }
        else
        {
            if(isDebug)
            {
                Log.i("Corona", "^^^^^Invalid or no adType provided.");
            }
        }
        // Returns no values to Lua.
        return 0;
    }

    // [Lua] load(adType, options)
    public int load(final LuaState L)
    {
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        if (coronaActivity == null) {
            return 0;
        }

        // Options are read from the last argument. placementId defaults to an empty string and y
        // defaults to "bottom". For example, load("banner", {y="top"}) places a top-centred banner
        // with an empty placement ID.
        final String adType = L.checkString(1);
        String placementId = "";
        String yPosition = "bottom";

        // Each getField(-1, ...) is followed by pop(1), so that -1 again points at the options
        // table for the next key.
        if (L.isTable(-1)) {
            L.getField(-1, "placementId");
            if (L.isString(-1)) {
                placementId = L.toString(-1);
            }L.pop(1);

            L.getField(-1, "y");
            if (L.isString(-1)) {
                yPosition = L.toString(-1);
            }L.pop(1);

        }

        final String fplacementId = placementId;
        final String fyPosition = yPosition;
        // All SDK objects are created on the UI thread. adType is checked there too, so an unknown
        // type only produces a debug log and no Lua error.
        coronaActivity.runOnUiThread( new Runnable() {
            @Override
            public void run()
            {
                final CoronaActivity coronaActivity2 = CoronaEnvironment.getCoronaActivity();
                if (coronaActivity2 == null) {
                    return;
                }

                if(adType.equals("interstitial")) {

                    // Only one interstitial exists per loader, and the first load fixes its
                    // placement ID. Later load calls just call load() again, and the placementId
                    // they pass is not applied.
                    if (mInterstitialAd == null) {

                        mInterstitialAd = new HBInterstitial(coronaActivity2, fplacementId);
                        mInterstitialAd.setAdListener(new HBInterstitialListener() {
                            @Override
                            public void onInterstitialAdLoaded() {
                                dispatchEvent("", false, "loaded", "", "interstitial");
                            }

                            @Override
                            public void onInterstitialAdLoadFail(AdError adError) {
                                // Load failures use phase "loaded" with isError true, and the
                                // SDK's description goes in the response field.
                                dispatchEvent("", true, "loaded", adError.getDesc(), "interstitial");
                            }

                            @Override
                            public void onInterstitialAdClicked(HBAdInfo adInfo) {
                                dispatchEvent("", false, "clicked", "", "interstitial");
                            }

                            @Override
                            public void onInterstitialAdShow(HBAdInfo adInfo) {
                                dispatchEvent("", false, "show", "", "interstitial");
                            }

                            @Override
                            public void onInterstitialAdClose(HBAdInfo adInfo) {
                                dispatchEvent("", false, "closed", "", "interstitial");
                                // While isAutoLoad is true, starts loading the next interstitial as
                                // soon as one closes, so a later show can find one ready.
                                if (isAutoLoad) {
                                    // Reloads the same object with its original placement ID.
                                    mInterstitialAd.load();
                                }
                            }

                            @Override
                            public void onInterstitialAdVideoStart(HBAdInfo adInfo) {
                                dispatchEvent("", false, "started", "", "interstitial");
                            }

                            @Override
                            public void onInterstitialAdVideoEnd(HBAdInfo adInfo) {
                                dispatchEvent("", false, "ended", "", "interstitial");
                            }

                            @Override
                            public void onInterstitialAdVideoError(AdError adError) {
                                // Playback errors are reported under phase "show" with isError
                                // true, not under a separate phase.
                                dispatchEvent("", true, "show", adError.getDesc(), "interstitial");
                            }
                        });

                    }

                    // Runs on every load call, including the one that just created the object.
                    mInterstitialAd.load();

                }
                else if(adType.equals("banner"))
                {
                    // The banner is created only once. Unlike the other two types, a later
                    // load("banner") does nothing at all: there is no reload, and its placement
                    // and y are ignored.
                    if(mBannerView == null)
                    {

                        mBannerView = new HBBannerView(coronaActivity2);
                        mBannerView.setPlacementId(fplacementId);

                        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                        // The same params object is mutated below and then passed to addView, so
                        // the gravity and margins set next are the ones that apply.
                        mBannerView.setLayoutParams( adLayoutParams);

                        float[] cutout = getCutOut();

                        // The default is bottom-centred, with the bottom safe inset as its margin.
                        // Only y equal to "top" switches to top-centred with the top inset. For
                        // example, insets {80, 0, 0, 40} with "top" give gravity TOP and topMargin
                        // 80, while bottomMargin 40 is still set.
                        adLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                        adLayoutParams.bottomMargin = (int) cutout[3];

                        if (fyPosition.equals("top")) {
                            adLayoutParams.gravity = Gravity.CENTER | Gravity.TOP;
                            adLayoutParams.topMargin = (int) cutout[0];
                        }

                        // Added to Corona's overlay and shown right away, before any ad has
                        // loaded. hide and show only toggle its visibility later.
                        coronaActivity2.getOverlayView().addView(mBannerView, adLayoutParams);
                        mBannerView.setVisibility( View.VISIBLE);
                        mBannerView.bringToFront();

                        // The listener is attached before loadAd so that the outcome of this first
                        // load is reported.
                        mBannerView.setBannerAdListener(new HBBannerListener() {
                            @Override
                            public void onBannerLoaded() {
                                dispatchEvent("", false, "loaded", "", "banner");
                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                dispatchEvent("", true, "loaded", adError.getDesc(), "banner");
                            }

                            @Override
                            public void onBannerClicked(HBAdInfo adInfo) {
                                dispatchEvent("", false, "clicked", "", "banner");
                            }

                            @Override
                            public void onBannerShow(HBAdInfo adInfo) {
                                dispatchEvent("", false, "show", "", "banner");
                            }

                            @Override
                            public void onBannerClose(HBAdInfo adInfo) {
                                // Banners use phase "close", while the interstitial and
                                // rewarded-video callbacks use "closed". Lua code has to match
                                // each string exactly.
                                dispatchEvent("", false, "close", "", "banner");
                            }

                            @Override
                            public void onBannerAutoRefreshed(HBAdInfo adInfo) {
                                // Both successful and failed auto-refreshes use phase "refreshed";
                                // the isError flag tells them apart.
                                dispatchEvent("", false, "refreshed", "", "banner");
                            }

                            @Override
                            public void onBannerAutoRefreshFail(AdError adError) {
                                dispatchEvent("", true, "refreshed", adError.getDesc(), "banner");
                            }
                        });
                        mBannerView.loadAd();

                    }

                }
                else if(adType.equals("rewardedVideo"))
                {
                    // Same single-instance rule as the interstitial: the first call fixes the
                    // placement ID, and later calls only reload.
                    if(mRewardVideoAd == null)
                    {

                        mRewardVideoAd = new HBRewardVideoAd(coronaActivity2, fplacementId);
                        mRewardVideoAd.setAdListener(new HBRewardVideoListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                dispatchEvent("", false, "loaded", "", "rewardedVideo");
                            }

                            @Override
                            public void onRewardedVideoAdFailed(AdError adError) {
                                dispatchEvent("", true, "loaded", adError.getDesc(), "rewardedVideo");
                            }

                            @Override
                            public void onRewardedVideoAdPlayStart(HBAdInfo adInfo) {
                                dispatchEvent("", false, "started", "", "rewardedVideo");
                            }

                            @Override
                            public void onRewardedVideoAdPlayEnd(HBAdInfo adInfo) {
                                dispatchEvent("", false, "ended", "", "rewardedVideo");
                            }

                            @Override
                            public void onRewardedVideoAdPlayFailed(AdError adError, HBAdInfo adInfo) {
                                // Play failures are reported as phase "show" with isError true,
                                // with the description in the response field.
                                dispatchEvent("", true, "show", adError.getDesc(), "rewardedVideo");
                            }

                            @Override
                            public void onReward(HBAdInfo adInfo) {
                                // The reward event carries no amount; its data and response fields
                                // are both empty.
                                dispatchEvent("", false, "reward", "", "rewardedVideo");
                            }

                            @Override
                            public void onRewardedVideoAdClosed(HBAdInfo adInfo) {
                                dispatchEvent("", false, "closed", "", "rewardedVideo");
                                // While isAutoLoad is true, starts loading the next rewarded video
                                // as soon as one closes, so a later show can find one ready.
                                if (isAutoLoad) {
                                    // Reloads the same object with its original placement ID.
                                    mRewardVideoAd.load();
                                }
                            }

                            @Override
                            public void onRewardedVideoAdPlayClicked(HBAdInfo adInfo) {
                                dispatchEvent("", false, "clicked", "", "rewardedVideo");
                            }
                        });

                    }
                    // Runs on every load call, including the one that just created the object.
                    mRewardVideoAd.load();
                }
                else
                {
                    if(isDebug)
                    {
                        Log.i("Corona", "^^^^^Hyperbid: Invalid or no adType provided.");
                    }
                }
            } });

        // Returns no values; the results arrive as "loaded" events.
        return 0;
    }

    // Each wrapper maps one Lua function name to a method of the enclosing loader, so all five Lua
    // functions share its listener and ad fields.
    private class InitWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "init";
        }

        @Override
        public int invoke(LuaState luaState) {
            return init(luaState);
        }
    }

    // Exposed to Lua as isAvailable(adType), which returns one boolean.
    private class IsAvailableWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "isAvailable";
        }

        @Override
        public int invoke(LuaState luaState) {
            return isAvailable(luaState);
        }
    }

    // Exposed to Lua as load(adType, options).
    private class LoadWrapper implements NamedJavaFunction {
        @Override
        public String getName() { return "load"; }

        @Override
        public int invoke(LuaState luaState) { return load(luaState); }
    }

    // Exposed to Lua as show(adType).
    private class ShowWrapper implements NamedJavaFunction {
        @Override
        public String getName() { return "show"; }

        @Override
        public int invoke(LuaState luaState) { return show(luaState); }
    }

    // Exposed to Lua as hide(); it only affects the banner.
    private class HideWrapper implements NamedJavaFunction {
        @Override
        public String getName() { return "hide"; }

        @Override
        public int invoke(LuaState luaState) { return hide(luaState); }
    }

}
