/*
 * Package-private adapter that writes each order's state text into tv_state and always applies
 * item_order_state_select_bg, so the background never varies from row to row.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.OrderBean;

class MedicalListStateRvAdepter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MedicalListStateRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {

        helper.setText(R.id.tv_state,item.getStateText());
        helper.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_select_bg);
    }
}
