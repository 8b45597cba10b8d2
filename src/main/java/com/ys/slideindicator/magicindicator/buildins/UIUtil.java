package com.ys.slideindicator.magicindicator.buildins;

import android.content.Context;

/**
 * Size helpers.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp to whole pixels with the density of context, rounded (e.g. 3.5dp at density 2 is 7px).
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
