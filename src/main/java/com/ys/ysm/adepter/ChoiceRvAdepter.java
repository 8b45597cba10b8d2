/*
 * Renders the department filter options and shows the clicked option with the selected text color
 * and a shaded background.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorCateListBean;

public class ChoiceRvAdepter extends BaseQuickAdapter<DoctorCateListBean.DataBean.DptBean, BaseViewHolder> {
    public ChoiceRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorCateListBean.DataBean.DptBean item) {
       helper.setText(R.id.label_tv, item.getTitle());
       // Text color and row background are set together in both branches, so a recycled row drops
       // the previous item's selected look.
       if(item.isClick()){
           helper.setTextColor(R.id.label_tv, Color.parseColor("#FF11C86A"));
           helper.setBackgroundColor(R.id.root_view_bg,Color.parseColor("#FFF6F6F6"));
       }else {
           helper.setBackgroundColor(R.id.root_view_bg,Color.parseColor("#ffffff"));
           helper.setTextColor(R.id.label_tv, Color.parseColor("#FF666666"));
       }
    }
}
