/*
 * Builds marquee rows for newest-item beans with the complex_new_view layout, each showing a title
 * and a formatted time. Tapping a row opens the topic detail screen for that item.
 */
package com.ys.ysm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.marqueeview.MarqueeFactory;
import com.ys.ysm.bean.HomeIndexBean;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.ui.TopicDetailNewActivity;

/**
  * 可以循环滚屏的跑马灯条目（标题+时间）
 */
public class ComplexViewMF1 extends MarqueeFactory<RelativeLayout, HomeIndexBean.DataBean.NewestBean> {
    private LayoutInflater inflater;
    private Context mNewContext;

    public ComplexViewMF1(Context mContext ) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
        mNewContext=mContext;
    }

    @Override
    public RelativeLayout generateMarqueeItemView(HomeIndexBean.DataBean.NewestBean data) {
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.complex_new_view,null);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_contetnt);
        TextView timeTv = (TextView) mView.findViewById(R.id.tvTime);
        tvTitle.setText(data.getTitle());
        // The bean's time is multiplied by 1000 before TimeFormat.getTransUtils formats it.
        timeTv.setText(TimeFormat.getTransUtils(data.getTime()*1000));
        // Starts the activity from the inherited mContext. The intent carries a fixed title, the
        // item id as a string under id, and the item title under describle.
        mView.findViewById(R.id.backl).setOnClickListener(view->{
            mContext.startActivity(new Intent(mContext, TopicDetailNewActivity.class)
                    .putExtra("title","话题详情")
                    .putExtra("id",""+data.getId())
                    .putExtra("describle",data.getTitle())
                    .putExtra("photo",data.getTitle()));
        });
        return mView;
    }

}
