// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the picker window, a Dialog built in
// code with a cancel / title / confirm bar over a row of NumberPicker wheels that the subclass adds.
// Confirm hands the pick to the listener (returnData) and closes the window.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
    }

    /** Adds the wheels (and their labels) to the row. */
    protected abstract void addWheels(LinearLayout row);

    /** Reads the wheels and calls the listener. */
    public abstract void returnData(View clickView);

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Drops the built window, so the next show() builds the wheels from the current data. */
    protected void invalidate() {
        dismiss();
        dialog = null;
    }

    protected NumberPicker newWheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(Math.max(min, Math.min(value, max)));
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor exists only from API 29, so below Android 10 the center color
        // is dropped here, while the library's own wheel widget applies it on any version.
        if (mPickerOptions.textColorCenter != 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
        }
        return wheel;
    }

    protected void addLabel(LinearLayout row, String label) {
        if (label != null && label.length() > 0) {
            TextView text = new TextView(mPickerOptions.context);
            text.setText(label);
            text.setPadding(4, 0, 12, 0);
            row.addView(text);
        }
    }

    private Dialog createDialog() {
        Context context = mPickerOptions.context;
        final Dialog window = new Dialog(context);
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setCancelable(mPickerOptions.cancelable);
        window.setCanceledOnTouchOutside(mPickerOptions.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mPickerOptions.bgColorWheel);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText(mPickerOptions.textContentCancel);
        cancel.setTextColor(mPickerOptions.textColorCancel);
        cancel.setOnClickListener(v -> window.dismiss());
        TextView title = new TextView(context);
        title.setText(mPickerOptions.textContentTitle);
        title.setTextColor(mPickerOptions.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText(mPickerOptions.textContentConfirm);
        submit.setTextColor(mPickerOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            returnData(v);
            window.dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        addWheels(row);
        root.addView(row);

        window.setContentView(root);
        // Without isDialog the stub still opens a Dialog, only pinned to the bottom at full width,
        // while the library attaches the picker to the activity's decor view instead.
        if (!mPickerOptions.isDialog && window.getWindow() != null) {
            window.getWindow().setGravity(Gravity.BOTTOM);
            window.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return window;
    }
}
