/*
 * Fills a favourites row for a doctor with the photo, name, title, hospital, the three ratings,
 * the specialty and the distance. Each value is prefixed with its label where the layout expects
 * one.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.MyCollectListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class CollectionMedicalListRvAdepter extends BaseQuickAdapter<MyCollectListBean.DataBeanX.DataBean, BaseViewHolder> {
    public CollectionMedicalListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectListBean.DataBeanX.DataBean item) {
         ImageUtil.loadImageMemory(BaseApplication.context,item.getPhoto(),helper.getView(R.id.user_imag));
         helper.setText(R.id.user_name,item.getName());
         helper.setText(R.id.level_type_tv,item.getTitle());
         // The hospital name is written twice: bare here, and again with the "医院: " prefix into
         // hospitalNameTv below.
         helper.setText(R.id.hospitaiNameTv,item.getHospital_name());
         helper.setText(R.id.hot_tv,"综合热度: "+item.getHeat());
         helper.setText(R.id.service_satisfaction_tv,"服务满意度: "+item.getSatisfied());
         helper.setText(R.id.active_tv,"活跃度: "+item.getActive());
         helper.setText(R.id.content_tv,"擅长: "+item.getDescribe());
         // The distance value gets a "km" suffix, so 3.2 shows as "3.2km".
         helper.setText(R.id.km_tv,item.getKm()+"km");
         helper.setText(R.id.hospitalNameTv,"医院: "+item.getHospital_name());
    }
}
