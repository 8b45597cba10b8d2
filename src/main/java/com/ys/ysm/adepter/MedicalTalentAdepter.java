/*
 * Binds a doctor entry from the discover response as an avatar, loaded through
 * ImageUtil.loadImageLoginUserMemory, and a title line. Image loading uses the application context
 * rather than the row's context.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DiscoverBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class MedicalTalentAdepter extends BaseQuickAdapter<DiscoverBean.DataBean.DoctorBean, BaseViewHolder> {

    public MedicalTalentAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean.DataBean.DoctorBean item) {
        ImageUtil.loadImageLoginUserMemory(BaseApplication.context,item.getImage(), (ImageView) helper.getView(R.id.round_image));
        helper.setText(R.id.title_tv,item.getTitle());
    }
}
