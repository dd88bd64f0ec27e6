/*
 * A single-method callback; CustomiseKeyFragment implements it and forwards each call to its child
 * panes.
 */
package com.soltavia.gujaratikeyboardfree.settings;

public interface IC_selectionRemove {
    void onSelectionRemove();
}
