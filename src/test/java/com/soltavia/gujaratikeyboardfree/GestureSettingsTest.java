/*
 * A Robolectric test that finds the app's input method through the package manager, the way the
 * system does. It opens the settings activity named in that method's InputMethodInfo. It then
 * checks that the gesture preference fragment is shown and that toggling its first entry writes to
 * the default shared preferences.
 */
package com.soltavia.gujaratikeyboardfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.widget.ListView;

import com.soltavia.gujaratikeyboardfree.settings.GestureSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingsTest {
    @Test
    public void theKeyboardsSettingsShowTheGesturePreferencesAndStoreAToggle() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The first service that answers the input method interface is taken as this app's
        // keyboard; get(0) throws if none is declared. The subtype count of two is read from that
        // service's metadata.
        InputMethodInfo keyboard = new InputMethodInfo(RuntimeEnvironment.getApplication(),
                pm.queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        assertEquals(2, keyboard.getSubtypeCount());
        Intent settings = new Intent(Intent.ACTION_MAIN).setClassName(keyboard.getPackageName(), keyboard.getSettingsActivity());
        // The settings class name from the metadata is loaded by reflection. asSubclass throws if
        // that class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(keyboard.getSettingsActivity()).asSubclass(Activity.class), settings).setup().get();

        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof GestureSettingsFragment);
        CheckBoxPreference gestureInput = (CheckBoxPreference) fragment.findPreference("gesture_input");
        assertTrue(gestureInput.isChecked());
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Clicking list position 0 toggles gesture_input, so this relies on that checkbox being
        // the first preference. It starts checked, so one click unchecks it, and the stored value
        // reads false even with true as the fallback.
        list.performItemClick(null, 0, 0);
        assertFalse(gestureInput.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("gesture_input", true));
    }
}
