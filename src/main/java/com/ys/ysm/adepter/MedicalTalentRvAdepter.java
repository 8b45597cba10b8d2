/*
 * Binds a showcase list item: title, comment count, category id, comment and like counters, and a
 * head image. Glide loads that image from the item's image URL using the row's context, and into()
 * replaces any load still pending on a recycled headImg.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.FengCaiListBean;

public class MedicalTalentRvAdepter extends BaseQuickAdapter<FengCaiListBean.DataBeanX.DataBean, BaseViewHolder> {

    public MedicalTalentRvAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, FengCaiListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.title_tv,item.getTitle());
        // Concatenating "" turns the value into a CharSequence, so a numeric count cannot select
        // BaseViewHolder's setText overload that takes a string resource id.
        helper.setText(R.id.describleTv,item.getComment()+"");
        helper.setText(R.id.userName_tv,item.getCate_id());
        helper.setText(R.id.commentTv,"评论 "+item.getComment());
        // The comment and like counters are shown behind the fixed labels 评论 and 点赞, each followed
        // by a space.
        helper.setText(R.id.zanCountTv,"点赞 "+item.getUp_num());

        //1.初始化控件
        ImageView headImg = (ImageView) helper.getView(R.id.head_img);
//        2.获取头像url地址
        String toString = item.getImage();
//        3.展示到界面上
        Glide.with(helper.itemView.getContext())
                .load(toString)
                .into(headImg);
    }
}
