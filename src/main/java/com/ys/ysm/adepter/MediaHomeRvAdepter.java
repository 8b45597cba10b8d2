/*
 * Binds one person card per TrabListBean.DataBean: an avatar loaded from a URL, then name, sex,
 * age, distance, price, description, label and booking time. Each value is written straight from
 * the bean with a fixed prefix or suffix.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.TrabListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class MediaHomeRvAdepter extends BaseQuickAdapter<TrabListBean.DataBean, BaseViewHolder> {

    public MediaHomeRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrabListBean.DataBean item) {
        ImageUtil.loadImageMemory(BaseApplication.context, item.getHeadimg(), (ImageView) helper.getView(R.id.round_image));
        helper.setText(R.id.user_name, item.getName());
        // Sex code 1 shows male (男). Every other value, including 0 or any unknown code, shows
        // female (女).
        if (item.getSex() == 1) {
            helper.setText(R.id.sex_tv, "男");
        } else helper.setText(R.id.sex_tv, "女");

        helper.setText(R.id.user_name, item.getName());
        helper.setText(R.id.age_tv, "" + item.getAge() + "岁");
        // The gap is shown as given with km appended, so 3.5 becomes "3.5km". No rounding or unit
        // conversion happens here.
        helper.setText(R.id.distance_tv, item.getGap() + "km");
        
        // The price is prefixed with a yuan sign and a space, so 50 becomes "¥ 50".
        helper.setText(R.id.price_tv, "¥ " + item.getPrice_cope());
        
        helper.setText(R.id.describleTv, item.getDescribe());
        helper.setText(R.id.labelTv, item.getTitle());
        helper.setText(R.id.timeTv,"预约时间: "+item.getTime());
    }
}
