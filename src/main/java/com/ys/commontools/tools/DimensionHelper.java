package com.ys.commontools.tools;

import android.content.res.Resources;

/**
 * Density conversions that need no Context (they use the system display metrics).
 */
public class DimensionHelper {

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }
}
