package com.ys.ysm.tool;

import android.content.res.Resources;

/**
 * Screen-unit conversion with the system display density.
 */
public class UIHelper {

    /**
     * dp to whole pixels, rounded: 200 dp at density 3 gives 600 px.
     */
    public static int dip2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
