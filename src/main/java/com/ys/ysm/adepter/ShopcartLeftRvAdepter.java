/*
 * Binds each LeftBean in a left-hand category list, giving the selected entry a distinct look.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.LeftBean;

public class ShopcartLeftRvAdepter extends BaseQuickAdapter<LeftBean, BaseViewHolder> {

    public ShopcartLeftRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeftBean item) {
        // A selected row gets a white background and green text (#FF11C86A). An unselected row
        // gets a light gray background and dark gray text. Both branches set both colors, so a
        // recycled view never keeps the previous row's look.
        if (item.isSelect()) {
            helper.setBackgroundColor(R.id.backgroundRela, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.leftDataTv, Color.parseColor("#FF11C86A"));
        } else {
            helper.setBackgroundColor(R.id.backgroundRela, Color.parseColor("#FFF6F6F6"));
            helper.setTextColor(R.id.leftDataTv, Color.parseColor("#333333"));
        }
    }


}
