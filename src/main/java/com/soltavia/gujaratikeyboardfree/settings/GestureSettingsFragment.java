/*
 * A preference screen whose gesture options are loaded from the prefs_screen_gesture XML after the
 * superclass has finished onCreate.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.os.Bundle;

import com.soltavia.gujaratikeyboardfree.R;

public final class GestureSettingsFragment extends SubScreenFragment {
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.prefs_screen_gesture);
  }
}
