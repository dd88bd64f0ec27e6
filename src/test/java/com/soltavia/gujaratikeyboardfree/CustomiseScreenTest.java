/*
 * Robolectric tests for the theme customisation screen. The tab headers and the view pager must
 * follow each other. The sample-text preview strip opens on one click and closes on clear, back or
 * pause. The reset dialog either restores the default theme or leaves the stored values alone.
 * Screens are reached through AppHost, either directly or by clicking the customise entry on the
 * theme settings screen and building the activity that click started. Stored preferences are read
 * back as strings through AppHost.stored.
 */
package com.soltavia.gujaratikeyboardfree;

import static com.soltavia.gujaratikeyboardfree.AppHost.clickItem;
import static com.soltavia.gujaratikeyboardfree.AppHost.marked;
import static com.soltavia.gujaratikeyboardfree.AppHost.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltavia.gujaratikeyboardfree.settings.CustomThemeTabActivity;
import com.soltavia.gujaratikeyboardfree.settings.CustomiseBGFragment;
import com.soltavia.gujaratikeyboardfree.settings.CustomiseKeyFragment;
import com.soltavia.gujaratikeyboardfree.settings.ThemeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomiseScreenTest {
    @Test
    public void tabsAndSwipesKeepTabAndPageInStep() {
        CustomThemeTabActivity customise = AppHost.customise();
        ViewPager pager = customise.findViewById(R.id.pager);
        View tab1 = customise.findViewById(R.id.tab1);
        View tab2 = customise.findViewById(R.id.tab2);
        // Clicking the second header must move the pager to page index 1 and clear the first
        // header's background. A header counts as highlighted when it has a background and as
        // plain when its background is null.
        tab2.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertNull(tab1.getBackground());
        // A swipe is simulated by setting the pager item directly. The idle call that follows runs
        // pending main-looper work, so a page-change listener can update the header backgrounds
        // before they are checked.
        pager.setCurrentItem(0);
        AppHost.idle();
        assertNotNull(tab1.getBackground());
        assertNull(tab2.getBackground());
        pager.setCurrentItem(1);
        AppHost.idle();
        assertNotNull(tab2.getBackground());
        assertNull(tab1.getBackground());
    }

    @Test
    public void thePreviewStripOpensTheSampleFieldAndClosesOnClearBackAndPause() {
        ThemeSettingActivity launcher = AppHost.launch();
        launcher.findViewById(R.id.ll_customise).performClick();
        // The activity is built from the intent the launcher actually started, so extras the
        // launcher puts on it reach this screen. The controller is kept so the test can pause and
        // resume the activity later.
        ActivityController<CustomThemeTabActivity> controller =
                Robolectric.buildActivity(CustomThemeTabActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        CustomThemeTabActivity customise = controller.get();
        View preview = customise.findViewById(R.id.ll_edit_preview);
        // The input method manager's shadow reports whether the soft keyboard was asked to show.
        // That is how the test checks that opening the preview also raises the keyboard.
        InputMethodManager imm = (InputMethodManager) customise.getSystemService(Context.INPUT_METHOD_SERVICE);

        customise.findViewById(R.id.ll_show).performClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, customise.findViewById(R.id.img_show).getVisibility());
        assertTrue(customise.findViewById(R.id.edt_sample).hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        customise.findViewById(R.id.img_clear).performClick();
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, customise.findViewById(R.id.img_show).getVisibility());

        customise.findViewById(R.id.ll_show).performClick();
        // With the preview open, back only closes the preview and the activity stays alive. A back
        // press with the preview already closed finishes the activity, as the last check shows.
        customise.onBackPressed();
        assertEquals(View.GONE, preview.getVisibility());
        assertFalse(customise.isFinishing());

        customise.findViewById(R.id.ll_show).performClick();
        // Pausing alone must hide the preview. The resume afterwards brings the activity back to
        // the foreground before the final back press.
        controller.pause();
        assertEquals(View.GONE, preview.getVisibility());
        controller.resume();
        customise.onBackPressed();
        assertTrue(customise.isFinishing());
    }

    /**
     * Clicks reset and returns the most recently shown dialog, so the click must show the dialog
     * before this returns.
     */
    private static Dialog openReset(CustomThemeTabActivity customise) {
        customise.findViewById(R.id.ll_reset).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void resetYesRestoresTheme1AndClearsTheMarksOnBothPages() {
        AppHost.startKeyboard("en_US", null);
        ThemeSettingActivity launcher = AppHost.launch();
        launcher.findViewById(R.id.ll_customise).performClick();
        CustomThemeTabActivity customise = AppHost.follow(launcher, CustomThemeTabActivity.class);
        RecyclerView images = AppHost.page(customise, CustomiseBGFragment.class).findViewById(R.id.rv_backgrounds);
        // Picking background image 1 unmarks the launcher's first ready-made theme. The final
        // check that theme 0 is marked again therefore shows that the reset reaches the launcher's
        // list too.
        clickItem(images, 1);
        assertFalse(marked(launcher.findViewById(R.id.rv_themes), 0));
        customise.findViewById(R.id.tab2).performClick();
        AppHost.idle();
        View keys = AppHost.page(customise, CustomiseKeyFragment.class);
        keys.findViewById(R.id.ll_black).performClick();
        AppHost.idle();

        Dialog dialog = openReset(customise);
        // Yes must close the dialog and write the defaults: selectedTheme Theme1, bgcolor #eaeff2
        // with isColor true, and setkeybg wholeTheme.
        dialog.findViewById(R.id.ll_yes).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Theme1", stored("selectedTheme"));
        assertEquals("#eaeff2", stored("bgcolor"));
        assertEquals("true", stored("isColor"));
        assertEquals("wholeTheme", stored("setkeybg"));
        assertFalse(marked(images, 1));
        ImageView black = keys.findViewById(R.id.img_black_key);
        // The black-key radio is checked through its drawable's resource id. ic_radio_off means
        // the earlier black pick was cleared.
        assertEquals(R.drawable.ic_radio_off, shadowOf(black.getDrawable()).getCreatedFromResId());
        assertTrue(marked(launcher.findViewById(R.id.rv_themes), 0));
    }

    @Test
    public void resetNoAndBackJustCloseTheDialog() {
        AppHost.startKeyboard("en_US", null);
        CustomThemeTabActivity customise = AppHost.customise();
        // A background pick first moves the stored values away from the defaults, so a reset
        // applied by mistake would show in them.
        clickItem(AppHost.page(customise, CustomiseBGFragment.class).findViewById(R.id.rv_backgrounds), 1);

        Dialog dialog = openReset(customise);
        dialog.findViewById(R.id.ll_no).performClick();
        assertFalse(dialog.isShowing());
        dialog = openReset(customise);
        // Back is sent as a key-down event to the dialog itself and must cancel it the same way No
        // does.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        // Both values stay false, as the background pick left them, so neither No nor back applied
        // the reset.
        assertEquals("false", stored("selectedTheme"));
        assertEquals("false", stored("isColor"));
    }
}
