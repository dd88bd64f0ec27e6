package com.soltavia.gujaratikeyboardfree.settings;

/**
 * Callback for a tap on a font in a settings grid.
 */
public interface onFontSelection {
    /**
     * Called with the tapped entry, whose fontName is the asset file name.
     */
    void onFontSelect(TypefaceModel fontModel);
}
