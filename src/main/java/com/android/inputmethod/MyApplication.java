package com.android.inputmethod;

import android.app.Application;

import com.soltavia.gujaratikeyboardfree.settings.CustomThemes;
import com.soltavia.gujaratikeyboardfree.settings.Preferences;

/**
 * The application. On the first start, while no theme is stored, it applies the default theme and
 * stores Theme1 as selected, so the keyboard always has a whole theme.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance() returns null before the application has been created.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every preset and the key theme page write "setkeybg", so it is unset only before any theme.
        if (Preferences.getDefaults("setkeybg", this).equalsIgnoreCase("false")) {
            CustomThemes.setDefaultTheme(this);
            // "Theme1" is the name whose preset ThemeSettingActivity applies with setDefaultTheme,
            // so the stored name and the applied preset agree.
            Preferences.setDefaults("selectedTheme", "Theme1", this);
        }
    }
}
