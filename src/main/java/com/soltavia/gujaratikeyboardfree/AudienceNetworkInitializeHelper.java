package com.soltavia.gujaratikeyboardfree;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Initialises the ad SDK once, before the first ad request.
 */
public class AudienceNetworkInitializeHelper {
    public static void initialize(Context context) {
        // Repeated calls are harmless, since only an SDK that is not yet initialised gets
        // initialised.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
