/*
 * Binds one video list row from a DataBean: cover banner, author name, time, title, category label
 * and three counters (likes, views, collections).
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.VideoListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class VideoListAdepter extends BaseQuickAdapter<VideoListBean.DataBeanX.DataBean, BaseViewHolder> {


    public VideoListAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBeanX.DataBean item) {

        // The loader gets the application-wide context from BaseApplication rather than the row
        // view's context.
        ImageUtil.loadImageMemory(BaseApplication.context, item.getImages(), helper.getView(R.id.bannerImage));
        helper.setText(R.id.doctor_name_tv, item.getName());
        helper.setText(R.id.timeTv, item.getCreate_at());
        helper.setText(R.id.content_tv, item.getTitle());
        helper.setText(R.id.labelTv, item.getCate_id());
        // Each counter is joined with "" to form a String, so setText shows the number rather than
        // looking it up as a resource id.
        helper.setText(R.id.zan_count_tv, item.getUp_num() + "");
        helper.setText(R.id.views_count_tv, item.getView() + "");
        helper.setText(R.id.collect_count_tv, item.getCollection_num() + "");

    }


}
