package com.ys.commontools.tools;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorTools {

    /**
     * The same colour with its alpha multiplied by fraction (0 = transparent, 1 = unchanged).
     */
    public static int changeAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * fraction);
        alpha = Math.max(0, Math.min(255, alpha));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
