package com.ys.ysm.tool;

/**
 * The app's grid gaps: the same decoration as the image picker's
 * {@link com.common.baselibrary.imagepicker.view.GridSpacingItemDecoration}, under the name the
 * screens import.
 */
public class GridSpacingItemDecoration extends com.common.baselibrary.imagepicker.view.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
