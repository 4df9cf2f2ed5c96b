// Stand-in for AdColony's SDK: logs the app options that it is given.
package com.adcolony.sdk;

import android.util.Log;

public class AdColony {
    public static void setAppOptions(AdColonyAppOptions options) {
        Log.i("AdColony", "setAppOptions " + options);
    }
}
