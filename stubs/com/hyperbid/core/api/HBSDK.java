// Stand-in for the Hyperbid SDK's entry point: no network; results come later on the main thread.
package com.hyperbid.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HBSDK {
    private static final String TAG = "HBSDK";
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SK", "SI", "ES", "SE");

    public static void setLogDebug(boolean debug) {
        Log.i(TAG, "setLogDebug " + debug);
    }

    public static void setAppChannel(String channel) {
        Log.i(TAG, "setAppChannel " + channel);
    }

    public static void start(Context context, String appId, String appKey, final HBSDKInitListener listener) {
        final String empty = appId.isEmpty() ? "appId" : appKey.isEmpty() ? "appKey" : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (empty == null) {
                listener.onSuccess();
            } else {
                listener.onFail(empty + " is empty");
            }
        });
    }

    public static boolean isEUTraffic(Context context) {
        return EU.contains(Locale.getDefault().getCountry());
    }

    public static int getGDPRLevel(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt("gdprLevel", 2);
    }

    public static void setGDPRLevel(Context context, int level) {
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putInt("gdprLevel", level).apply();
        Log.i(TAG, "setGDPRLevel " + level);
    }
}
