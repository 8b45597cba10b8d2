/*
 * Shows each string as the text of contentTv, with the id resolved through the R class of the
 * videolibrary module.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.videolibrary.R;

public class ReconmendReasonAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReconmendReasonAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.contentTv,item);
    }
}
