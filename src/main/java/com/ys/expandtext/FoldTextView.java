package com.ys.expandtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that folds text longer than 3 lines: it shows the first 3 lines ending in
 * "… 展开". Tapping "展开" shows the whole text followed by "收起", which folds it again. Each tap
 * is reported to the OnTipClickListener. Short text is shown as it is; new text starts folded.
 */
public class FoldTextView extends AppCompatTextView {

    /**
     * flag is true when the text has just been expanded, false when it has just been folded.
     */
    public interface OnTipClickListener {
        void onTipClick(boolean flag);
    }

    private static final int FOLD_LINES = 3;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND_TIP = "展开";
    private static final String FOLD_TIP = "收起";
    private static final int TIP_COLOR = Color.parseColor("#11C86A");

    // No initializers: TextView's constructor calls setText before subclass fields are set up.
    private CharSequence mOriginalText;
    private boolean mExpanded;
    private boolean mInternalSet;
    private boolean mDirty;
    private int mLastWidth;
    private int mTipStart;
    private int mTipEnd;
    private boolean mTipPressed;
    private OnTipClickListener mOnTipClickListener;

    public FoldTextView(Context context) {
        super(context);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mOnTipClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mInternalSet) {
            mOriginalText = text;
            mExpanded = false;
            mTipStart = -1;
            mTipEnd = -1;
            mDirty = true;
            requestLayout();
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || (!mDirty && width == mLastWidth)) {
            return;
        }
        mLastWidth = width;
        mDirty = false;
        CharSequence shown = buildShownText(width);
        mInternalSet = true;
        super.setText(shown, BufferType.SPANNABLE);
        mInternalSet = false;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The original text, folded or with the fold tip, for a line width in pixels.
     */
    private CharSequence buildShownText(int width) {
        mTipStart = -1;
        mTipEnd = -1;
        CharSequence text = mOriginalText == null ? "" : mOriginalText;
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= FOLD_LINES) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mExpanded) {
            builder.append(text).append(" ");
            mTipStart = builder.length();
            builder.append(FOLD_TIP);
        } else {
            String suffix = ELLIPSIS + " " + EXPAND_TIP;
            float suffixWidth = paint.measureText(suffix);
            int lineStart = layout.getLineStart(FOLD_LINES - 1);
            int end = layout.getLineEnd(FOLD_LINES - 1);
            while (end > lineStart && (text.charAt(end - 1) == '\n'
                    || paint.measureText(text, lineStart, end) + suffixWidth > width)) {
                end--;
            }
            builder.append(text.subSequence(0, end)).append(ELLIPSIS).append(" ");
            mTipStart = builder.length();
            builder.append(EXPAND_TIP);
        }
        mTipEnd = builder.length();
        builder.setSpan(new ForegroundColorSpan(TIP_COLOR), mTipStart, mTipEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Only touches on the tip are taken; others go on as for a plain TextView (so a list row
     * holding this view still gets its clicks).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTipPressed = isOnTip(event);
                if (mTipPressed) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTipPressed) {
                    mTipPressed = false;
                    if (isOnTip(event)) {
                        toggle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTipPressed) {
                    mTipPressed = false;
                    return true;
                }
                break;
            default:
                if (mTipPressed) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnTip(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || mTipStart < 0) {
            return false;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        return offset >= mTipStart && offset <= mTipEnd;
    }

    private void toggle() {
        mExpanded = !mExpanded;
        mDirty = true;
        requestLayout();
        if (mOnTipClickListener != null) {
            mOnTipClickListener.onTipClick(mExpanded);
        }
    }
}
