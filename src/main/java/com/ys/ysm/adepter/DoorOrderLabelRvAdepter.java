/*
 * Renders a tag chip whose look follows isSelect. A selected tag gets the chosen background and
 * white text, and any other tag gets the normal background and light-blue text, with the tag name
 * as the label.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.ServiceReleaseBean;

public class DoorOrderLabelRvAdepter extends BaseQuickAdapter<ServiceReleaseBean.DataBean.TagsBean, BaseViewHolder> {
    public DoorOrderLabelRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceReleaseBean.DataBean.TagsBean item) {
        // Both branches set both the background and the text color, so a recycled chip never keeps
        // the look of its earlier tag.
        if (item.isSelect()) {
            holder.setBackgroundRes(R.id.label_text_tv,R.drawable.bg_door_label_choose);
            holder.setTextColor(R.id.label_text_tv,Color.parseColor("#ffffff"));
        } else {
            holder.setBackgroundRes(R.id.label_text_tv,R.drawable.bg_door_label_normal);
            holder.setTextColor(R.id.label_text_tv,Color.parseColor("#99BFFF"));
        }
        holder.setText(R.id.label_text_tv,item.getName());
    }
}
