/*
 * Draws the image rotated around the view's center by an angle that grows with elapsed time, so
 * the image keeps turning while the view is shown. onSizeChanged stores the pivot. Each onDraw
 * rotates the canvas, advances the angle and calls invalidate to request the next frame.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 实现加载动画的ImageView
 */
public class LoadingImageView extends AppCompatImageView {

    //每毫秒0.6度
    private float stepSize = 0.6f;
    private float degree;
    private float cx;
    private float cy;
    /**
     * Time of the previous frame; the first frame's step is measured from when the view was
     * constructed.
     */
    private long lastMillis = AnimationUtils.currentAnimationTimeMillis();

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.rotate(degree, cx, cy);
            // At 0.6 degrees per millisecond, a 16 ms frame adds 9.6 degrees.
            float dt = AnimationUtils.currentAnimationTimeMillis() - lastMillis;
            degree += stepSize * dt;
            // Past 360 the angle restarts at 0 rather than keeping the remainder.
            degree = degree > 360 ? 0 : degree;
        }
        super.onDraw(canvas);
        lastMillis = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }
}
