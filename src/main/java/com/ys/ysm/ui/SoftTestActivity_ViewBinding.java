/*
 * Binds SoftTestActivity's testLL and inputHospitalLL to views in the source view, or in the
 * window's decor view by default. It throws if either id is missing or has another type, and
 * unbind clears both fields but throws IllegalStateException on a second call.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class SoftTestActivity_ViewBinding implements Unbinder {
    private SoftTestActivity target;

    public SoftTestActivity_ViewBinding(SoftTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SoftTestActivity_ViewBinding(SoftTestActivity target, View source) {
        this.target = target;

        target.testLL = Utils.findRequiredViewAsType(source, R.id.testLL, "field 'testLL'", LinearLayout.class);
        target.inputHospitalLL = Utils.findRequiredViewAsType(source, R.id.inputHospitalLL, "field 'inputHospitalLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SoftTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testLL = null;
        target.inputHospitalLL = null;
    }
}
