/*
 * Small working replacement for the colour picker library (com.flask.colorpicker), which no
 * registry here serves; written from the app's calls, with only the members it uses.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
