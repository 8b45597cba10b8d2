/*
 * Binds each video comment to a row with the commenter's avatar, name, creation time and comment
 * text.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.VideoDetailBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class CommentMessageRvAdepter extends BaseQuickAdapter<VideoDetailBean.DataBean.CommentBean, BaseViewHolder> {


    public CommentMessageRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.DataBean.CommentBean item) {
         ImageUtil.loadImageMemory(BaseApplication.context,item.getHeadimg(),helper.getView(R.id.user_imag));
         helper.setText(R.id.doctor_name_tv,item.getName());
         // This id comes from com.im.marqueeview.R rather than the app's R, so the row layout must
         // contain a view carrying that library id.
         helper.setText(com.im.marqueeview.R.id.timeTv,item.getCreate_at());
         helper.setText(R.id.comment_content_tv,item.getContent());
    }
}
