// Stand-in for Chartboost's SDK: logs the data use consent that it is given.
package com.chartboost_helium.sdk;

import android.content.Context;
import android.util.Log;

import com.chartboost_helium.sdk.Privacy.model.CCPA;

public class Chartboost {
    public static void addDataUseConsent(Context context, CCPA consent) {
        Log.i("Chartboost", "addDataUseConsent " + consent);
    }
}
