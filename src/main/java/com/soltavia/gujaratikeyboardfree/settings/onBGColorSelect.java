package com.soltavia.gujaratikeyboardfree.settings;

/**
 * Callback for a tap on a colour in a settings grid.
 */
public interface onBGColorSelect {
    /**
     * Receives the tapped entry itself, so taps on the "fromUser" tile arrive here too.
     */
    void onBgColorClick(BgColor bgColor);
}
