/*
 * Robolectric tests for the exit screen that back on the theme settings launcher opens. The screen
 * shows one native ad view with its title and one ad-choices child, and hides tv_nav_ads. Cancel
 * finishes only the exit screen, and OK finishes it as well.
 */
package com.soltavia.gujaratikeyboardfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavia.gujaratikeyboardfree.settings.ExitActivity;
import com.soltavia.gujaratikeyboardfree.settings.ThemeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    private ExitActivity openExit(ThemeSettingActivity launcher) {
        launcher.onBackPressed();
        // Back on the launcher starts the exit screen, and AppHost.follow builds that screen from
        // the intent the launcher started.
        return AppHost.follow(launcher, ExitActivity.class);
    }

    @Test
    public void backShowsTheExitScreenWithItsAdAndNoReturns() {
        ThemeSettingActivity launcher = AppHost.launch();
        ExitActivity exit = openExit(launcher);
        ViewGroup container = exit.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals("Ad stand-in", ((TextView) exit.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.ad_choices_container)).getChildCount());
        assertEquals(View.GONE, exit.findViewById(R.id.tv_nav_ads).getVisibility());

        exit.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(exit.isFinishing());
        // Cancel must not take the launcher down with it; the launcher stays alive underneath.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void yesFinishesTheTask() {
        ExitActivity exit = openExit(AppHost.launch());
        exit.findViewById(R.id.dialog_ok).performClick();
        assertTrue(exit.isFinishing());
    }
}
