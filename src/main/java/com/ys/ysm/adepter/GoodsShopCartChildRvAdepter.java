/*
 * Row adapter for String items whose convert binds nothing, so each row shows its layout as
 * inflated and the string is ignored.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsShopCartChildRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsShopCartChildRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
