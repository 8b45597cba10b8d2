/*
 * Binds doctor category tiles from the category list response. The category name goes into the
 * title, and the image URL is loaded into the image view through ImageUtil with the application
 * context.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class MedicalNewAdepter extends BaseQuickAdapter<DoctorCateListBean.DataBean.CateBean, BaseViewHolder> {
    public MedicalNewAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DoctorCateListBean.DataBean.CateBean item) {
        // Taps on the image are reported as child clicks with the row position, so the host can
        // look up the tapped category with getItem.
        baseViewHolder.addOnClickListener(R.id.image);
        baseViewHolder.setText(R.id.tv_title, item.getName());
        ImageUtil.loadImageMemory(BaseApplication.context, item.getImage(), (ImageView) baseViewHolder.getView(R.id.image));
        ImageView image = (ImageView) baseViewHolder.getView(R.id.image);
    }
}
