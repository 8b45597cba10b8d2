/*
 * Binds each GoodsBean to one list row: the image URL is loaded into the goodsImage view through
 * ImageUtil, and the title and description fill two text views.
 */
package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.videolibrary.R;
import com.ys.ysm.bean.GoodsBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class GoodsRvAdepter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public GoodsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // The view ids here come from the com.ys.videolibrary R class, not from the app's own R.
        ImageView goodsImage=helper.getView(R.id.goodsImage);
        ImageUtil.loadImageMemory(BaseApplication.context,item.getImage(),goodsImage);
        helper.setText(R.id.titleTv,item.getTitle());
        helper.setText(R.id.describeTv,item.getDescrible());
    }
}
