/*
 * Binds an order action button whose label and style depend only on the row's layout position; the
 * String item itself is never read.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;

public class StateExchangeRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StateExchangeRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Position 0 gets gray text on the normal background and position 1 gets white text on the
        // select background. Rows past index 1 receive no text or style here, so they show
        // whatever the layout or an earlier binding set.
        int position = helper.getLayoutPosition();
        switch (position) {
            case 0:
                helper.setText(R.id.tv_state, "查看物流");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_normal_bg);
                break;
            case 1:
                helper.setText(R.id.tv_state, "确定收货");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
        }
    }
}
