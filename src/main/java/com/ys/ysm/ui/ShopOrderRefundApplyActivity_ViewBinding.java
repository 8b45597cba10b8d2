/*
 * Connects ShopOrderRefundApplyActivity's annotated fields to views found in a source view, and
 * routes clicks on the commit view to the activity's commit_tv method. Each lookup throws if the
 * id is missing or has the wrong view type. unbind clears every field and the click listener and
 * may run only once; a second call throws IllegalStateException.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class ShopOrderRefundApplyActivity_ViewBinding implements Unbinder {
    private ShopOrderRefundApplyActivity target;

    /**
     * Kept so unbind can remove the click listener from the commit view.
     */
    private View view2131231037;

    public ShopOrderRefundApplyActivity_ViewBinding(ShopOrderRefundApplyActivity target) {
        // Without a source view, the activity's window decor view is searched, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShopOrderRefundApplyActivity_ViewBinding(final ShopOrderRefundApplyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commit_tv' and method 'commit_tv'");
        target.commit_tv = Utils.castView(view, R.id.commit_tv, "field 'commit_tv'", TextView.class);
        view2131231037 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the current one is handled,
        // which keeps a double tap from starting uploadJson twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit_tv();
            }
        });
        target.wuliuEdit = Utils.findRequiredViewAsType(source, R.id.wuliuEdit, "field 'wuliuEdit'", EditText.class);
        target.text_input_et = Utils.findRequiredViewAsType(source, R.id.text_input_et, "field 'text_input_et'", EditText.class);
        target.rv_photo_list = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rv_photo_list'", RecyclerView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", TextView.class);
        target.state_ll = Utils.findRequiredViewAsType(source, R.id.state_ll, "field 'state_ll'", LinearLayout.class);
        target.check_reason_tv = Utils.findRequiredViewAsType(source, R.id.check_reason_tv, "field 'check_reason_tv'", TextView.class);
        target.textCountTv = Utils.findRequiredViewAsType(source, R.id.textCountTv, "field 'textCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopOrderRefundApplyActivity target = this.target;
        // A null target marks an instance that was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commit_tv = null;
        target.wuliuEdit = null;
        target.text_input_et = null;
        target.rv_photo_list = null;
        target.stateTv = null;
        target.state_ll = null;
        target.check_reason_tv = null;
        target.textCountTv = null;

        view2131231037.setOnClickListener(null);
        view2131231037 = null;
    }
}
