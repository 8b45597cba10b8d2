// Stand-in for PanelSwitchHelper (com.effective.android.panel): the FrameLayout below the content that
// holds the PanelViews; it is shown only while a panel is open.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanelContainer extends FrameLayout {

    public PanelContainer(Context context) {
        super(context);
    }

    public PanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
