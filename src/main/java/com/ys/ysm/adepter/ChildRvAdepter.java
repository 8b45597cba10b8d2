/*
 * Shows each city value's title in tvTitle. CityRvAdepter nests one of these per group row and
 * handles the tap that picks a city.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CityNewBean;

public class ChildRvAdepter extends BaseQuickAdapter<CityNewBean.DataBean.ValueBean, BaseViewHolder> {
    public ChildRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityNewBean.DataBean.ValueBean item) {
         helper.setText(R.id.tvTitle, item.getTitle());
    }
}
