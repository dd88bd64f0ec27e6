/*
 * Robolectric tests for the keys page of the customise screen. Each of its four tabs loads a child
 * fragment into one shared container and marks only its own header. Picks of key theme, key text
 * colour, popup text colour and font are checked both in stored preferences and on the running
 * keyboard view. Before each test a keyboard is started and the customise screen is opened on its
 * second tab, and the fields hold those views for the test.
 */
package com.soltavia.gujaratikeyboardfree;

import static com.soltavia.gujaratikeyboardfree.AppHost.clickItem;
import static com.soltavia.gujaratikeyboardfree.AppHost.marked;
import static com.soltavia.gujaratikeyboardfree.AppHost.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.settings.CustomThemeTabActivity;
import com.soltavia.gujaratikeyboardfree.settings.CustomiseKeyFragment;
import com.soltavia.gujaratikeyboardfree.settings.KeyTextColorFragment;
import com.soltavia.gujaratikeyboardfree.settings.KeyTextFontFragment;
import com.soltavia.gujaratikeyboardfree.settings.KeyThemeFragment;
import com.soltavia.gujaratikeyboardfree.settings.Preferences;
import com.soltavia.gujaratikeyboardfree.settings.PopupKeyTextColorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeysPageTest {
    /**
     * TABS and MARKS run in parallel: the header at index i has its marker at the same index in
     * MARKS. openTab takes these indexes, 0 to 3.
     */
    private static final int[] TABS = {R.id.ll_theme, R.id.ll_text_color, R.id.ll_text_p_color, R.id.ll_text_style};
    private static final int[] MARKS = {R.id.ll_theme_d, R.id.ll_text_color_d, R.id.ll_text_p_color_d, R.id.ll_text_style_d};
    private View keyboard;
    private CustomThemeTabActivity customise;
    private View keysPage;

    @Before
    public void openTheKeysPage() {
        keyboard = AppHost.startKeyboard("en_US", null);
        customise = AppHost.customise();
        customise.findViewById(R.id.tab2).performClick();
        AppHost.idle();
        // The idle call lets the pager finish switching pages before the page fragment's view is
        // looked up.
        keysPage = AppHost.page(customise, CustomiseKeyFragment.class);
    }

    private Fragment openTab(int tab) {
        keysPage.findViewById(TABS[tab]).performClick();
        AppHost.idle();
        // Every tab puts its fragment into the same ll_frag container, so the fragment found there
        // is the one the last click placed.
        return customise.getSupportFragmentManager().findFragmentById(R.id.ll_frag);
    }

    private TextView key(int index) {
        // Reads a key from the keyboard started in setup, so the checks see what the typing
        // keyboard shows, not a view inside the customise screen.
        return (TextView) ((ViewGroup) keyboard.findViewById(R.id.key_row)).getChildAt(index);
    }

    @Test
    public void eachTabIsHighlightedAloneAndShowsItsPage() {
        Class<?>[] pages = {KeyThemeFragment.class, KeyTextColorFragment.class, PopupKeyTextColorFragment.class, KeyTextFontFragment.class};
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(pages[tab], openTab(tab).getClass());
            for (int other = 0; other < 4; other++) {
                assertEquals(tab == other ? View.VISIBLE : View.GONE, keysPage.findViewById(MARKS[other]).getVisibility());
            }
        }
    }

    @Test
    public void blackOrWhiteKeysStoreTheirDrawablesAndResetTheKeyColours() {
        // A text colour is picked first, grid item 6, so the test can show that the black key
        // theme overrides it.
        clickItem(openTab(1).getView().findViewById(R.id.rv_colors), 6);
        openTab(0);
        keysPage.findViewById(R.id.ll_black).performClick();
        assertEquals("black", stored("setkeybg"));
        // getKeys returns drawable resource ids. For black keys these are darkkey for the key and
        // darkkeypress for its popup.
        assertEquals(R.drawable.darkkey, Preferences.getKeys("blackkey", customise));
        assertEquals(R.drawable.darkkeypress, Preferences.getKeys("blackpopup", customise));
        assertEquals("true", stored("resetcolor"));
        // the key colour picked before gives way to the icon colour that suits black keys
        assertEquals(Color.WHITE, key(0).getCurrentTextColor());
        assertEquals(View.VISIBLE, customise.findViewById(R.id.ll_edit_preview).getVisibility());

        keysPage.findViewById(R.id.ll_white).performClick();
        assertEquals(R.drawable.whitekey, Preferences.getKeys("whitekey", customise));
        assertEquals(Color.BLACK, key(0).getCurrentTextColor());
        assertEquals(Color.BLACK, key(6).getCurrentTextColor());
    }

    @Test
    public void theKeysPageRecreatedByTheSystemStillStoresAKeyTheme() {
        // Recreation gives the activity fresh fragments, so the keys page is looked up again. Its
        // click must still reach both storage and the keyboard, as the original page's click did.
        customise = AppHost.recreate(customise);
        keysPage = AppHost.page(customise, CustomiseKeyFragment.class);
        keysPage.findViewById(R.id.ll_black).performClick();
        assertEquals("black", stored("setkeybg"));
        assertEquals(Color.WHITE, key(0).getCurrentTextColor());
    }

    @Test
    public void aKeyTextColourFromTheGridOrThePickerColoursTheKeys() {
        RecyclerView colors = openTab(1).getView().findViewById(R.id.rv_colors);
        // Grid position 6 stores colorList[5], so the grid items are offset by one. Position 0 is
        // the tile that opens the colour picker, which is used further down.
        clickItem(colors, 6);
        assertEquals(Preferences.colorList[5], stored("keycolor"));
        assertEquals(Preferences.colorList[5], stored("iconcolor"));
        assertEquals("false", stored("resetcolor"));
        assertEquals(Color.parseColor(Preferences.colorList[5]), key(0).getCurrentTextColor());
        assertEquals(Color.parseColor(Preferences.colorList[5]), key(6).getCurrentTextColor());
        assertTrue(marked(colors, 6));

        clickItem(colors, 0);
        AppHost.pickRedAndSet();
        // Colours from the picker are stored as the decimal string of the ARGB int, while grid
        // colours are stored as their colorList string. Color.RED is therefore stored as -65536.
        assertEquals(String.valueOf(Color.RED), stored("keycolor"));
        assertEquals(Color.RED, key(0).getCurrentTextColor());
    }

    @Test
    public void aPopupTextColourColoursTheKeyPreviewEvenAfterAKeyTheme() {
        openTab(0);
        keysPage.findViewById(R.id.ll_black).performClick();
        RecyclerView colors = openTab(2).getView().findViewById(R.id.rv_colors);
        // Position 4 stores colorList[3], the same offset of one as in the key text grid.
        clickItem(colors, 4);
        TextView preview = keyboard.findViewById(R.id.key_preview);
        assertEquals(Preferences.colorList[3], stored("previewkeycolor"));
        assertEquals(Color.parseColor(Preferences.colorList[3]), preview.getCurrentTextColor());
        // The popup colour leaves the white icon colour from the black key theme untouched, so it
        // changes only the preview.
        assertEquals("#ffffff", stored("iconcolor"));
        assertEquals(Color.WHITE, key(0).getCurrentTextColor());

        clickItem(colors, 0);
        AppHost.pickRedAndSet();
        assertEquals(String.valueOf(Color.RED), stored("previewkeycolor"));
        assertEquals(Color.RED, preview.getCurrentTextColor());
    }

    @Test
    public void theFontPageListsTheFontsAndStoresThePick() throws Exception {
        // The expected list size is the number of entries in the assets fonts folder, so adding a
        // font file changes the count.
        String[] fonts = customise.getAssets().list("fonts");
        View page = openTab(3).getView();
        RecyclerView list = page.findViewById(R.id.rv_fonts);
        // ll_text is the panel that other subtypes see instead of the list; with the en_US
        // keyboard it stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_text).getVisibility());
        assertEquals(fonts.length, list.getAdapter().getItemCount());
        assertTrue(marked(list, 0));
        clickItem(list, 2);
        assertEquals(fonts[2], stored("myfont"));
        assertTrue(marked(list, 2));
        // After the pick, key 0 and key 6 must no longer share a typeface.
        assertNotEquals(key(6).getTypeface(), key(0).getTypeface());
    }

    @Test
    public void otherSubtypesShowTheTextPanelAndAPickToasts() {
        RecyclerView list = openTab(3).getView().findViewById(R.id.rv_fonts);
        InputMethodManager imm = (InputMethodManager) customise.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With Gujarati as the current subtype, a font pick is refused with a toast and the stored
        // font stays theme1font.ttf.
        shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale("gu_IN").setSubtypeMode("keyboard").build());
        clickItem(list, 2);
        assertEquals(customise.getString(R.string.font_not_supported), ShadowToast.getTextOfLatestToast());
        assertEquals("theme1font.ttf", stored("myfont"));

        // The panel switch only shows once the font page is built again, so the test leaves for
        // tab 0 and comes back.
        openTab(0);
        View page = openTab(3).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_text).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_list).getVisibility());
    }
}
