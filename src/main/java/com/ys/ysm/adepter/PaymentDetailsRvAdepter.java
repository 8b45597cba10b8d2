/*
 * Shows a payment history list, filling each row with its time, amount, service fee, an
 * income-type title with a matching amount colour, and a settlement-state label.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.PayDetailListBean;

public class PaymentDetailsRvAdepter extends BaseQuickAdapter<PayDetailListBean.DataBean, BaseViewHolder> {


    public PaymentDetailsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayDetailListBean.DataBean item) {

        // The creation time is shown as the bean gives it, with no formatting.
        helper.setText(R.id.tvTime, item.getCreate_at());
        helper.setText(R.id.moneyTv, "¥ " + item.getMoney());
        helper.setText(R.id.tvServerPrice, "平台服务费: ¥ " + item.getService_charge());

        // Type 1 is order income with a red amount; every other type value is shown as video
        // income in green.
        if (item.getType() == 1) {
            helper.setText(R.id.tvTitle, "订单收益");
            helper.setTextColor(R.id.moneyTv, Color.parseColor("#FFFE4836"));

        } else {
            helper.setText(R.id.tvTitle, "视频收益");
            helper.setTextColor(R.id.moneyTv, Color.parseColor("#FF11C86A"));

        }

        // Only status 1 is shown as still settling; any other value, including unknown codes,
        // reads as settled.
        if (item.getStatus() == 1) {
            helper.setText(R.id.stateTv, "结算中");

        } else {
            helper.setText(R.id.stateTv, "已结算");

        }


    }
}
