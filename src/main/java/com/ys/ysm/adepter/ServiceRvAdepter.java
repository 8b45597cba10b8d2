/*
 * Shows doctor service-type labels from getName. A label is green when isClick is true and gray
 * otherwise.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorCateListBean;

public class ServiceRvAdepter extends BaseQuickAdapter<DoctorCateListBean.DataBean.TypeBean, BaseViewHolder> {

    public ServiceRvAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, DoctorCateListBean.DataBean.TypeBean item) {
        helper.setText(R.id.label_tv,item.getName());
        // Both branches set a color, so a recycled label always matches the current item's click
        // state.
        if (item.isClick()){
            helper.setTextColor(R.id.label_tv, Color.parseColor("#FF11C86A"));
        }
        else {
            helper.setTextColor(R.id.label_tv, Color.parseColor("#FF666666"));
        }
    }
}
