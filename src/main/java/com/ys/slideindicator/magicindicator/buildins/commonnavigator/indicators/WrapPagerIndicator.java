/*
 * Draws a rounded pill behind the selected title's text, placed from the PositionData list that
 * the navigator hands over through onPositionDataProvide. Each pager callback stores the position
 * and offset in fields and invalidates. onDraw then interpolates between the title at mPosition
 * and the title after it. onPageSelected only moves the pill while the state last recorded by
 * onPageScrollStateChanged is idle, so during a drag or settle the scroll callbacks alone drive
 * it.
 */
package com.ys.slideindicator.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ys.slideindicator.magicindicator.buildins.UIUtil;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A filled pill behind the selected title's text (10dp wider on each side, 6dp taller above and
 * below), sliding to the next title while the pager scrolls.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final int mVerticalPadding;
    private final int mHorizontalPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PositionData> mPositionDataList;
    private int mPosition;
    private float mPositionOffset;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public WrapPagerIndicator(Context context) {
        super(context);
        mVerticalPadding = UIUtil.dip2px(context, 6);
        mHorizontalPadding = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Clamping keeps a position outside the list from throwing: position 7 with 5 titles draws
        // at index 4.
        int index = Math.max(0, Math.min(mPosition, last));
        PositionData current = mPositionDataList.get(index);
        // On the last title, next is the title itself, so the offset changes nothing and the pill
        // stays where it is.
        PositionData next = mPositionDataList.get(Math.min(index + 1, last));
        float f = mPositionOffset;
        // Linear interpolation of each edge: with content left 100, the next title's left 300,
        // offset 0.5 and padding of 30px (10dp at density 3), left = 100 - 30 + 200 * 0.5 = 170.
        mRect.left = current.mContentLeft - mHorizontalPadding + (next.mContentLeft - current.mContentLeft) * f;
        mRect.right = current.mContentRight + mHorizontalPadding + (next.mContentRight - current.mContentRight) * f;
        mRect.top = current.mContentTop - mVerticalPadding + (next.mContentTop - current.mContentTop) * f;
        mRect.bottom = current.mContentBottom + mVerticalPadding + (next.mContentBottom - current.mContentBottom) * f;
        // A radius of half the height makes both ends fully round, whatever the text height.
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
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

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }
}
