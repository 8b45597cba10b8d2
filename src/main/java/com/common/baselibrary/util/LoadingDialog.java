/*
 * A self-contained progress dialog. The constructor builds a dark rounded panel with a spinner and
 * a label, and makes the window transparent and undimmed so only the panel shows. showSafely and
 * dismissSafely guard the show and dismiss calls against an activity that is finishing or already
 * gone. findActivity unwraps a context to reach the activity behind it.
 */
package com.common.baselibrary.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The small "加载中..." box shown while a request runs (BaseActivity.showProgress and
 * BaseObserver with showLoading). Built in code, no layout resource.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Has to be requested before setContentView; requesting a window feature after the content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 110));
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC (204 of 255) makes the panel about 80% opaque black.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, dp(context, 10), 0, 0);
        box.addView(text);
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Zero dim amount leaves the screen behind the dialog unchanged.
            window.setDimAmount(0f);
        }
        // The back key can close the dialog, but a tap outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the box unless the activity is going away. */
    public void showSafely() {
        Activity activity = findActivity(getContext());
        // A context with no activity behind it is let through. Showing from a finishing or
        // destroyed activity would fail because its window token is no longer valid.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        // show() is skipped when the dialog is already showing.
        if (!isShowing()) {
            show();
        }
    }

    public void dismissSafely() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window was already removed together with its activity
            }
        }
    }

    /** The Activity behind a context, unwrapping ContextWrappers; null for other contexts. */
    public static Activity findActivity(Context context) {
        // Walks down the getBaseContext chain, such as a themed wrapper around an activity. The
        // loop ends at the first context that is not a ContextWrapper, or at null, and then
        // returns null.
        while (context instanceof ContextWrapper) {
            // Activity itself extends ContextWrapper, so it is caught here before it would be
            // unwrapped any further.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
