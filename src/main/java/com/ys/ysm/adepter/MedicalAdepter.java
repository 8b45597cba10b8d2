/*
 * Binds icon tiles from ToolBean: a title, a drawable resource, and a selected state on the image
 * that follows the item's isSelect flag.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.ToolBean;

public class MedicalAdepter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {
    public MedicalAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ToolBean item) {
        // Taps on the image are reported as child clicks with the row position, so the host can
        // find the tapped ToolBean by position.
        baseViewHolder.addOnClickListener(R.id.image);
        baseViewHolder.setText(R.id.tv_title, item.getTextTv());
        baseViewHolder.setImageResource(R.id.image, item.getResId());
        ImageView image = (ImageView) baseViewHolder.getView(R.id.image);
        // The selected state is set both ways, so a recycled ImageView never keeps the previous
        // row's state.
        if (item.isSelect()){
            image.setSelected(true);
        }else{
            image.setSelected(false);
        }
    }
}
