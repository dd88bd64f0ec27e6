package com.soltavia.gujaratikeyboardfree.settings;

/**
 * One colour entry. The name is a "#RRGGBB" colour or the "fromUser" picker tile, and the selected
 * flag drives the check mark.
 */
public class BgColor {
    /**
     * Parsed with Color.parseColor by the adapter unless it equals "fromUser", ignoring case.
     */
    private String colorName;
    private boolean isSelected;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
