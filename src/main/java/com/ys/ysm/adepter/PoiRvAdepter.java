/*
 * Binds an AMap search PoiItem to a row, putting its title in tvTitle and its snippet in
 * tvContent.
 */
package com.ys.ysm.adepter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;

public class PoiRvAdepter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public PoiRvAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {

        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvContent,item.getSnippet());
    }
}
