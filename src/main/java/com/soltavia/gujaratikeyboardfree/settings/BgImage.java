package com.soltavia.gujaratikeyboardfree.settings;

/**
 * One background image entry. The name is an asset file name or a special tile key, and the
 * selected flag drives the check mark.
 */
public class BgImage {
    /**
     * Both fields keep their defaults, null and false, until their setters are called.
     */
    private String imageName;
    private boolean isSelected;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
