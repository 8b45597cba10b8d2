/*
 * Styles an order's action button from the label that OrderBean reports as its state. The switch
 * in convert maps each known label to one of two looks: gray #666666 text on
 * item_order_state_normal_bg, or white text on item_order_state_select_bg. Each case writes back
 * exactly the label it matched, so a matched row displays its own state text.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.OrderBean;

public class StateRvAdepter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public StateRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Matching uses exact String equality: 17 labels are listed, 6 with the normal look and 11
        // with the highlighted look. A label not listed sets nothing on tv_state. A String switch
        // calls hashCode on its value, so a null state text throws NullPointerException.
        switch (item.getStateText()) {
            // Normal look: every case that sets #666666 pairs it with item_order_state_normal_bg.
            case "取消退款":
                helper.setText(R.id.tv_state, "取消退款");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_normal_bg);
                break;
            // Highlighted look: every case that sets white #ffffffff pairs it with
            // item_order_state_select_bg.
            case "申请退款":
                helper.setText(R.id.tv_state, "申请退款");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "删除订单":
                helper.setText(R.id.tv_state, "删除订单");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_normal_bg);
                break;
            case "去评价":
                helper.setText(R.id.tv_state, "去评价");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_normal_bg);
                break;
            case "生成二维码":
                helper.setText(R.id.tv_state, "生成二维码");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "取消订单":
                helper.setText(R.id.tv_state, "取消订单");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_normal_bg);
                break;
            case "立即支付":
                helper.setText(R.id.tv_state, "立即支付");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            // This label has a space on each side, both in the match and in the displayed text.
            // The state text must carry both spaces to reach this case.
            case " 退单 ":
                helper.setText(R.id.tv_state, " 退单 ");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "申请退单":
                helper.setText(R.id.tv_state, "申请退单");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "结束服务":
                helper.setText(R.id.tv_state, "结束服务");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_normal_bg);
                break;
            case "电话联系":
                helper.setText(R.id.tv_state, "电话联系");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "立即上门":
                helper.setText(R.id.tv_state, "立即上门");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "待评价":
                helper.setText(R.id.tv_state, "待评价");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_normal_bg);
                break;
            case "结束订单":
                helper.setText(R.id.tv_state, "结束订单");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "咨询记录":
                helper.setText(R.id.tv_state, "咨询记录");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            case "去咨询":
                helper.setText(R.id.tv_state, "去咨询");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
            // This is the last case and there is no default, so any other label leaves tv_state as
            // it was.
            case "立即接单":
                helper.setText(R.id.tv_state, "立即接单");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.item_order_state_select_bg);
                break;
        }
    }


}
