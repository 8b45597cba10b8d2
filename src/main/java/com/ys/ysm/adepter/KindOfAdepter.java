/*
 * Binds topic entries to rows: title, description, image, creation time, and view and like counts.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.TopicDetailListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class KindOfAdepter extends BaseQuickAdapter<TopicDetailListBean.DataBeanX.DataBean, BaseViewHolder> {
    public KindOfAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, TopicDetailListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.content_tv,item.getDescribe());
        ImageView imageView=helper.getView(R.id.topic_img);
        ImageUtil.loadImageMemory(BaseApplication.context, item.getImage(), imageView);
        // create_at is shown as the bean gives it, with no formatting.
        helper.setText(R.id.time_tv,item.getCreate_at());
        // Both counts get a label and a space in front, so a view count of 120 shows as "人气 120".
        helper.setText(R.id.sentiment_tv,"人气 "+item.getView());
        helper.setText(R.id.zan_tv,"点赞 "+item.getUp_num());

    }
}
