/*
 * Binds a doctor category cell by setting the category name and loading its image through
 * ImageUtil, using the application context and not the view's context, into the cell's image view.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class DoctorDoorRvAdepter extends BaseQuickAdapter<DoctorCateListBean.DataBean.CateBean, BaseViewHolder> {

    public DoctorDoorRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorCateListBean.DataBean.CateBean item) {
        holder.setText(R.id.tv_title,item.getName());
        ImageUtil.loadImageMemory(BaseApplication.context,item.getImage(),(ImageView) holder.getView(R.id.image));
        ImageView imageView = holder.getView(R.id.image);
    }
}
