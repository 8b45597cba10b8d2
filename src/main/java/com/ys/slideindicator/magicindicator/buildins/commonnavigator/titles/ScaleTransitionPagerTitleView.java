/*
 * Adds a size change to the colour switch of SimplePagerTitleView: the selected title is drawn at
 * full size, and a deselected one is drawn at mMinScale on both axes.
 */
package com.ys.slideindicator.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A SimplePagerTitleView that is also shrunk to minScale while its page is not selected.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }

    /**
     * Takes effect at the next onDeselected call; a title that is already deselected keeps its old
     * scale until then.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
