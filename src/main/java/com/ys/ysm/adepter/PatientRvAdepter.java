/*
 * Binds string rows without changing any view, so each row shows only what its layout already
 * holds.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PatientRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PatientRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }


}
