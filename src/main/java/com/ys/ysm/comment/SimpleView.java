/*
 * A package-private custom View that creates its paint and rectangle in every constructor through
 * init, then leaves measuring and drawing to View. onMeasure reads the width and height modes and
 * sizes from the measure specs into locals after super has already set the measured dimensions.
 */
package com.ys.ysm.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class SimpleView extends View {

    private Paint mPaint;
    private RectF mRectF;

    public SimpleView(Context context) {
        super(context);
        init();
    }

    public SimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so mPaint and mRectF are non-null whenever onMeasure or
     * onDraw runs.
     */
    private void init() { //初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(30);
        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth, measureHeight;
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }





}
