/*
 * Row adapter for String items; convert is empty, so rows show the layout as inflated and the item
 * value is unused.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HealthyLifeDataRvAdepter extends BaseQuickAdapter<String,BaseViewHolder> {
    public HealthyLifeDataRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
