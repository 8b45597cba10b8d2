package com.ys.commontools.tools;

import android.content.Context;

/**
 * dp to pixel conversion with the density of the given context.
 */
public class PxUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
