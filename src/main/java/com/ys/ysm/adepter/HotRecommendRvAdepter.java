/*
 * String-row adapter with an empty convert: rows appear exactly as their layout is inflated and
 * the item is never read.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HotRecommendRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotRecommendRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
