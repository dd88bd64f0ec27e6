package com.soltavia.gujaratikeyboardfree.settings;

import android.app.Activity;
import android.os.Bundle;

/**
 * The keyboard's settings, opened by the system from the input method's settingsActivity; shows
 * the gesture sub-screen.
 */
public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new GestureSettingsFragment()).commit();
        }
    }
}
