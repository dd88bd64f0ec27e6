/*
 * Robolectric tests of the theme list screen, run against its five-row RecyclerView. Rows are
 * picked by click or through the shared static adapter's updateList, and the results are read back
 * with stored (saved values) and marked (selected rows). The last test opens the customise entry,
 * then presses back on the list screen and expects the exit screen to start instead of the
 * activity finishing.
 */
package com.soltavia.gujaratikeyboardfree;

import static com.soltavia.gujaratikeyboardfree.AppHost.marked;
import static com.soltavia.gujaratikeyboardfree.AppHost.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.settings.CustomThemeTabActivity;
import com.soltavia.gujaratikeyboardfree.settings.ExitActivity;
import com.soltavia.gujaratikeyboardfree.settings.Preferences;
import com.soltavia.gujaratikeyboardfree.settings.ThemeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
    @Test
    public void pickingAThemeAppliesItsPresetStoresAndMarksIt() {
        ThemeSettingActivity launcher = AppHost.launch();
        RecyclerView themes = launcher.findViewById(R.id.rv_themes);
        assertEquals(5, themes.getAdapter().getItemCount());
        // the first start stores the default theme as Theme1
        assertEquals("Theme1", stored("selectedTheme"));
        assertTrue(marked(themes, 0));

        // Position 3 is the fourth row, so both its label and the saved name are Theme4. The font,
        // key colour, isColor flag and key drawable are checked as well, to show that the whole
        // preset was written and not just the name.
        AppHost.clickItem(themes, 3);
        assertEquals("Theme4", ((TextView) themes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txt_theme)).getText());
        assertEquals("Theme4", stored("selectedTheme"));
        assertEquals("false", stored("isColor"));
        assertEquals("theme4font.ttf", stored("myfont"));
        assertEquals("#ffffff", stored("keycolor"));
        assertEquals(R.drawable.btn_keyboard_key_normal_theme4, Preferences.getKeys("keynormal", RuntimeEnvironment.getApplication()));
        // The mark must move: row 0 loses it at the moment row 3 gains it, so at most one row is
        // marked after a pick.
        assertFalse(marked(themes, 0));
        assertTrue(marked(themes, 3));

        // Returning to row 0 checks that Theme1's own preset replaces Theme4's values and does not
        // leave them in place.
        AppHost.clickItem(themes, 0);
        assertEquals("#eaeff2", stored("bgcolor"));
        assertEquals("theme1font.ttf", stored("myfont"));
        assertTrue(marked(themes, 0));
    }

    @Test
    public void nullOrAnUnknownNameMarksNone() {
        ThemeSettingActivity launcher = AppHost.launch();
        RecyclerView themes = launcher.findViewById(R.id.rv_themes);
        for (String name : new String[]{null, "Theme9"}) {
            // Theme2 is marked first on each pass, so finding all five rows unmarked afterwards
            // proves that null or the unknown Theme9 cleared an existing mark, rather than that
            // none was ever set.
            ThemeSettingActivity.themeListAdapter.updateList("Theme2");
            ThemeSettingActivity.themeListAdapter.updateList(name);
            AppHost.idle();
            for (int i = 0; i < 5; i++) assertFalse(marked(themes, i));
        }
    }

    @Test
    public void customiseEntryOpensTheCustomiseScreenAndBackTheExitScreen() {
        ThemeSettingActivity launcher = AppHost.launch();
        launcher.findViewById(R.id.ll_customise).performClick();
        AppHost.follow(launcher, CustomThemeTabActivity.class);
        // Back is pressed on the list screen after the customise screen has opened. The activity
        // must stay open, and the next started activity must be the exit screen.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        assertEquals(ExitActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
