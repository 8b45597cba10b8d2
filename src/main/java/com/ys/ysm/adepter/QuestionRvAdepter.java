/*
 * Binds a comment entry one field to one view: the content, mobile number, satisfaction text and
 * time go into four TextViews.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CommentListBean;

public class QuestionRvAdepter extends BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder> {

    public QuestionRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.DataBean item) {
        helper.setText(R.id.comment_content_tv,item.getContent());
        helper.setText(R.id.mobile_phone_tv,item.getMobile());
        helper.setText(R.id.staticsTv,item.getSatisfaction());
        helper.setText(R.id.tv_time,item.getTime());
    }
}
