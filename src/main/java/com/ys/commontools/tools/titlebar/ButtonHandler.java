package com.ys.commontools.tools.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Receives the clicks of a TitleBar's buttons. Override the ones you need: by default the left
 * (back) button finishes the activity that shows the bar, and the right button does nothing.
 */
public class ButtonHandler {

    public void onLeftClick(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void onRightClick(View v) {
    }
}
