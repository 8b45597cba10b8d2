/*
 * Binds each hospital entry of MedicalDataBean by writing its name into hospitalTv; no other view
 * or click is handled.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.MedicalDataBean;

public class HospitalRvNewAdepter extends BaseQuickAdapter<MedicalDataBean.DataBean.HospitalBean, BaseViewHolder> {
    public HospitalRvNewAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, MedicalDataBean.DataBean.HospitalBean item) {
        helper.setText(R.id.hospitalTv,item.getName());
    }
}
