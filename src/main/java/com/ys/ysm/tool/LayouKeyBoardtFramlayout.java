package com.ys.ysm.tool;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Records the left, top and right system insets and zeroes them before the default handling runs,
 * so content is not padded on those edges.
 */
public class LayouKeyBoardtFramlayout extends LinearLayout {
    private int[] mInsets = new int[4];


    public LayouKeyBoardtFramlayout(Context context) {
        super(context);
    }


    public LayouKeyBoardtFramlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public LayouKeyBoardtFramlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returns the insets around the clipping View's content. Each element of the array represents a
     * content edge.
     */
    public final int[] getInsets() {
        // Returns the live array, not a copy. Index 3 is never written and stays 0.
        return mInsets;
    }


    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below KitKat the insets pass through unchanged and mInsets stays all zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            // The bottom inset is passed through so the layout still resizes for the keyboard
            insets.left = insets.top = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
