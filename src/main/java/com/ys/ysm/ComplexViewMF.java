/*
 * Builds the rows of a scrolling marquee from newest-item beans. Each row shows a title and a
 * formatted time, and a click opens the video detail screen for that item.
 */
package com.ys.ysm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.marqueeview.MarqueeFactory;
import com.ys.ysm.bean.HomeIndexBean;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.ui.VideoDetailActivity;

/**
  * 可以循环滚屏的跑马灯条目（标题+时间）
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, HomeIndexBean.DataBean.NewestBean> {
    private LayoutInflater inflater;
    private Context mNewContext;

    public ComplexViewMF(Context mContext ) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
        mNewContext=mContext;
    }

    @Override
    public RelativeLayout generateMarqueeItemView(HomeIndexBean.DataBean.NewestBean data) {
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.complex_view,null);
        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
        TextView timeTv = (TextView) mView.findViewById(R.id.timeTv);
        tvTitle.setText(data.getTitle());
        // The bean's time is multiplied by 1000 before TimeFormat.getTransUtils formats it.
        timeTv.setText(TimeFormat.getTransUtils(data.getTime()*1000));
        View relaVideo=mView.findViewById(R.id.relaVideo);
        // The click starts the activity from the context given to the constructor and passes the
        // item id as a string extra named videoId.
        relaVideo.setOnClickListener((view) -> {
            mNewContext.startActivity(new Intent(mNewContext, VideoDetailActivity.class) .putExtra("videoId", data.getId() + ""));
        });
        return mView;
    }

}
