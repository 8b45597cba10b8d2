/*
 * Package-private adapter over String items that inflates rows from the given layout, and its
 * convert sets nothing on them.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

class ChoiceRvNewAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChoiceRvNewAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
