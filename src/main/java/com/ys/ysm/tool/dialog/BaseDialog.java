/*
 * Fixes the order in which a centred dialog is set up. onCreate asks the subclass for its content
 * view and sizes the window to 80% of the screen width with wrap-content height on a transparent
 * background. It then lets the subclass wire the view and finally apply the mode. The static
 * confirmCard builds the rounded message card for subclasses without a layout file, and its tags
 * are what they look up with findViewWithTag.
 */
package com.ys.ysm.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the app's centred dialogs: a subclass makes its view (onCreateView), wires it
 * (onFindView) and applies its mode (onInitMode). The window has no title, a transparent
 * background and 80% of the screen width.
 */
public abstract class BaseDialog extends Dialog {

    private int mode;

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, which is why it sits in the
        // constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show(), so fields a subclass sets after construction but
        // before show() are already in place when the view is built.
        View view = onCreateView(LayoutInflater.from(getContext()));
        // A null view leaves the dialog without content and also skips onFindView.
        if (view != null) {
            setContentView(view);
        }
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the content's own rounded background show instead of
            // the default window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Writing the attributes back is what makes the changed width and height take effect.
            window.setAttributes(lp);
        }
        // Wiring comes after the window setup, and onInitMode runs last, once the views exist.
        if (view != null) {
            onFindView(view);
        }
        onInitMode(mode);
    }

    protected abstract View onCreateView(LayoutInflater inflater);

    protected abstract void onFindView(View view);

    protected abstract void onInitMode(int mode);

    /**
     * false keeps the dialog up on back and outside taps, so only its buttons close it.
     */
    public void setCanCancel(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * The white rounded card of the confirm dialogs: optional title, message, then 取消 | 确定.
     * The message view is tagged "message", the buttons "cancel" and "sure".
     */
    static LinearLayout confirmCard(Context context, String title, String message) {
        // Sizes are dp times density: at density 3 the padding is 60 px, the corner radius 30 px
        // and each button 144 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        card.setBackground(bg);
        // With a null title no title view is added, and the message becomes the card's first
        // child.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            card.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView messageView = new TextView(context);
        // Subclasses find this view and the buttons by their tags, so changing a tag string breaks
        // their lookups.
        messageView.setTag("message");
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        card.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Divider lines are at least 1 px thick, even when the density is below 1.
        card.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons get zero width and weight 1, so they split the row equally around the
        // divider.
        buttons.addView(button(context, "取消", "cancel", "#999999"),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        View split = new View(context);
        split.setBackgroundColor(Color.parseColor("#EEEEEE"));
        buttons.addView(split, new LinearLayout.LayoutParams(Math.max(1, (int) density), ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(button(context, "确定", "sure", "#0090FF"),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    private static TextView button(Context context, String text, String tag, String color) {
        TextView button = new TextView(context);
        button.setTag(tag);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
