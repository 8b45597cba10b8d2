/*
 * Reads the pixel height of the held activity's default display. Each call queries the window
 * manager again, so nothing is cached.
 */
package com.ys.ysm.bean;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display.
 */
public class ScreenInfo {
    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new DisplayMetrics is filled on every call. The activity must still have a window manager
     * when this runs.
     */
    public int getHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
