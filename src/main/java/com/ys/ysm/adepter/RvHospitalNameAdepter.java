/*
 * Lists hospitals by name. The address line always shows the fixed text "暂无机构地址" whatever the item
 * holds.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.MedicalDataBean;

public class RvHospitalNameAdepter extends BaseQuickAdapter<MedicalDataBean.DataBean.HospitalBean, BaseViewHolder> {

    public RvHospitalNameAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalDataBean.DataBean.HospitalBean item) {
        helper.setText(R.id.hospitalNameTv,item.getName());
        // This does not depend on the item, so every row has the same address text.
        helper.setText(R.id.hospitalAddressTv,"暂无机构地址");
    }
}
