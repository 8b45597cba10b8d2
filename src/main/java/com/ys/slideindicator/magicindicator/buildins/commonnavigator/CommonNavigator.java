/*
 * Builds and runs a page-title strip for a MagicIndicator. Once attached, init discards all child
 * views and rebuilds a tree of frames: an indicator layer, with a horizontal row of title views
 * from the adapter on top of it. It reruns whenever the adapter is replaced or reports a change
 * while attached. After each layout pass, the titles' bounds are collected into mPositionDataList,
 * handed to the indicator, and used to scroll the selected title to the middle. Pager events
 * arrive through the IPagerNavigator methods and are passed on to the indicator, and
 * onPageSelected also updates title selection and scrolling.
 */
package com.ys.slideindicator.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.slideindicator.magicindicator.abs.IPagerNavigator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles (one per page, from the adapter) with an indicator drawn over the row under the
 * selected title. In adjust mode the titles share the whole width by weight; otherwise they keep
 * their own width and the row scrolls sideways, keeping the selected title in view.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    /**
     * True only between onAttachToMagicIndicator and onDetachFromMagicIndicator; while false, a
     * new adapter is stored but no views are built.
     */
    private boolean mAttached;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;

    /**
     * Reused and refilled after each layout; the indicator receives this same instance, so it sees
     * the new positions after every pass.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Selected page, clamped to the title range whenever titles exist; it survives rebuilds, so a
     * data change keeps the selection.
     */
    private int mCurrentIndex;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAttached) {
                init();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter again does nothing, so the observer is never registered twice
        // on it.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            init();
        }
    }

    /**
     * Builds the title row and the indicator from the adapter, keeping the selected index.
     */
    private void init() {
        // Drops everything built before; mIndicator and mScrollView are reset so that a rebuild
        // without an adapter, or in adjust mode, does not act on old views.
        removeAllViews();
        mPositionDataList.clear();
        mIndicator = null;
        mScrollView = null;

        FrameLayout content = new FrameLayout(getContext());
        // Adjust mode skips the scroll view, since the titles fill the width by weight. Otherwise
        // the content may be wider than the navigator, and fillViewport stretches it to at least
        // the visible width when the titles are few.
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // The indicator container is added first, so the title row, added after it, draws on top
        // of it.
        FrameLayout indicatorContainer = new FrameLayout(getContext());
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Without an adapter the empty frames stay, so onLayout still finds a title container and
        // simply collects no positions.
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the container can hold fewer children than
            // getCount.
            if (!(titleView instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                // Zero width plus weight splits the row: weights 1, 1 and 2 on a 400px row give
                // 100, 100 and 200px.
                lp.weight = mAdapter.getTitleWeight(getContext(), i);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) titleView, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            indicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            // Example: selected index 5, rebuilt with 3 pages, gives 2; zero pages gives 0.
            mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, count - 1));
        } else {
            mCurrentIndex = 0;
        }
        // Titles are marked and the indicator jumps to the selected page now, but the positions
        // only arrive at the next onLayout.
        applySelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    private void applySelection() {
        // Also called from onPageSelected, possibly before init has built the container, hence the
        // null check.
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == mCurrentIndex) {
                    ((IPagerTitleView) child).onSelected(i, count);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, count);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Bounds are only valid after layout, so collecting and scrolling here keeps the indicator
        // and the scroll in step with current sizes; the scroll is instant so that it does not
        // animate on every pass.
        collectPositions();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        scrollToCurrent(false);
    }

    /**
     * Reads where each title ended up, and where its text sits inside it.
     */
    private void collectPositions() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                Paint paint = tv.getPaint();
                CharSequence text = tv.getText();
                int textWidth = (int) paint.measureText(text == null ? "" : text.toString());
                Paint.FontMetrics fm = paint.getFontMetrics();
                int textHeight = (int) (fm.descent - fm.ascent);
                // Text is taken as centred in the view: a title at 100..300 (width 200) with text
                // 80px wide gives content 160..240.
                data.mContentLeft = data.mLeft + (data.width() - textWidth) / 2;
                data.mContentRight = data.mContentLeft + textWidth;
                data.mContentTop = data.mTop + (v.getHeight() - textHeight) / 2;
                data.mContentBottom = data.mContentTop + textHeight;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    private void scrollToCurrent(boolean smooth) {
        // Returns at once in adjust mode, where there is no scroll view, and before the first
        // layout, when the list is still shorter than the index.
        if (mScrollView == null || mCurrentIndex >= mPositionDataList.size()) {
            return;
        }
        // Centres the selected title: a title centre of 500 in a navigator 400px wide gives x =
        // 300. HorizontalScrollView clamps values outside its range, such as the negative x of the
        // first title.
        int x = mPositionDataList.get(mCurrentIndex).horizontalCenter() - getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        // With no titles yet, the raw position is kept, and init clamps it once titles exist.
        if (mTitleContainer != null && mTitleContainer.getChildCount() > 0) {
            mCurrentIndex = Math.max(0, Math.min(position, mTitleContainer.getChildCount() - 1));
        }
        applySelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
        // Animated here, unlike the instant scroll after a layout.
        scrollToCurrent(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // The views are left in place; only rebuilds on adapter changes stop.
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter so that mObserver fires and init runs if attached.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
