/*
 * Binds each ToolBean to a row by putting its text into tv_title and its drawable resource into
 * the image view.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.ToolBean;

public class AgencyTypeAdepter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {
    public AgencyTypeAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean item) {
       helper.setText(R.id.tv_title,item.getTextTv());
       // getResId must return a valid drawable resource id for setImageResource to show it.
       helper.setImageResource(R.id.image,item.getResId());
    }
}
