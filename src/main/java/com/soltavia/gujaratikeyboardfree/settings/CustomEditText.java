package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The sample field on the customise screen, where the themed keyboard is tried out.
 */
public class CustomEditText extends AppCompatEditText {
    /**
     * Layout inflation calls this two-argument constructor for a view declared in XML.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
