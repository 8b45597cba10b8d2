/*
 * Adapter over String items that inflates each row from the given layout, and its convert sets
 * nothing on the views.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BalanceRvAdeptrer extends BaseQuickAdapter<String, BaseViewHolder> {
    public BalanceRvAdeptrer(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
