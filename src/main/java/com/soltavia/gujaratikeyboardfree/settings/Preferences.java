/*
 * Wraps the default SharedPreferences in static accessors: string settings go through setDefaults
 * and getDefaults, and key drawable resource ids go through setKeys and getKeys. Because an unset
 * string reads as "false", callers test for that value and not for null.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The theme settings in the app's shared preferences, and small helpers the settings pages share.
 * getDefaults never returns null: a key that is not stored reads as "false".
 */
public class Preferences {
    /**
     * These values are stored under "bgtype" to record which kind of background the background
     * page last chose.
     */
    public static final String BG_TYPE_IMAGE = "image";
    public static final String BG_TYPE_GRADIENT = "gradient";
    public static final String BG_TYPE_COLOR = "color";

    /**
     * The preset background swatches. The background page's colour grid shows them after one
     * leading tile, so grid position 3 holds colorList[2].
     */
    public static final String[] colorList = {
            "#000000", "#ffffff", "#9e9e9e", "#607d8b", "#795548", "#f44336",
            "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4",
            "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b",
            "#ffc107", "#ff9800", "#ff5722", "#eaeff2", "#3f3f3f"
    };

    /** A null value removes the key. */
    public static void setDefaults(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getDefaults call made right after sees the new value.
        editor.apply();
    }

    public static String getDefaults(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "false");
    }

    /** Stores a key drawable's resource id. */
    public static void setKeys(String key, int drawable, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, drawable).apply();
    }

    public static int getKeys(String key, Context context) {
        // Returns 0 when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float pxFromDp(Context context, float dp) {
        // For example, 52 dp on a screen of density 2.0 gives 104 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
