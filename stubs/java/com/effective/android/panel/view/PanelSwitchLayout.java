// Stand-in for PanelSwitchHelper (com.effective.android.panel): the vertical LinearLayout holding the
// content container above the PanelContainer; PanelSwitchHelper finds it in the activity.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PanelSwitchLayout extends LinearLayout {

    public PanelSwitchLayout(Context context) {
        this(context, null);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
