/*
 * Shows a door-service option with its title, its price per visit, and a selection dot driven by
 * isClick.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoorServiceListBean;

public class RvServiceAdepter extends BaseQuickAdapter<DoorServiceListBean.DataBeanX.DataBean, BaseViewHolder> {

    public RvServiceAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorServiceListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.upTitleTv,item.getTitle());
        // A price of 50 shows as "¥ 50/次".
        helper.setText(R.id.upTitleRedTv,"¥ "+item.getPrice()+"/次");
        // The image is set in both branches, so a recycled row always reflects the current item's
        // isClick.
        if (item.isClick()){
            helper.setImageResource(R.id.selectImage,R.drawable.agree_dot_select);
        }else{
            helper.setImageResource(R.id.selectImage,R.drawable.agree_dot_normal);
        }
    }
}
