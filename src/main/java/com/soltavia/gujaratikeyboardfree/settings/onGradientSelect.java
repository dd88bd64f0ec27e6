package com.soltavia.gujaratikeyboardfree.settings;

/**
 * Callback for a tap on a gradient in a settings grid.
 */
public interface onGradientSelect {
    /**
     * Called with the tapped gradient entry. Storing it is left to the implementer.
     */
    void onGradientClick(BgGradient bgGradient);
}
