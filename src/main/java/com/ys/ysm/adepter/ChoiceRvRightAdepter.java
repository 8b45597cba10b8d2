/*
 * Renders the region filter options as labels, colored by the click flag that each RegionBean
 * carries.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorCateListBean;

public class ChoiceRvRightAdepter extends BaseQuickAdapter<DoctorCateListBean.DataBean.RegionBean, BaseViewHolder> {
    public ChoiceRvRightAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorCateListBean.DataBean.RegionBean item) {
       helper.setText(R.id.label_tv, item.getTitle());
        // Each branch sets the color, so rows reused from a selected item fall back to the
        // unselected color.
        if(item.isClick()){
            helper.setTextColor(R.id.label_tv, Color.parseColor("#FF11C86A"));
        }else {
            helper.setTextColor(R.id.label_tv, Color.parseColor("#FF666666"));
        }
    }
}
