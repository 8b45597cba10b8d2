/*
 * Shows each category with its image, loaded from the URL through ImageUtil, and its name in
 * tv_title.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class ClassfyRvAdepter extends BaseQuickAdapter<DoctorCateListBean.DataBean.CateBean, BaseViewHolder> {

    public ClassfyRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorCateListBean.DataBean.CateBean item) {
         // The image loads with the application context taken from BaseApplication, not the row
         // view's context.
         ImageUtil.loadImageMemory(BaseApplication.context,item.getImage(), helper.getView(R.id.image));
         helper.setText(R.id.tv_title,item.getName());
    }
}
