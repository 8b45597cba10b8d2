/*
 * Styles each recharge amount tile by its selected flag. A selected tile gets the bg_green_10
 * background with white text; any other gets bg_hui_10 with green amount text and grey coupon
 * text.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.MoneyRecharegeBean;

public class MoneyRecharegeRvAdepter extends BaseQuickAdapter<MoneyRecharegeBean, BaseViewHolder> {
    public MoneyRecharegeRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyRecharegeBean item) {
        // Both branches set the background and both text colours, so a recycled row always takes
        // this item's styling. No text is set here.
        if (item.isSelect()) {
            //选中
            helper.setBackgroundRes(R.id.choice_bg, R.drawable.bg_green_10);//背景
            helper.setTextColor(R.id.money_tv, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.couponTv, Color.parseColor("#FFFFFF"));
        }else{
            //未选中
            helper.setBackgroundRes(R.id.choice_bg, R.drawable.bg_hui_10);//背景
            helper.setTextColor(R.id.money_tv, Color.parseColor("#11C86A"));
            helper.setTextColor(R.id.couponTv, Color.parseColor("#999999"));
        }

    }
}
