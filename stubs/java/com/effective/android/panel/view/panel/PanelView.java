// Stand-in for PanelSwitchHelper (com.effective.android.panel): one panel inside a PanelContainer, a
// FrameLayout. From XML it reads app:panel_layout (a layout inflated into it; children written inside
// it work too) and app:panel_trigger (the id of the view whose click toggles it). The attributes are
// read by name, so the app only has to declare them (format reference).
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {

    private int triggerViewId;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("panel_layout".equals(attrs.getAttributeName(i))) {
                layoutId = attrs.getAttributeResourceValue(i, 0);
            } else if ("panel_trigger".equals(attrs.getAttributeName(i))) {
                triggerViewId = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }
}
