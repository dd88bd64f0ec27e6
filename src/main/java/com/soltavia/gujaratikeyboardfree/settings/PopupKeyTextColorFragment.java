package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.widget.EditText;

/**
 * Settings page for the key preview (popup) text colour: the key text colour page, storing its
 * choice under "previewkeycolor".
 */
public class PopupKeyTextColorFragment extends KeyTextColorFragment {
    /**
     * No-argument constructor, as fragment recreation needs. It leaves colorKey unset here.
     */
    public PopupKeyTextColorFragment() {
    }

    public PopupKeyTextColorFragment(Context context, EditText editText) {
        super(context, editText);
        // Set after the parent constructor, so this key is in place once construction ends.
        colorKey = "previewkeycolor";
    }
}
