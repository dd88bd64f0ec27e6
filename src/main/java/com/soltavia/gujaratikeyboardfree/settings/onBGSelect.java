package com.soltavia.gujaratikeyboardfree.settings;

/**
 * Callback for a tap on a background image in a settings grid.
 */
public interface onBGSelect {
    /**
     * Called with the tapped entry, whose name may be a special tile key rather than an asset.
     */
    void onBgimageClick(BgImage bgImage);
}
