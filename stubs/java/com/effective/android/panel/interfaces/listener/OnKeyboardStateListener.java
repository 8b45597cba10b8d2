// Stand-in for PanelSwitchHelper (com.effective.android.panel): told when the helper shows or hides
// the soft keyboard (the height is not measured here and is given as 0).
package com.effective.android.panel.interfaces.listener;

public interface OnKeyboardStateListener {
    void onKeyboardChange(boolean visible, int height);
}
