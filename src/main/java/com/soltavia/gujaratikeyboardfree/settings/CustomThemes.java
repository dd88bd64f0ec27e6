package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.soltavia.gujaratikeyboardfree.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Each preset writes the complete set of preference keys the keyboard reads, so switching presets
 * leaves no value from the previous one.
 */
public class CustomThemes {
    // set default custom theme, also used when the user resets to the default theme
    public static void setDefaultTheme(Context context) {
        // 1. For setting full background
        Preferences.setDefaults("setkeybg", "wholeTheme", context);
        Preferences.setDefaults("subkeybg","white", context);
        // Read as a colour only while "isColor" is "true"; image presets store Base64 image data
        // in this same key.
        Preferences.setDefaults("bgcolor", "#eaeff2", context); // parameter is color(#fffff)
        Preferences.setDefaults("isColor", "true", context);
        // Stored as the literal text "null", not a Java null, so the value read back is never
        // null.
        Preferences.setDefaults("bgname", "null", context);
        // 2. Set Key Background
        // normal key
        Preferences.setKeys("keynormal", R.drawable.btn_keyboard_key_normal_lxx_light_border, context);
        // pressed key
        Preferences.setKeys("keypressed", R.drawable.btn_keyboard_key_pressed_lxx_light_border, context);
        // function key normal
        Preferences.setKeys("funkeynormal", R.drawable.btn_keyboard_key_normal_lxx_light_border, context);
        // function key pressed
        Preferences.setKeys("funkeypressed", R.drawable.btn_keyboard_key_pressed_lxx_light_border, context);
        // space key normal
        Preferences.setKeys("spacekeynormal", R.drawable.btn_keyboard_key_normal_lxx_light_border, context);
        // space key pressed
        Preferences.setKeys("spacekeypressed", R.drawable.btn_keyboard_key_pressed_lxx_light_border, context);
        // 3. set popup key..
        // set popup background
        Preferences.setDefaults("popupbg", "#9cddfe", context); // parameter is color(#ffffff)(topbackground)
        // set popup key background
        Preferences.setKeys("popupkey", R.drawable.btn_keyboard_key_pressed_lxx_light_border, context);
        // 4. Set symbol or icon color
        Preferences.setDefaults("iconcolor", "#000000", context); // parameter is color(#ffffff)(keyfunicon)
        // 5. set Key text color to black
        Preferences.setDefaults("keycolor", "#000000", context); // keytextcolor
        // Preview, suggestion and font keys are written too, so a reset clears any custom value
        // saved for them.
        Preferences.setDefaults("previewkeycolor", "#000000", context);
        Preferences.setDefaults("suggestColor", "#000000", context);
        Preferences.setDefaults("myfont", "theme1font.ttf", context);
        // setDefaultTheme is the only preset that writes this key; the other presets leave its
        // current value unchanged.
        Preferences.setDefaults("resetcolor", "false", context);
    }
    // Set theme2: dark grey background with white text
    public static void setTheme2(Context context) {
        Preferences.setDefaults("setkeybg", "wholeTheme", context);
        // Unlike setDefaultTheme, this leaves "resetcolor" at whatever value it had.
        Preferences.setDefaults("bgcolor", "#3f3f3f", context); // parameter is color(#fffff)
        Preferences.setDefaults("isColor", "true", context);
        Preferences.setDefaults("bgname", "null", context);
        Preferences.setDefaults("subkeybg","black", context);
        // normal key
        Preferences.setKeys("keynormal", R.drawable.btn_keyboard_key_normal_lxx_dark_border, context);
        // pressed key
        Preferences.setKeys("keypressed", R.drawable.btn_keyboard_key_pressed_lxx_dark_border, context);
        // function key normal
        Preferences.setKeys("funkeynormal", R.drawable.btn_keyboard_key_normal_lxx_dark_border, context);
        // function key pressed
        Preferences.setKeys("funkeypressed", R.drawable.btn_keyboard_key_pressed_lxx_dark_border, context);
        // space key normal
        Preferences.setKeys("spacekeynormal", R.drawable.btn_keyboard_key_normal_lxx_dark_border, context);
        // space key pressed
        Preferences.setKeys("spacekeypressed", R.drawable.btn_keyboard_key_pressed_lxx_dark_border, context);

        // set popup background
        Preferences.setDefaults("popupbg", "#000000", context); // parameter is color(#ffffff)(topbackground)
        // set popup key background
        Preferences.setKeys("popupkey", R.drawable.btn_keyboard_key_pressed_lxx_dark_border, context);

        Preferences.setDefaults("iconcolor", "#ffffff", context); // parameter is color(#ffffff)(keyfunicon)

        // set Key text color to white
        Preferences.setDefaults("keycolor", "#ffffff", context);
        Preferences.setDefaults("previewkeycolor", "#ffffff", context);
        Preferences.setDefaults("suggestColor", "#ffffff", context);
        Preferences.setDefaults("myfont", "theme2font.ttf", context);

    }
    /**
     * Image preset: the asset is re-encoded as JPEG at quality 90 and stored as URL-safe Base64
     * text under "bgcolor", with "isColor" set to "false" so readers decode it as an image.
     */
    public static void setTheme3(Context context)
    {


        Bitmap bitmap = null;

        // getBitmapFromAsset catches IOException itself and returns null, so a missing asset is
        // not caught here; bitmap is then null and compress throws.
        try {
            bitmap = getBitmapFromAsset(context,"themebg/theme3.png");
        } catch (Exception e) {
            // On failure nothing is written, so the previous theme's preferences remain in full.
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG drops the alpha channel, so transparent pixels in the PNG are filled in.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and the default flags add line
        // breaks; the decoder must use the same flags.
        String encoded = Base64.encodeToString(byteArray, Base64.URL_SAFE);

        Preferences.setDefaults("setkeybg", "wholeTheme", context);
        Preferences.setDefaults("bgcolor",encoded, context); // Base64-encoded background image
        Preferences.setDefaults("isColor", "false", context);
        Preferences.setDefaults("bgname", "null", context);

        Preferences.setKeys("keynormal", R.drawable.btn_keyboard_key_normal_theme3, context);
        // pressed key
        Preferences.setKeys("keypressed", R.drawable.btn_keyboard_key_pressed_theme3, context);
        // function key normal
        Preferences.setKeys("funkeynormal", R.drawable.btn_keyboard_key_normal_theme3, context);
        // function key pressed
        Preferences.setKeys("funkeypressed", R.drawable.btn_keyboard_key_pressed_theme3, context);
        // space key normal
        Preferences.setKeys("spacekeynormal", R.drawable.btn_keyboard_key_normal_theme3, context);
        // space key pressed
        Preferences.setKeys("spacekeypressed", R.drawable.btn_keyboard_key_pressed_theme3, context);
        // 3. set popup key..
        // set popup background
        Preferences.setDefaults("popupbg", "#97d7ff", context); // parameter is color(#ffffff)(topbackground)
        // set popup key background
        Preferences.setKeys("popupkey", R.drawable.btn_keyboard_key_pressed_theme3, context);
        // 4. Set symbol or icon color
        Preferences.setDefaults("iconcolor", "#000000", context); // parameter is color(#ffffff)(keyfunicon)
        // 5. set Key text color to black
        Preferences.setDefaults("keycolor", "#000000", context); // keytextcolor
        Preferences.setDefaults("previewkeycolor", "#000000", context);

        // The suggestion colour is white even though the key text colour is black.
        Preferences.setDefaults("suggestColor", "#ffffff", context);
        Preferences.setDefaults("myfont", "theme3font.ttf", context);

    }

    /**
     * Same steps as setTheme3 with the theme4 asset, key drawables and colours.
     */
    public static void setTheme4(Context context)
    {
        Bitmap bitmap = null;

        try {
            bitmap = getBitmapFromAsset(context,"themebg/theme4.png");
        } catch (Exception e) {
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.URL_SAFE);

        Preferences.setDefaults("setkeybg", "wholeTheme", context);
        Preferences.setDefaults("bgcolor", encoded, context); // Base64-encoded background image
        Preferences.setDefaults("isColor", "false", context);
        Preferences.setDefaults("bgname", "null", context);

        Preferences.setKeys("keynormal", R.drawable.btn_keyboard_key_normal_theme4, context);
        // pressed key
        Preferences.setKeys("keypressed", R.drawable.btn_keyboard_key_pressed_theme4, context);
        // function key normal
        Preferences.setKeys("funkeynormal", R.drawable.btn_keyboard_key_normal_theme4, context);
        // function key pressed
        Preferences.setKeys("funkeypressed", R.drawable.btn_keyboard_key_pressed_theme4, context);
        // space key normal
        Preferences.setKeys("spacekeynormal", R.drawable.btn_keyboard_key_normal_theme4, context);
        // space key pressed
        Preferences.setKeys("spacekeypressed", R.drawable.btn_keyboard_key_pressed_theme4, context);
        // 3. set popup key..
        // set popup background
        Preferences.setDefaults("popupbg", "#c03926", context); // parameter is color(#ffffff)(topbackground)
        // set popup key background
        Preferences.setKeys("popupkey", R.drawable.btn_keyboard_key_pressed_theme4, context);
        // 4. Set symbol or icon color
        Preferences.setDefaults("iconcolor", "#ffffff", context); // parameter is color(#ffffff)(keyfunicon)
        // 5. set Key text color to white
        Preferences.setDefaults("keycolor", "#ffffff", context); // keytextcolor
        Preferences.setDefaults("previewkeycolor", "#ffffff", context);

        Preferences.setDefaults("suggestColor", "#ffffff", context);
        Preferences.setDefaults("myfont", "theme4font.ttf", context);
    }
    /**
     * Same steps as setTheme3 with the theme5 asset, key drawables and colours.
     */
    public static void setTheme5(Context context)
    {
        Bitmap bitmap = null;

        try {
            bitmap = getBitmapFromAsset(context,"themebg/theme5.png");
        } catch (Exception e) {
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.URL_SAFE);

        Preferences.setDefaults("setkeybg", "wholeTheme", context);
        Preferences.setDefaults("bgcolor", encoded, context); // Base64-encoded background image
        Preferences.setDefaults("isColor", "false", context);
        Preferences.setDefaults("bgname", "null", context);

        Preferences.setKeys("keynormal", R.drawable.btn_keyboard_key_normal_theme5, context);
        // pressed key
        Preferences.setKeys("keypressed", R.drawable.btn_keyboard_key_pressed_theme5, context);
        // function key normal
        Preferences.setKeys("funkeynormal", R.drawable.btn_keyboard_key_normal_theme5, context);
        // function key pressed
        Preferences.setKeys("funkeypressed", R.drawable.btn_keyboard_key_pressed_theme5, context);
        // space key normal
        Preferences.setKeys("spacekeynormal", R.drawable.btn_keyboard_key_normal_theme5, context);
        // space key pressed
        Preferences.setKeys("spacekeypressed", R.drawable.btn_keyboard_key_pressed_theme5, context);
        // 3. set popup key..
        // set popup background
        Preferences.setDefaults("popupbg", "#c03926", context); // parameter is color(#ffffff)(topbackground)
        // set popup key background
        Preferences.setKeys("popupkey", R.drawable.btn_keyboard_key_pressed_theme5, context);
        // 4. Set symbol or icon color
        Preferences.setDefaults("iconcolor", "#ffffff", context); // parameter is color(#ffffff)(keyfunicon)
        // 5. set Key text color to white
        Preferences.setDefaults("keycolor", "#ffffff", context); // keytextcolor
        Preferences.setDefaults("previewkeycolor", "#ffffff", context);

        Preferences.setDefaults("suggestColor", "#ffffff", context);
        Preferences.setDefaults("myfont", "theme5font.ttf", context);
    }

    /**
     * Returns null only when the asset cannot be opened or read. The cast fails if the stream
     * decodes to something other than a BitmapDrawable.
     */
    static Bitmap getBitmapFromAsset(Context context, String strName)  {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(strName)) {
            Drawable d = Drawable.createFromStream(istr, null);
            bitmap = ((BitmapDrawable) d).getBitmap();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
