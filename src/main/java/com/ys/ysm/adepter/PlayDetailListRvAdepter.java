/*
 * Fills one video row: the cover image goes through ImageUtil with the application context, then
 * the title and description are set, and the play count, like count and earnings are each shown
 * after a fixed Chinese label.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.VideoPlayListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class PlayDetailListRvAdepter extends BaseQuickAdapter<VideoPlayListBean.DataBean, BaseViewHolder> {

    public PlayDetailListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPlayListBean.DataBean item) {
        ImageUtil.loadImageMemory(BaseApplication.context,item.getImage(),(ImageView) helper.getView(R.id.head_imageview));
        helper.setText(R.id.videoTitleTv,item.getTitle());
        helper.setText(R.id.videoContentTv,item.getDescribe());
        // Each count is joined to its label as text, so a count of 120 shows as "播放量  120".
        helper.setText(R.id.playCountTv,"播放量  " + item.getView());
        helper.setText(R.id.zanCountTv,"点赞量  " + item.getUp());
        helper.setText(R.id.behitCountTv,"收益  " + item.getMoney());
    }
}
