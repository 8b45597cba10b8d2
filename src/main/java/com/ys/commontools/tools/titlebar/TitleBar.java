/*
 * Builds a title bar entirely in code: a 48dp back button on the left, an optional 48dp icon
 * button on the right and a single-line title centred between them, reading its title, colour and
 * icon from framework attributes in the layout. Both buttons forward clicks to the current
 * ButtonHandler, which the setter keeps non-null. The right button is hidden unless an icon was
 * given, and setters change title, colours and visibility afterwards.
 */
package com.ys.commontools.tools.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * A title bar: a back button on the left, a centred title and an optional icon button on the
 * right. Clicks go to the ButtonHandler (by default the back button finishes the activity).
 * <p>
 * Layout attributes (framework ones, so no custom attrs are needed): android:text = title,
 * android:textColor = title colour, android:src = right icon (the right button shows only when
 * one is given).
 */
public class TitleBar extends RelativeLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final ImageView rightView;
    /**
     * Never null after construction: setButtonHandler swaps a null argument for a new default
     * handler.
     */
    private ButtonHandler buttonHandler = new ButtonHandler();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp squares with 12dp padding on every side leave a 24dp area for each icon.
        int buttonSize = dp(48);
        int iconPadding = dp(12);

        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        backView.setImageDrawable(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        // The back arrow gets a fixed tint; setIconTintColor replaces it.
        backView.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN);
        LayoutParams backParams = new LayoutParams(buttonSize, buttonSize);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);
        // The lambda reads the field at click time, so a handler set later still receives the
        // click.
        backView.setOnClickListener(v -> buttonHandler.onLeftClick(v));

        rightView = new ImageView(context);
        rightView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        LayoutParams rightParams = new LayoutParams(buttonSize, buttonSize);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);
        rightView.setOnClickListener(v -> buttonHandler.onRightClick(v));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Side margins equal to a button's width keep the centred title from running under either
        // button; longer titles end in an ellipsis.
        titleParams.leftMargin = buttonSize;
        titleParams.rightMargin = buttonSize;
        addView(titleView, titleParams);

        setMinimumHeight(buttonSize);

        Drawable rightIcon = null;
        if (attrs != null) {
            // Each attribute is read with its own one-element array, so index 0 always refers to
            // it and each TypedArray is recycled right after use.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            // Without android:text the title stays empty until setTitleText is called.
            if (title != null) {
                titleView.setText(title);
            }
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            ColorStateList titleColor = a.getColorStateList(0);
            a.recycle();
            if (titleColor != null) {
                titleView.setTextColor(titleColor);
            }
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
            // getDrawable returns null when android:src is absent, which keeps the right button
            // hidden below.
            rightIcon = a.getDrawable(0);
            a.recycle();
        }
        rightView.setImageDrawable(rightIcon);
        rightView.setVisibility(rightIcon != null ? VISIBLE : GONE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Tints the back and right icons.
     */
    public void setIconTintColor(int color) {
        backView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        rightView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setRightIconVisible(boolean visible) {
        // Showing the button with no icon set leaves an empty 48dp click target that still calls
        // onRightClick.
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null handler restores the default behaviour.
     */
    public void setButtonHandler(ButtonHandler buttonHandler) {
        this.buttonHandler = buttonHandler != null ? buttonHandler : new ButtonHandler();
    }

    private int dp(float value) {
        // Truncates the converted value, e.g. 48dp at density 1.5 is 72px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
