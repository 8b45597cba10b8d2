/*
 * Binds entries from a used-coupon list. Each row shows the amount, the minimum spend, the title
 * and the expiry, with stop_at in seconds multiplied by 1000. Every row gets the gray used
 * background and a gray "已使用" state, whatever the item's other fields.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CouponListBean;
import com.ys.ysm.tool.TimeFormat;

public class CouponsRvAdepter extends BaseQuickAdapter<CouponListBean.DataBean.UsedBean, BaseViewHolder> {

    public CouponsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponListBean.DataBean.UsedBean item) {
        String monmey = "¥ " + item.getPrice();
        holder.setText(R.id.momeyTv, monmey);
        holder.setText(R.id.useTv, "满" + item.getCondition() + "元可用");
        // The title view id comes from the com.ys.videolibrary module's R, not this app's R.
        holder.setText(com.ys.videolibrary.R.id.titleTv, item.getTitle());
        holder.setText(R.id.couponsTimeTv, "有效期至" + TimeFormat.getTransUtils(item.getStop_at() * 1000));
        holder.setBackgroundRes(R.id.rela_bg, R.drawable.icon_coupons_gary);
        holder.setText(R.id.coupon_state_tv, "已使用");
        holder.setTextColor(R.id.coupon_state_tv, Color.parseColor("#FF999999"));
    }
}
