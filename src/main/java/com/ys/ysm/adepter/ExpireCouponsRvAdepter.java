/*
 * Renders a coupon as expired. Price, minimum-spend text, title and end date come from the bean,
 * while the background, the "expired" label and its colour are fixed, so every row looks disabled
 * whatever its data.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CouponListBean;
import com.ys.ysm.tool.TimeFormat;

public class ExpireCouponsRvAdepter extends BaseQuickAdapter<CouponListBean.DataBean.ExpireBean, BaseViewHolder> {

    public ExpireCouponsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponListBean.DataBean.ExpireBean item) {

        holder.setText(R.id.momeyTv,item.getPrice());
        holder.setText(R.id.useTv,"满" + item.getCondition() + "元可用");
        holder.setText(com.ys.videolibrary.R.id.titleTv,item.getTitle());

        // Stop_at is in seconds, and multiplying by 1000L turns it into milliseconds for
        // TimeFormat; for example, 60 becomes 60000.
        holder.setText(R.id.couponsTimeTv,"有效期至" + TimeFormat.getTransUtils(item.getStop_at().longValue() * 1000L));

        holder.setBackgroundRes(R.id.rela_bg,R.drawable.icon_coupons_gary);
        holder.setText(R.id.coupon_state_tv,"已过期");
        holder.setTextColor(R.id.coupon_state_tv, Color.parseColor("#FF999999"));
    }
}
