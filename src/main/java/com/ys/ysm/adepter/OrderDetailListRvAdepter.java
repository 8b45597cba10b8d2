/*
 * Shows a list of settlement records, one per patient order. Each row gets the patient's name, sex
 * and age, the title, amount, description, raw time, a settlement-state label and a head image.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.OrderBalanceListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class OrderDetailListRvAdepter extends BaseQuickAdapter<OrderBalanceListBean.DataBean, BaseViewHolder> {


    public OrderDetailListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBalanceListBean.DataBean item) {

        // Sex 1 is shown as male; every other value, including 0 or unknown codes, falls through
        // to female.
        if (item.getSex() == 1) {
            helper.setText(R.id.man_sex_tv, item.getName() + " 男 " + item.getAge() + "岁");

        } else {
            helper.setText(R.id.man_sex_tv, item.getName() + " 女 " + item.getAge() + "岁");

        }
        helper.setText(R.id.titleLabelClassfyTv, item.getTitle());
        helper.setText(R.id.moneyTv, "¥ " + item.getMoney());
        helper.setText(R.id.describle_tv, item.getDescribe());


        // The time is shown exactly as the bean holds it; concatenating with "" turns a number or
        // null into text without formatting.
        helper.setText(R.id.timeTv, "" + item.getTime());


        // Only status codes 1, 2 and 3 have labels; any other value leaves stateTv as the recycled
        // row last showed it.
        if (item.getStatus() == 1) {
            helper.setText(R.id.stateTv, "结算中");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.stateTv, "已结算");
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.stateTv, "结算失败");
        }

        // The image is loaded through the application context rather than the row's context.
        ImageUtil.loadImageMemory(BaseApplication.context,item.getImage(), (ImageView) helper.getView(R.id.headImg));
    }
}
