/*
 * Adapter over plain strings whose convert binds nothing, so each row shows only the fixed content
 * of its layout.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CustomerRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CustomerRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
    }
}
