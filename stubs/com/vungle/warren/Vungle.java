// Stand-in for Vungle's SDK: logs the CCPA status that it is given.
package com.vungle.warren;

import android.util.Log;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    public static void updateCCPAStatus(Consent status) {
        Log.i("Vungle", "updateCCPAStatus " + status);
    }
}
