/*
 * Adapter over plain strings with an empty convert; each row appears just as its layout resource
 * defines it.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MessageRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
