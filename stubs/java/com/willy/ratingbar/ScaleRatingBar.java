// Stand-in for ome450901's SimpleRatingBar (com.willy.ratingbar): a View drawing a row of stars filled up
// to the rating. Tapping a star sets the rating to that star's number. From XML it reads, by name,
// srb_numStars (default 5), srb_rating, srb_isIndicator and srb_clickable.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScaleRatingBar extends View {

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int numStars = 5;
    private float rating;
    private boolean touchable = true;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colours are fixed and no star drawables are read here, while the library draws its
        // stars from srb_drawableEmpty and srb_drawableFilled.
        emptyPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFFB300);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("srb_numStars".equals(name)) {
                numStars = attrs.getAttributeIntValue(i, numStars);
            } else if ("srb_rating".equals(name)) {
                rating = attrs.getAttributeFloatValue(i, rating);
            } else if ("srb_isIndicator".equals(name)) {
                touchable &= !attrs.getAttributeBooleanValue(i, false);
            } else if ("srb_clickable".equals(name)) {
                touchable &= attrs.getAttributeBooleanValue(i, true);
            }
        }
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(rating, numStars));
        invalidate();
    }

    private float starSize() {
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numStars;
        return Math.min(width, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star is a fixed 24 dp, so 5 stars at density 2 ask for 240 px plus padding; the
        // library sizes stars from srb_starWidth and srb_starHeight.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int width = size * numStars + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * size;
            float top = getPaddingTop();
            starPath(left, top, size);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void starPath(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size * 0.48f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        // The rating changes only when the finger lifts; the library also follows a drag
        // (ACTION_MOVE) when srb_scrollable is on.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float size = starSize();
            if (size > 0) {
                setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / size));
            }
            performClick();
        }
        return true;
    }
}
