/*
 * Builds the card for one service listing. It registers the edit and delete buttons for the
 * adapter's child-click callback, loads the image with the item view's context, and fills the
 * title, description, category, and both prices. It then styles the card by review status. titleTv
 * is resolved through the videolibrary module's R class, and the other ids through this module's
 * R.
 */
package com.ys.ysm.adepter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.ui.service.bean.ServiceListBean;

public class ServiceListRvAdepter extends BaseQuickAdapter<ServiceListBean.DataBean, BaseViewHolder> {

    public ServiceListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListBean.DataBean item) {
        // 编辑、删除按钮的点击监听
        helper.addOnClickListener(R.id.editService)
                .addOnClickListener(R.id.deleteService);

        ImageUtil.loadImageMemory(helper.itemView.getContext(),item.getImgurl(),(ImageView) helper.getView(R.id.photo_head_img));
        helper.setText(com.ys.videolibrary.R.id.titleTv,item.getTitle());
        helper.setText(R.id.desTv,item.getDescribe());
        // The category name gets a leading "#", so a name of "X" shows as "#X".
        helper.setText(R.id.cateTv,"#"+item.getCate_name());
        TextView oldPriceTv = helper.getView(R.id.oldPriceTv);
        // ORs the strike-through flag into the existing paint flags, so the other flags such as
        // antialiasing stay set.
        oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is shown struck through, and the current price beside it is not.
        oldPriceTv.setText("原价: "+item.getO_price());
        helper.setText(R.id.newPriceTv,"现价: "+item.getPrice());
        ImageView stateImageView = helper.getView(R.id.stateImg);
        LinearLayout bgLl = helper.getView(R.id.bg_Ll);

        // Only codes 1, 2 and 3 are handled. Any other code leaves the background and state image
        // as a reused holder last had them.
        switch (item.getExamine_status()){
            case 1:// 审核中
                bgLl.setBackgroundResource(R.drawable.address_check_bg);
                stateImageView.setImageResource(R.drawable.checking);
                stateImageView.setVisibility(View.VISIBLE);
                break;
            case 2:// 审核通过
                bgLl.setBackgroundResource(R.drawable.bg_white_10);
                // An approved item shows no badge and uses the plain white card background.
                stateImageView.setVisibility(View.GONE);
                break;
            case 3:// 审核失败
                bgLl.setBackgroundResource(R.drawable.address_check_bg);
                stateImageView.setImageResource(R.drawable.check_failure);
                stateImageView.setVisibility(View.VISIBLE);
                break;
        }

    }
}
