/*
 * Package-private adapter that turns each doctor service's numeric type into label text: 1 is
 * picture-and-text consult, 2 is phone consult, 3 is home visit.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorListBean;

class LableRvAdepter extends BaseQuickAdapter<DoctorListBean.DataBeanX.DataBean.ServiceBean, BaseViewHolder> {
    public LableRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorListBean.DataBeanX.DataBean.ServiceBean item) {
        // Any other type sets nothing, so a recycled row keeps the label of the item it showed
        // before.
        switch (item.getType()){
            case 1:
                helper.setText(R.id.labelTv,"图文咨询");

                break;
            case 2:
                helper.setText(R.id.labelTv,"电话咨询");
                break;
            case 3:
                helper.setText(R.id.labelTv,"上门服务");
                break;
        }
    }
}
