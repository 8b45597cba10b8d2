/*
 * Shows only the title of each door-service item in nameTv, with no price or selection state, even
 * though it uses the same bean type as RvServiceAdepter.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoorServiceListBean;

public class SearchServiceAdepter extends BaseQuickAdapter<DoorServiceListBean.DataBeanX.DataBean, BaseViewHolder> {

    public SearchServiceAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorServiceListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.nameTv,item.getTitle());
    }
}
