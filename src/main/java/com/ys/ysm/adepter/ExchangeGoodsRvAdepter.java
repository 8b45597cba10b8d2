/*
 * Adapter over plain strings whose convert sets nothing, so each row shows only the fixed layout
 * content.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ExchangeGoodsRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExchangeGoodsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

    }
}
