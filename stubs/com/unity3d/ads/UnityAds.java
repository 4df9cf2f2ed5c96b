// Stand-in for Unity Ads' SDK: logs the debug mode that it is given.
package com.unity3d.ads;

import android.util.Log;

public class UnityAds {
    public static void setDebugMode(boolean debugMode) {
        Log.i("UnityAds", "setDebugMode " + debugMode);
    }
}
