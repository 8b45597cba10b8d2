/*
 * Shows a list of unused coupons, filling each row from a coupon bean. Each row gets its amount,
 * spending threshold, title and expiry, plus a coloured background and action label chosen from
 * the coupon's status and availability.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CouponListBean;
import com.ys.ysm.tool.TimeFormat;

public class NoUseCouponsRvAdepter extends BaseQuickAdapter<CouponListBean.DataBean.NotUsedBean, BaseViewHolder> {


    public NoUseCouponsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean.NotUsedBean item) {

        helper.setText(R.id.momeyTv, item.getPrice());
        helper.setText(R.id.useTv, "满" + item.getCondition() + "元可用");
        helper.setText(R.id.titleTv,   item.getTitle());
        // stop_at is widened to long before the multiply by 1000, so large values cannot overflow
        // int; for example 60 is passed to the formatter as 60000.
        helper.setText(R.id.couponsTimeTv, "有效期至" + TimeFormat.getTransUtils(item.getStop_at().longValue() * 1000));

        // The background and state label are set only when status is 1; for any other status they
        // keep whatever the layout or an earlier bind of this recycled row left there.
        if(item.getStatus() == 1) {
            if(item.getIs_available() == 2) { //不可用
                helper.setBackgroundRes(R.id.rela_bg, R.drawable.icon_coupons_gary);
                helper.setText(R.id.coupon_state_tv, "不可用");
                helper.setTextColor(R.id.coupon_state_tv, Color.parseColor("#FF999999"));
            } else {
                helper.setBackgroundRes(R.id.rela_bg, R.drawable.icon_coupons_green);
                helper.setText(R.id.coupon_state_tv, "立即使用");
                helper.setTextColor(R.id.coupon_state_tv, Color.parseColor("#FF11C86A"));
            }
        }
    }
}
