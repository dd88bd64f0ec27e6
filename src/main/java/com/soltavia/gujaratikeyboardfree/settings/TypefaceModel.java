package com.soltavia.gujaratikeyboardfree.settings;

import android.graphics.Typeface;

/**
 * One font entry: its asset file name, the loaded typeface, and the selected flag for the tick.
 */
public class TypefaceModel {
    private String fontName;
    /**
     * Held alongside fontName. Nothing here checks that the two match.
     */
    private Typeface font;
    private boolean isSelected;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
