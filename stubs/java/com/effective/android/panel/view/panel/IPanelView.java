// Stand-in for PanelSwitchHelper (com.effective.android.panel): a panel that a trigger view opens.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    /** Id of the view whose click opens (or closes) this panel. */
    int getBindingTriggerViewId();
}
