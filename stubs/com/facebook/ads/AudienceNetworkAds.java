/*
 * Stand-in for the ad SDK (com.facebook.ads), which loads its code at run time and cannot run on a
 * JVM; it serves one placeholder ad and no real ads. Only the members the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
