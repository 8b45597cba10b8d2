/*
 * Fills a commission detail row with the order image, date, goods title, order kind, goods price
 * and commission amount.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CommissionSubsidBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class CommissionSubsidiaryListRvAdepter extends BaseQuickAdapter<CommissionSubsidBean.DataBean, BaseViewHolder> {

    public CommissionSubsidiaryListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionSubsidBean.DataBean item) {
        ImageUtil.loadImageMemory(BaseApplication.context,item.getImage(),helper.getView(R.id.order_photo_image));
        helper.setText(R.id.orderDateTv,"订单日期: "+item.getTime());
        helper.setText(R.id.goodsNameTv,item.getTitle());
        // Only type 1 gets the first label, and every other type value shows the second label,
        // including unknown ones.
        if(item.getType()==1){
            helper.setText(R.id.orderTypeTv,"医护订单");
        }else {
            helper.setText(R.id.orderTypeTv,"商城订单");
        }
        // Price and commission are shown as they come with a "元" suffix, and no rounding or
        // formatting is applied.
        helper.setText(R.id.goodsMoneyTv,"商品金额: "+item.getPrice()+"元");
        helper.setText(R.id.goodsMoneyTv2,"佣金: "+item.getMoney()+"元");
    }
}
