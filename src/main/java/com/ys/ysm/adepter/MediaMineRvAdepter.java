/*
 * Binds tool entries, each shown as a local drawable resource id and a text label from ToolBean.
 * The adapter sets up no click handling of its own.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.ToolBean;

public class MediaMineRvAdepter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {
    public MediaMineRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean item) {
        helper.setImageResource(R.id.img_set,item.getResId());
        helper.setText(R.id.text_tv,item.getTextTv());
    }
}
