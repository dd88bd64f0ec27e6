package com.soltavia.gujaratikeyboardfree;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.InputMethodService;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavia.gujaratikeyboardfree.settings.Preferences;

import java.util.ArrayList;

/**
 * The keyboard in its plainest form: one row of Gujarati letter keys, a delete key and a space
 * key, with a key preview while a key is held. It applies the stored theme when its view is
 * created or shown and on changeMyTheme().
 */
public class LatinIME extends InputMethodService {
    private static final String LETTERS = "કખગઘચજ";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance() is null while no keyboard service
     * is alive.
     */
    private static LatinIME instance;
    private View keyboardView;
    private TextView keyPreview;
    private TextView deleteKey;
    private TextView spaceKey;
    private final ArrayList<TextView> letterKeys = new ArrayList<>();

    public static LatinIME getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        keyboardView = getLayoutInflater().inflate(R.layout.input_view, null);
        keyPreview = keyboardView.findViewById(R.id.key_preview);
        LinearLayout keyRow = keyboardView.findViewById(R.id.key_row);
        // The input view can be created again. Clearing drops the keys of the old view before the
        // new ones are added.
        letterKeys.clear();
        for (int i = 0; i < LETTERS.length(); i++) {
            // Each letter in LETTERS is a single UTF-16 char, so substring(i, i + 1) yields whole
            // letters.
            letterKeys.add(addKey(keyRow, LETTERS.substring(i, i + 1), 1));
        }
        // The row's weights add up to 10.5: six letters at 1 each, delete at 1.5 and space at 3.
        // Space gets 3/10.5 of the width.
        deleteKey = addKey(keyRow, "⌫", 1.5f);
        spaceKey = addKey(keyRow, " ", 3);
        // Themes the new keys before the view is returned. changeMyTheme does nothing while
        // keyboardView is null.
        changeMyTheme();
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Reapplies the theme each time the keyboard is shown, so settings changed since the view
        // was created take effect.
        changeMyTheme();
    }

    private TextView addKey(LinearLayout keyRow, String label, float weight) {
        TextView key = new TextView(this);
        key.setText(label);
        key.setTextSize(22);
        key.setGravity(Gravity.CENTER);
        // A width of 0 with a weight splits the row by weight. The height is 52 dp, e.g. 156 px at
        // density 3.
        keyRow.addView(key, new LinearLayout.LayoutParams(0, (int) Preferences.pxFromDp(this, 52), weight));
        key.setOnTouchListener(this::onKeyTouch);
        return key;
    }

    /** Shows the preview while a letter is held and types the key when it is released. */
    private boolean onKeyTouch(View view, MotionEvent event) {
        TextView key = (TextView) view;
        // Returning true below consumes the gesture, so the UP or CANCEL for the same key also
        // arrives here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            key.setPressed(true);
            if (letterKeys.contains(key)) {
                keyPreview.setText(key.getText());
                keyPreview.setVisibility(View.VISIBLE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            key.setPressed(false);
            keyPreview.setVisibility(View.INVISIBLE);
            InputConnection inputConnection = getCurrentInputConnection();
            // Only UP types. CANCEL just unpresses the key and hides the preview. Without an input
            // connection nothing is typed.
            if (event.getAction() == MotionEvent.ACTION_UP && inputConnection != null) {
                if (key == deleteKey) {
                    inputConnection.deleteSurroundingText(1, 0);
                } else {
                    // The space key types its label, a single space.
                    inputConnection.commitText(key.getText(), 1);
                }
            }
        }
        return true;
    }

    /**
     * Applies the stored theme to the keyboard view: background, key drawables by "setkeybg", key,
     * icon and preview text colours, and the font "myfont".
     */
    public void changeMyTheme() {
        if (keyboardView == null) {
            return;
        }
        String background = Preferences.getDefaults("bgcolor", this);
        // Unless isColor is "true", bgcolor holds a URL-safe Base64 image, not a colour.
        if (Preferences.getDefaults("isColor", this).equalsIgnoreCase("true")) {
            keyboardView.setBackgroundColor(parseColor(background));
        } else {
            byte[] image = Base64.decode(background, Base64.URL_SAFE);
            keyboardView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(image, 0, image.length)));
        }
        // The key theme page stores its drawables under "black…" or "white…" keys; presets use
        // the plain ones.
        String keyBg = Preferences.getDefaults("setkeybg", this).toLowerCase();
        // Slot order is letter normal/pressed, function normal/pressed, space normal/pressed, then
        // preview. The indices below rely on it.
        String[] keys = keyBg.equals("black") || keyBg.equals("white")
                ? new String[]{keyBg + "key", keyBg + "keypress", keyBg + "funkey", keyBg + "funkeypress", keyBg + "spacekey", keyBg + "spacekeypress", keyBg + "popup"}
                : new String[]{"keynormal", "keypressed", "funkeynormal", "funkeypressed", "spacekeynormal", "spacekeypressed", "popupkey"};
        int iconColor = parseColor(Preferences.getDefaults("iconcolor", this));
        int keyColor = textColor("keycolor", iconColor);
        // "myfont" holds a file name under assets/fonts.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + Preferences.getDefaults("myfont", this));
        for (TextView key : letterKeys) {
            key.setBackground(keyBackground(keys[0], keys[1]));
            key.setTextColor(keyColor);
            key.setTypeface(font);
        }
        deleteKey.setBackground(keyBackground(keys[2], keys[3]));
        deleteKey.setTextColor(iconColor);
        spaceKey.setBackground(keyBackground(keys[4], keys[5]));
        keyPreview.setBackgroundResource(Preferences.getKeys(keys[6], this));
        keyPreview.setTextColor(textColor("previewkeycolor", iconColor));
        keyPreview.setTypeface(font);
    }

    /** The stored colour, or the icon colour when "resetcolor" is "true" or nothing is stored. */
    private int textColor(String key, int iconColor) {
        String color = Preferences.getDefaults(key, this);
        if (Preferences.getDefaults("resetcolor", this).equalsIgnoreCase("true") || color.equalsIgnoreCase("false")) {
            return iconColor;
        }
        return parseColor(color);
    }

    private StateListDrawable keyBackground(String normal, String pressed) {
        StateListDrawable background = new StateListDrawable();
        // The pressed state must be added first. StateListDrawable uses the first matching state
        // set, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, getDrawable(Preferences.getKeys(pressed, this)));
        background.addState(new int[0], getDrawable(Preferences.getKeys(normal, this)));
        return background;
    }

    /** Colours are stored as "#RRGGBB" or, from the colour picker, as decimal int strings. */
    private static int parseColor(String color) {
        // Example: "#ff0000" and "-65536" give the same int, 0xFFFF0000.
        return color.contains("#") ? Color.parseColor(color) : Integer.parseInt(color);
    }
}
