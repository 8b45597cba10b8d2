/*
 * Fills a video card with its cover image, view count, like count, title, author name and creation
 * time, all taken from one DataBean.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.VideoDataListBean;
import com.ys.ysm.tool.ImageUtil;

public class VideoChildRvAdepter extends BaseQuickAdapter<VideoDataListBean.DataBeanX.DataBean, BaseViewHolder> {


    public VideoChildRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDataListBean.DataBeanX.DataBean item) {
        // The image loads with the row view's own context.
        ImageUtil.loadImageMemory(helper.itemView.getContext(), item.getImages(), helper.getView(R.id.rv_video_img));
        // Appending "" makes the count a String, so setText uses its CharSequence overload instead
        // of reading a number as a string resource id.
        helper.setText(R.id.play_count_tv, item.getView() + "");
        helper.setText(R.id.zanCountTv, item.getUp_num() + "");
        helper.setText(R.id.contentTv, item.getTitle());
        helper.setText(R.id.author_name_tv, item.getName());
        helper.setText(R.id.timeTv, item.getCreate_at());
    }


}
