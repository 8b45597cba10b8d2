/*
 * Wires the refund screen's views to its fields and routes taps on the submit button to its commit
 * method. The constructor fills every field from the given root view. unbind must be called only
 * once; afterwards the fields are null and the button has no listener.
 */
package com.ys.ysm.ui.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.R;

public class ApplyShopOrderRefundActivity_ViewBinding implements Unbinder {

    private ApplyShopOrderRefundActivity target;
    private View view;

    /**
     * Uses the activity window's decor view as the root, so every bound view must already be in
     * the inflated layout.
     */
    public ApplyShopOrderRefundActivity_ViewBinding(ApplyShopOrderRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyShopOrderRefundActivity_ViewBinding(final ApplyShopOrderRefundActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.rv_photo_list = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rv_photo_list'", RecyclerView.class);
        target.refundContentTv = (TextView) Utils.findRequiredViewAsType(source, R.id.refundContentTv, "field 'refundContentTv'", TextView.class);
        target.text_input_et = (EditText) Utils.findRequiredViewAsType(source, R.id.text_input_et, "field 'text_input_et'", EditText.class);
        target.wuliuEdit = (EditText) Utils.findRequiredViewAsType(source, R.id.wuliuEdit, "field 'wuliuEdit'", EditText.class);
        target.user_head_img = (CircleImageView) Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
        target.associateTv = (TextView) Utils.findRequiredViewAsType(source, R.id.associateTv, "field 'associateTv'", TextView.class);
        target.addressTv = (TextView) Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
        target.returnMoneyTv = (TextView) Utils.findRequiredViewAsType(source, R.id.returnMoneyTv, "field 'returnMoneyTv'", TextView.class);
        target.expressTv = (TextView) Utils.findRequiredViewAsType(source, R.id.expressTv, "field 'expressTv'", TextView.class);
        target.returnRela = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.returnRela, "field 'returnRela'", RelativeLayout.class);

        View view_commit = Utils.findRequiredView(source, R.id.commit_tv, "field 'commit_tv' and method 'commit_tv'");
        target.commit_tv = (TextView) Utils.castView(view_commit, R.id.commit_tv, "field 'commit_tv'", TextView.class);
        // The button is kept so unbind can remove its click listener.
        view = view_commit;
        // The debouncing listener drops a second tap that arrives right after a handled one, so a
        // quick double tap does not call commit_tv twice.
        view_commit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit_tv();
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ApplyShopOrderRefundActivity trigger = target;
        target = null;
        trigger.rv_photo_list = null;
        trigger.refundContentTv = null;
        trigger.text_input_et = null;
        trigger.wuliuEdit = null;
        trigger.user_head_img = null;
        trigger.associateTv = null;
        trigger.addressTv = null;
        trigger.returnMoneyTv = null;
        trigger.expressTv = null;
        trigger.returnRela = null;
        trigger.commit_tv = null;

        // Removing the listener releases the activity reference held by the anonymous listener.
        view.setOnClickListener(null);
        view = null;
    }
}
