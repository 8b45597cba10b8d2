/*
 * Binds strings to rows of a given layout, but convert leaves each row as inflated and sets no
 * content.
 */
package com.ys.ysm.ui.location;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class locationChildRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public locationChildRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
