/*
 * Draws the selection bar of a CommonNavigator along its bottom edge. It keeps the title positions
 * it is given, plus the last page and scroll offset from the pager. onDraw takes the bounds of the
 * current title and the next one and places each end of the bar between them, passing the offset
 * through that end's own interpolator. During a drag or settle only onPageScrolled moves the bar;
 * onPageSelected snaps it only when the pager is idle.
 */
package com.ys.slideindicator.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.ys.slideindicator.magicindicator.buildins.UIUtil;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A line along the bottom under the selected title. While the pager scrolls, the line's two
 * ends move to the next title, each with its own interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title, less xOffset on each side. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text, less xOffset on each side. */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mLineHeight;
    private float mXOffset;
    private float mRoundRadius;
    private int[] mColors;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    /**
     * The navigator's own list, refilled in place after each layout.
     */
    private List<PositionData> mPositionDataList;
    private int mPosition;
    private float mPositionOffset;
    /**
     * Lets onPageSelected tell a direct jump apart from the end of a scroll.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        // Default height is 3dp, for example 6px at density 2.
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Clamping keeps a position that is too large, or negative, inside the list; on the last
        // page, next is that same page, so the bar does not move.
        int index = Math.max(0, Math.min(mPosition, last));
        PositionData current = mPositionDataList.get(index);
        PositionData next = mPositionDataList.get(Math.min(index + 1, last));

        float left;
        float right;
        float nextLeft;
        float nextRight;
        if (mMode == MODE_WRAP_CONTENT) {
            left = current.mContentLeft + mXOffset;
            right = current.mContentRight - mXOffset;
            nextLeft = next.mContentLeft + mXOffset;
            nextRight = next.mContentRight - mXOffset;
        } else {
            left = current.mLeft + mXOffset;
            right = current.mRight - mXOffset;
            nextLeft = next.mLeft + mXOffset;
            nextRight = next.mRight - mXOffset;
        }
        // Example: left 100, nextLeft 300 and offset 0.5 with linear interpolators give 200.
        // Different start and end interpolators let the two ends move at different rates, so the
        // bar stretches and then shrinks.
        mLineRect.left = left + (nextLeft - left) * mStartInterpolator.getInterpolation(mPositionOffset);
        mLineRect.right = right + (nextRight - right) * mEndInterpolator.getInterpolation(mPositionOffset);
        mLineRect.bottom = getHeight();
        // The bar fills the bottom mLineHeight pixels of the view.
        mLineRect.top = getHeight() - mLineHeight;

        if (mColors != null && mColors.length > 0) {
            // Colour follows the current index: with 3 colours, index 4 uses colours[1]. With no
            // colours, the paint keeps whatever colour it already has.
            mPaint.setColor(mColors[index % mColors.length]);
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While not idle, onPageScrolled supplies the position and offset, and snapping here would
        // make the bar jump before the scroll ends.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mPosition = position;
            mPositionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }

    /**
     * None of the setters call invalidate; new values show at the next redraw.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null interpolator falls back to linear, so onDraw always has one.
        mStartInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * Line colour; with several colours, title i uses colours[i % count].
     */
    public void setColors(int... colors) {
        mColors = colors;
    }
}
