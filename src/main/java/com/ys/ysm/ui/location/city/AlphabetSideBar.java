/*
 * Draws a vertical strip of the letters A to Z, each in an equal-height cell, and reports which
 * letter a finger is over. onSizeChanged sets the cell height. onTouchEvent maps each down or move
 * position to a cell through computePosition, which updates the selected index and the touching
 * flag and notifies the listener only when the index changes. onDraw paints the selected cell's
 * background and text colour from that shared state, and lifting or cancelling the touch clears
 * the selection.
 */
package com.ys.ysm.ui.location.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * <p>城市字母导航</p>
 */
public class AlphabetSideBar extends View {

    /**
     * There are 26 cells; their count divides the view height and bounds the index clamp in
     * computePosition.
     */
    private String[] alphabets = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint paint;

    /**
     * Height of one letter cell, set in onSizeChanged as view height divided by the letter count;
     * for example, a 520 px tall view gives 20 px per letter.
     */
    private float symbolHeight;

    private int normalTextColor = Color.parseColor("#11C86A");
    private int selectTextColor = Color.parseColor("#333333");
    private int selectBgColor = Color.parseColor("#f6f6f6");

    // -1: 当前没有选中的字母
    private int which = -1;
    /**
     * True from the first computePosition of a touch until its up or cancel; onDraw highlights a
     * cell only while it is set.
     */
    private boolean isTouching;

    private OnAlphabetChangedListener onAlphabetChangedListener;

    public AlphabetSideBar(Context context) {
        this(context, null);
    }

    public AlphabetSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphabetSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 11 scaled by screen density, so the text is 11 dp; at a density of 3 that is 33 px.
        paint.setTextSize(11 * getContext().getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 每个字符块大小等分
        symbolHeight = h * 1.0f / alphabets.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < alphabets.length; i++) {
            float vw = getWidth();

            float left = 0f;
            float top = i * symbolHeight;
            float right = vw;
            float bottom = top + symbolHeight;

            // x,y:中心坐标
            float x = vw / 2f;
            // This baseline centres the glyphs vertically: ascent is negative and descent
            // positive, so subtracting their average from the cell centre moves the baseline down.
            // For example, a cell from 20 to 40 with ascent -10 and descent 3 gives y = 30 + 3.5 =
            // 33.5.
            float y = bottom - symbolHeight / 2f - (paint.descent() + paint.ascent()) / 2;

            int color = normalTextColor;
            // The highlight is drawn only while a finger is down on this cell; the same paint is
            // reused, so its colour and style are set again before the text below.
            if (isTouching && i == which) {
                color = selectTextColor;
                paint.setColor(selectBgColor);
                canvas.drawRect(left, top, right, bottom, paint); // 绘制背景
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(String.valueOf(alphabets[i]), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the gesture, so drags along the bar keep
        // arriving here.
        getParent().requestDisallowInterceptTouchEvent(true);// 请求父控件不要拦截事件

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                computePosition(event.getY());
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                which = -1;
                invalidate();
                break;
        }

        // Consumes every event, including ones not handled above, so the later moves and the up
        // keep arriving.
        return true;
    }

    // 根据当前event的Y坐标判断按下的字母的位置
    private void computePosition(float y) {
        // Cell index from the touch y, with y above or below the bar clamped to the first or last
        // letter; for example, y 45 with 20 px cells gives index 2, which is C.
        int which = (int) (y / symbolHeight);
        if (which < 0) which = 0;
        else if (which >= alphabets.length) which = alphabets.length - 1;

        // 如果当前所用位置和原来位置一样,则不做操作
        if (isTouching && this.which == which) return;

        isTouching = true;

        // After a lift the index is -1, so the first cell of a new touch is always reported, even
        // if it is the letter chosen last time.
        if (this.which != which && onAlphabetChangedListener != null) {
            onAlphabetChangedListener.onAlphabetChanged(alphabets[which]);
        }

        this.which = which;

        invalidate();
    }

    public interface OnAlphabetChangedListener {
        void onAlphabetChanged(String alphabet);
    }

    public void setOnAlphabetChangedListener(OnAlphabetChangedListener onAlphabetChangedListener) {
        this.onAlphabetChangedListener = onAlphabetChangedListener;
    }
}
