/*
 * Lists hospital names as labels, colouring a label opaque green when its bean reports isClick and
 * dark grey otherwise.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.HospitalListBean;

public class HospitalRvAdepter extends BaseQuickAdapter<HospitalListBean.DataBean, BaseViewHolder>{
    public HospitalRvAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, HospitalListBean.DataBean item) {
        helper.setText(R.id.label_tv,item.getName());
        if (item.isClick()){
            // Both branches set a colour, so a recycled row never keeps the previous item's
            // colour.
            helper.setTextColor(R.id.label_tv,Color.parseColor("#ff11c86a"));
        }else {
            helper.setTextColor(R.id.label_tv,Color.parseColor("#333333"));
        }
    }
}
