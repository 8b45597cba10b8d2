package com.ys.ysm.tool.rule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler the user drags to pick a whole number between a minimum and a maximum. The
 * value sits under the centre marker; ticks are drawn every unit, longer ones with a label every
 * ten. Each change of the value is reported to the OnValueChangeListener.
 */
public class ScaleRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float spacing;

    private float value = 0f;
    private float maxValue = 100f;
    private float minValue = 0f;
    private float lastX;
    private float dragOffset;
    private OnValueChangeListener listener;

    public ScaleRulerView(Context context) {
        this(context, null);
    }

    public ScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        tickPaint.setColor(Color.parseColor("#CCCCCC"));
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.parseColor("#2BC38B"));
        markPaint.setStrokeWidth(3 * density);
    }

    /**
     * Sets the value shown and the range it may take, and reports that value to the listener
     * already set (AddWeightRecordActivity sets its listeners on a first call and sets the rulers
     * again, so that an untouched ruler still gives the value it shows).
     */
    public void initViewParam(float defaultValue, float maxValue, float minValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.value = clamp(Math.round(defaultValue));
        invalidate();
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (60 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float shown = value - dragOffset / spacing;
        int first = (int) Math.floor(shown - centerX / spacing) - 1;
        int last = (int) Math.ceil(shown + centerX / spacing) + 1;
        float top = 0;
        for (int i = Math.max(first, (int) Math.ceil(minValue)); i <= Math.min(last, (int) Math.floor(maxValue)); i++) {
            float x = centerX + (i - shown) * spacing;
            boolean major = i % 10 == 0;
            float length = (major ? 24 : (i % 5 == 0 ? 16 : 10)) * density;
            canvas.drawLine(x, top, x, top + length, tickPaint);
            if (major) {
                canvas.drawText(String.valueOf(i), x, top + length + 16 * density, textPaint);
            }
        }
        canvas.drawLine(centerX, top, centerX, top + 32 * density, markPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getX() - lastX;
                lastX = event.getX();
                int steps = (int) (dragOffset / spacing);
                if (steps != 0) {
                    dragOffset -= steps * spacing;
                    setValueInternal(value - steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int rest = Math.round(dragOffset / spacing);
                dragOffset = 0;
                setValueInternal(value - rest);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setValueInternal(float newValue) {
        float clamped = clamp(newValue);
        if (clamped != value) {
            value = clamped;
            if (listener != null) {
                listener.onValueChange(value);
            }
        } else if (newValue != clamped) {
            dragOffset = 0;
        }
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }
}
