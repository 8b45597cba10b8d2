/*
 * Renders the distance filter options and colors each label by whether its option is marked as
 * clicked.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorCateListBean;

public class ChoiceDistanceRvAdepter extends BaseQuickAdapter<DoctorCateListBean.DataBean.KmBean, BaseViewHolder> {
    public ChoiceDistanceRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorCateListBean.DataBean.KmBean item) {
        // The literal entry "距离" is shown as it is, and every other value gets a "km" suffix, so
        // "5" shows as "5km".
        if("距离".equals(item.getKm())){
            helper.setText(R.id.label_tv, item.getKm());
        }else {
            helper.setText(R.id.label_tv, item.getKm()+"km");
        }
        // Both branches set a color, so a recycled row never keeps the previous item's highlight.
        if(item.isClick()){
            helper.setTextColor(R.id.label_tv, Color.parseColor("#FF11C86A"));
        }else {
            helper.setTextColor(R.id.label_tv, Color.parseColor("#FF666666"));
        }
    }
}
