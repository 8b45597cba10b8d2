/*
 * Shows date chips from getDate with the same styling rule as RightRvAdepter: a selected date gets
 * blue text on bg_hui_5, and any other date gets white text on bg_hui_6.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.TimeChoiceBean;

public class SelectTimeChildRvAdepter extends BaseQuickAdapter<TimeChoiceBean.Data.TimeChoiceChildBean, BaseViewHolder> {

    public SelectTimeChildRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeChoiceBean.Data.TimeChoiceChildBean item) {
        helper.setText(R.id.select_tv,item.getDate());
        // Color and background are reset on both paths, so a reused chip never carries over the
        // previous item's selection.
        if (item.isSelect()){
            helper.setTextColor(R.id.select_tv, Color.parseColor("#ff326efe"));
            helper.setBackgroundRes(R.id.select_tv,R.drawable.bg_hui_5);
        }else{
            helper.setTextColor(R.id.select_tv,Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.select_tv,R.drawable.bg_hui_6);
        }
    }
}
