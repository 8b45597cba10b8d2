// Stand-in for PanelSwitchHelper (com.effective.android.panel): the RelativeLayout holding the chat
// content and the input row. From XML it reads app:edit_view (the id of the input field; read by name,
// so the app only has to declare it). A touch that starts on a child not containing the input field
// (e.g. the message list) closes the keyboard or panel, as the library's auto reset does.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeContentContainer extends RelativeLayout {

    private int editViewId;
    private Runnable resetAction;

    public RelativeContentContainer(Context context) {
        this(context, null);
    }

    public RelativeContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("edit_view".equals(attrs.getAttributeName(i))) {
                editViewId = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    public int getEditViewId() {
        return editViewId;
    }

    public void setResetAction(Runnable resetAction) {
        this.resetAction = resetAction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && resetAction != null) {
            Rect hit = new Rect();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                child.getHitRect(hit);
                if (child.getVisibility() == VISIBLE && hit.contains((int) ev.getX(), (int) ev.getY())) {
                    if (editViewId == 0 || child.findViewById(editViewId) == null) {
                        resetAction.run();
                    }
                    break;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
