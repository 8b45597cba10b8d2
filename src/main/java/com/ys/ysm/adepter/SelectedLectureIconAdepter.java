/*
 * Shows a grid of video categories. Each cell gets its icon from ImageUtil, loaded with the
 * application context, and its title in text_tv.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.VideoCateBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class SelectedLectureIconAdepter extends BaseQuickAdapter<VideoCateBean.DataBean.CateBean, BaseViewHolder> {

    public SelectedLectureIconAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCateBean.DataBean.CateBean item) {
        // Uses BaseApplication.context instead of the item view's context, so the load is tied to
        // the application, not to the hosting screen.
        ImageUtil.loadImageMemory(BaseApplication.context,item.getImage(),(ImageView) helper.getView(R.id.icon_img));
        helper.setText(R.id.text_tv,item.getTitle());
    }
}
