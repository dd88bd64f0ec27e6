/*
 * Holds one gradient entry: its name, which the adapter checks against the asset folder and the
 * "fromUser"/"seeMore" markers, plus a selection flag that starts false.
 */
package com.soltavia.gujaratikeyboardfree.settings;

public class BgGradient {
    private String gradientName;
    private boolean isSelected;

    public String getGradientName() {
        return gradientName;

    }

    public void setGradientName(String gradientName) {
        this.gradientName = gradientName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
