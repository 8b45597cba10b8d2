/*
 * Adapter for String rows; convert binds nothing, so each row shows its inflated layout unchanged.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IntegralRecordRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public IntegralRecordRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
