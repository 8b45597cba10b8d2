/*
 * Adapter for String items with an empty convert, so rows render only the layout given to the
 * constructor.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoListRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VideoListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
