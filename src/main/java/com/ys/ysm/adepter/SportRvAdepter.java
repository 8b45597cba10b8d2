/*
 * Adapter over String items with an empty convert, so every row displays its constructor layout
 * unchanged.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SportRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SportRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
