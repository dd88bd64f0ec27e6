package com.soltavia.gujaratikeyboardfree.settings;

import android.preference.PreferenceFragment;

/**
 * Base of the keyboard's settings sub-screens.
 */
public abstract class SubScreenFragment extends PreferenceFragment {
}
