/*
 * Adapter over plain String items that inflates each row from the given layout, and its convert
 * leaves every view as inflated.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AddressAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
