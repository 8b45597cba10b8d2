/*
 * Shows the service types a hospital offers, each row with a selection mark, a label, an icon and
 * a price line, all chosen from the item's numeric type and select flag.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.HospitalDetailBean;

public class HospitalVisitsTypeAdepter extends BaseQuickAdapter<HospitalDetailBean.DataBean.ServiceBean, BaseViewHolder> {
    public HospitalVisitsTypeAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalDetailBean.DataBean.ServiceBean item) {
        ImageView image_view = helper.getView(R.id.image_head_view);
        // Visibility is set in both branches, so a recycled row drops the previous item's mark.
        if (item.isSelect()){
            helper.setVisible(R.id.image_select,true);
        }else {
            helper.setVisible(R.id.image_select,false);
        }
        // Types 1 and 2 show the price per time, while type 3 shows fixed text instead; any other
        // type matches no case, so the label, icon and text stay as the recycled row last had
        // them.
        switch (item.getType()){
            case 1:
                helper.setText(R.id.labelTv,"图文咨询");
                image_view.setImageResource(R.drawable.picture_consult);
                helper.setText(2131231731,item.getPrice()+"元/次");

                break;
            case 2:
                helper.setText(R.id.labelTv,"电话咨询");
                image_view.setImageResource(R.drawable.phone_consult);
                helper.setText(2131231731,item.getPrice()+"元/次");
                break;
            case 3:
                helper.setText(R.id.labelTv,"上门服务");
                image_view.setImageResource(R.drawable.door_icon);
                helper.setText(2131231731,"专业诚信");
                break;
        }
    }
}
