/*
 * Stand-in for the ad SDK (com.facebook.ads), which loads its code at run time and cannot run on a
 * JVM; it serves one placeholder ad and no real ads. Only the members the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
