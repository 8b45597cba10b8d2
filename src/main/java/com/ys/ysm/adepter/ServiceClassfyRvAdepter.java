/*
 * Shows service categories. The selection dot follows isSelect, and the name goes in upTitleTv.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.ui.service.bean.ServiceCateBean;

public class ServiceClassfyRvAdepter extends BaseQuickAdapter<ServiceCateBean.DataBean, BaseViewHolder> {

    public ServiceClassfyRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceCateBean.DataBean item) {
        // The dot image is set on both paths, so recycled rows never keep a stale selection mark.
        if (item.isSelect()){
            helper.setImageResource(R.id.selectImage,R.drawable.agree_dot_select);
        }else{
            helper.setImageResource(R.id.selectImage,R.drawable.agree_dot_normal);
        }
        helper.setText(R.id.upTitleTv,item.getName());
    }
}
