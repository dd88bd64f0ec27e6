/*
 * Robolectric tests for the keyboard view. A chosen preset theme is applied to the background, the
 * key text and the key preview once input starts again. Touching keys types into a real EditText,
 * and a held letter shows its preview. Keys are read from the key_row view by their position.
 */
package com.soltavia.gujaratikeyboardfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.soltavia.gujaratikeyboardfree.settings.CustomThemeTabActivity;
import com.soltavia.gujaratikeyboardfree.settings.ThemeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    /**
     * A negative index counts from the end of the row, so -1 is the last key and -2 the one before
     * it.
     */
    private static TextView key(View keyboard, int index) {
        ViewGroup row = keyboard.findViewById(R.id.key_row);
        return (TextView) row.getChildAt(index < 0 ? row.getChildCount() + index : index);
    }

    @Test
    public void theKeyboardAppliesThePickedPresetWhenShown() {
        View keyboard = AppHost.startKeyboard("en_US", null);
        assertEquals(Color.parseColor("#eaeff2"), ((ColorDrawable) keyboard.getBackground()).getColor());
        assertEquals(Color.BLACK, key(keyboard, 0).getCurrentTextColor());

        ThemeSettingActivity launcher = AppHost.launch();
        AppHost.clickItem(launcher.findViewById(R.id.rv_themes), 1);
        // The new theme shows only after onStartInputView runs again, as it would when the
        // keyboard is next shown.
        LatinIME.getInstance().onStartInputView(new EditorInfo(), false);
        assertEquals(Color.parseColor("#3f3f3f"), ((ColorDrawable) keyboard.getBackground()).getColor());
        assertEquals(Color.WHITE, key(keyboard, 0).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) keyboard.findViewById(R.id.key_preview)).getCurrentTextColor());

        AppHost.clickItem(launcher.findViewById(R.id.rv_themes), 4);
        LatinIME.getInstance().onStartInputView(new EditorInfo(), false);
        // Preset 4 has an image background, so one pixel is compared instead of a colour drawable.
        // The packed ints are compared as numbers and may differ by up to 0x030303.
        assertEquals(Color.parseColor("#311b92"), ((BitmapDrawable) keyboard.getBackground()).getBitmap().getPixel(5, 5), 0x030303);
    }

    @Test
    public void keysTypeIntoTheFieldAndAHeldLetterShowsItsPreview() {
        CustomThemeTabActivity customise = AppHost.customise();
        EditText field = customise.findViewById(R.id.edt_sample);
        // The keyboard gets the field's own input connection, so key presses edit that field's
        // text.
        View keyboard = AppHost.startKeyboard("gu_IN", field.onCreateInputConnection(new EditorInfo()));
        TextView preview = keyboard.findViewById(R.id.key_preview);

        AppHost.touch(key(keyboard, 1), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("ખ", preview.getText().toString());
        assertTrue(key(keyboard, 1).isPressed());
        AppHost.touch(key(keyboard, 1), MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.INVISIBLE, preview.getVisibility());
        // The taps go to the first key, then the last, the third and the second to last. ખ is
        // already typed and key 0 adds ક. For the text to end as ખક plus a space, the last key
        // must add the space, the third key a letter, and the second to last key delete that
        // letter.
        for (int index : new int[]{0, -1, 2, -2}) {
            AppHost.touch(key(keyboard, index), MotionEvent.ACTION_DOWN, 1, 1);
            AppHost.touch(key(keyboard, index), MotionEvent.ACTION_UP, 1, 1);
        }
        // the delete key removed the last letter typed
        assertEquals("ખક ", field.getText().toString());
    }
}
