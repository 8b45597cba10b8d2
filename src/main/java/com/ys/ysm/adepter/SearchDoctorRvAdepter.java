/*
 * Adapter for doctor-list items whose convert binds nothing, so each row shows its layout exactly
 * as inflated.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.bean.DoctorListBean;

public class SearchDoctorRvAdepter extends BaseQuickAdapter<DoctorListBean.DataBeanX.DataBean, BaseViewHolder> {

    public SearchDoctorRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorListBean.DataBeanX.DataBean item) {

    }
}
