/*
 * Styles one order-action button from its label text. Pay now, confirm receipt, view logistics and
 * apply after-sale get white text on the select background. The other six labels get #666666 text
 * on the normal background.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.OrderBean;

public class GoodsOrderRvAdepter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public GoodsOrderRvAdepter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean item) {
        // The text is set per case rather than copied from the item, so only the ten listed labels
        // render. A label that matches no case leaves tv_state with whatever text, colour and
        // background the recycled view already had. The case strings must match those that
        // GoodsListRvAdepter adds and dispatches on.
        switch (item.getStateText()){
            case "取消订单":
                holder.setText(R.id.tv_state,"取消订单");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_normal_bg);
                break;
            // A highlighted button marks the step the order is waiting on.
            case "立即支付":
                holder.setText(R.id.tv_state,"立即支付");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_select_bg);
                break;
            case "申请退款":
                holder.setText(R.id.tv_state,"申请退款");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_normal_bg);
                break;
            case "取消退款":
                holder.setText(R.id.tv_state,"取消退款");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_normal_bg);
                break;
            case "删除订单":
                holder.setText(R.id.tv_state,"删除订单");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_normal_bg);
                break;
            case "确认收货":
                holder.setText(R.id.tv_state,"确认收货");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_select_bg);
                break;
            case "查看物流":
                holder.setText(R.id.tv_state,"查看物流");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_select_bg);
                break;
            case "查看退款":
                holder.setText(R.id.tv_state,"查看退款");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_normal_bg);
                break;
            case "去评价":
                holder.setText(R.id.tv_state,"去评价");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#666666"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_normal_bg);
                break;
            case "申请售后":
                holder.setText(R.id.tv_state,"申请售后");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#ffffffff"));
                holder.setBackgroundRes(R.id.tv_state,R.drawable.item_order_state_select_bg);
                break;
        }
    }
}
