/*
 * Shows image URLs one per row. Each String item is passed to ImageUtil.loadImageMemory with the
 * application context and loaded into the row's single ImageView, and nothing else is bound.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class MediaOrderDetailRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MediaOrderDetailRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtil.loadImageMemory(BaseApplication.context, item, (ImageView) helper.getView(R.id.iamgeView));
    }
}
