/*
 * Adapter over plain strings whose convert binds nothing, so every row shows its layout exactly as
 * inflated.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageChatRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MessageChatRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
