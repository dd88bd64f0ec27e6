/*
 * Checks the customise screen's background page from end to end: a tap on an image, gradient or
 * colour tile must store the choice, move the check mark and restyle the bound keyboard's view.
 * Before each test the keyboard is bound with no field, the page is reached from the launcher as a
 * user would reach it, and its three grids are looked up. Images and gradients are stored under
 * "bgcolor" as URL-safe Base64 JPEG with "isColor" "false", and colours as a colour string with
 * "isColor" "true".
 */
package com.soltavia.gujaratikeyboardfree;

import static com.soltavia.gujaratikeyboardfree.AppHost.clickItem;
import static com.soltavia.gujaratikeyboardfree.AppHost.marked;
import static com.soltavia.gujaratikeyboardfree.AppHost.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.settings.CustomThemeTabActivity;
import com.soltavia.gujaratikeyboardfree.settings.CustomiseBGFragment;
import com.soltavia.gujaratikeyboardfree.settings.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPageTest {
    private View keyboard;
    private CustomThemeTabActivity customise;
    private RecyclerView images, gradients, colors;

    @Before
    public void openTheBackgroundPage() {
        // Bound first so that its input view exists, because LatinIME.changeMyTheme returns at
        // once while there is no view, and the assertions read that view's background.
        keyboard = AppHost.startKeyboard("en_US", null);
        customise = AppHost.customise();
        View page = AppHost.page(customise, CustomiseBGFragment.class);
        images = page.findViewById(R.id.rv_backgrounds);
        gradients = page.findViewById(R.id.rv_gradients);
        colors = page.findViewById(R.id.rv_colors);
    }

    private static Bitmap storedImage() {
        byte[] jpeg = Base64.decode(stored("bgcolor"), Base64.URL_SAFE);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private void assertStoredImage(String type, String name) {
        assertEquals(type, stored("bgtype"));
        assertEquals(name, stored("bgname"));
        assertEquals("false", stored("isColor"));
        // A custom background clears the preset choice, so no launcher row stays marked.
        assertEquals("false", stored("selectedTheme"));
        assertEquals(360, storedImage().getWidth());
        // Both bitmaps decode the same stored bytes, so a matching pixel shows that the keyboard
        // applied the stored background.
        assertEquals(storedImage().getPixel(9, 9), ((BitmapDrawable) keyboard.getBackground()).getBitmap().getPixel(9, 9));
        assertEquals(View.VISIBLE, customise.findViewById(R.id.ll_edit_preview).getVisibility());
    }

    @Test
    public void theNativeAdShowsOnThePage() {
        View page = AppHost.page(customise, CustomiseBGFragment.class);
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_adstext).getVisibility());
    }

    @Test
    public void anImageIsStoredMarkedAndKeptMarkedInTheFullGrid() throws Exception {
        String[] files = customise.getAssets().list("keyboard_backgrounds");
        // Nine tiles show at first. Grid position 2 maps to files[1], so one tile comes before the
        // assets.
        assertEquals(9, images.getAdapter().getItemCount());
        clickItem(images, 2);
        assertStoredImage(Preferences.BG_TYPE_IMAGE, files[1]);
        assertTrue(marked(images, 2));
        assertFalse(marked(images, 1));

        // Tapping the last of the nine tiles grows the grid to files.length + 1 tiles, and the
        // earlier mark survives the rebuild.
        clickItem(images, 8);
        assertEquals(files.length + 1, images.getAdapter().getItemCount());
        assertTrue(marked(images, 2));
    }

    @Test
    public void aPageRecreatedByTheSystemStillStoresAndMarksAnImage() throws Exception {
        String[] files = customise.getAssets().list("keyboard_backgrounds");
        customise = AppHost.recreate(customise);
        // The recreated activity holds new fragments, so the grid is looked up again.
        images = AppHost.page(customise, CustomiseBGFragment.class).findViewById(R.id.rv_backgrounds);
        clickItem(images, 3);
        assertStoredImage(Preferences.BG_TYPE_IMAGE, files[2]);
        assertTrue(marked(images, 3));
    }

    @Test
    public void aGradientIsStoredAndClearsTheImageMark() throws Exception {
        String[] files = customise.getAssets().list("gradients");
        // An image is chosen first, so the test can show that a gradient tap clears its mark.
        clickItem(images, 1);
        assertEquals(6, gradients.getAdapter().getItemCount());
        // Gradient positions map straight to files, with no leading tile. The sixth tile expands
        // the grid to all of them.
        clickItem(gradients, 0);
        assertStoredImage(Preferences.BG_TYPE_GRADIENT, files[0]);
        assertTrue(marked(gradients, 0));
        assertFalse(marked(images, 1));

        clickItem(gradients, 5);
        assertEquals(files.length, gradients.getAdapter().getItemCount());
        assertTrue(marked(gradients, 0));
    }

    @Test
    public void aPresetColourOrThePickersColourIsStoredAndColoursTheKeyboard() {
        clickItem(images, 1);
        // Colour position 3 holds colorList[2]; position 0 opens the colour picker used below.
        clickItem(colors, 3);
        assertEquals(Preferences.colorList[2], stored("bgcolor"));
        assertEquals("true", stored("isColor"));
        assertEquals(Color.parseColor(Preferences.colorList[2]), ((ColorDrawable) keyboard.getBackground()).getColor());
        assertTrue(marked(colors, 3));
        assertFalse(marked(images, 1));

        clickItem(colors, 0);
        AppHost.pickRedAndSet();
        // Picker colours are stored as decimal int strings: red, 0xFFFF0000, parses to -65536.
        int picked = Integer.parseInt(stored("bgcolor"));
        assertEquals(Preferences.BG_TYPE_COLOR, stored("bgtype"));
        assertEquals(Color.RED, picked);
        assertEquals(picked, ((ColorDrawable) keyboard.getBackground()).getColor());
        assertFalse(marked(colors, 3));
    }
}
