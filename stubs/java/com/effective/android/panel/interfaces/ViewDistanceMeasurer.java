// Stand-in for PanelSwitchHelper (com.effective.android.panel): tells the helper how much of a tagged
// content view is unfilled. This stand-in keeps the measurers but moves no content (see PanelSwitchHelper).
package com.effective.android.panel.interfaces;

public interface ViewDistanceMeasurer {
    String getViewTag();

    int getUnfilledHeight();
}
