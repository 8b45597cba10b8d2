/*
 * Shows search results that mix doctors and institutions in one nameTv, each with a Chinese prefix
 * chosen by type.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.SearchListBean;

public class SearchRvAdepter extends BaseQuickAdapter<SearchListBean, BaseViewHolder> {

    public SearchRvAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchListBean item) {
        // Type 1 gives "医生:" plus the name. Every other type value, 0 and unknown codes included,
        // gives "机构:".
        if (item.getType() == 1) {
            helper.setText(R.id.nameTv, "医生:" + item.getName());
        }else{
            helper.setText(R.id.nameTv, "机构:" + item.getName());
        }
    }
}
