/*
 * Shows time-slot chips from getTime. A selected slot gets blue text on bg_hui_5, and any other
 * slot gets white text on bg_hui_6.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DayBean;

public class RightRvAdepter extends BaseQuickAdapter<DayBean.TimeChildBean, BaseViewHolder> {

    public RightRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayBean.TimeChildBean item) {
        helper.setText(R.id.select_tv,item.getTime());
        // Both branches set the color and the background, so a recycled chip never keeps the
        // previous item's selected look.
        if (item.isSelect()){
            helper.setTextColor(R.id.select_tv, Color.parseColor("#ff326efe"));
            helper.setBackgroundRes(R.id.select_tv,R.drawable.bg_hui_5);
        }else{
            helper.setTextColor(R.id.select_tv,Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.select_tv,R.drawable.bg_hui_6);
        }
    }
}
