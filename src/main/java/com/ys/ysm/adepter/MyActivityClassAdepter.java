/*
 * Binds a grid of menu tools, each with an icon and a title, and toggles a badge for just two
 * titles: 医护订单 follows getDoor() and 咨询订单 follows getService().
 */
package com.ys.ysm.adepter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.ToolBean;

public class MyActivityClassAdepter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {
    public MyActivityClassAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean item) {
        // Icon and title are drawn from the item's resource id and text on every bind.
        helper.setImageResource(R.id.image,item.getResId());
        helper.setText(R.id.tv_title, item.getTextTv());
        // 动态设置角标显示

        TextView tvNewMsgNumber = helper.getView(R.id.new_msg_number);
            // The title match is exact and case-sensitive, so any change to a menu label's text in
            // the data stops its badge from updating.
            if ("医护订单".equals(item.getTextTv())) {
                // Shown when the count is at least 1; a count of 0 hides the badge.
                if (item.getDoor() > 0) {
                    tvNewMsgNumber.setVisibility(View.VISIBLE);
                } else {
                    tvNewMsgNumber.setVisibility(View.GONE);
                }
            }
            if("咨询订单".equals(item.getTextTv())){
                // Same rule as above: a service count of 0 hides the badge.
                if (item.getService() > 0) {
                    tvNewMsgNumber.setVisibility(View.VISIBLE);
                } else {
                    tvNewMsgNumber.setVisibility(View.GONE);
                }
            }
    }



}
