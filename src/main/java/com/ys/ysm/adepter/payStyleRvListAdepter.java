/*
 * Binds a payment option row, showing an icon from the bean's drawable resource id and the
 * option's label text.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.PayListStyleBean;

public class payStyleRvListAdepter extends BaseQuickAdapter<PayListStyleBean, BaseViewHolder> {

    public payStyleRvListAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayListStyleBean item) {
        // getResTd must be a drawable resource id, because setImageResource loads it directly from
        // resources.
        helper.setImageResource(R.id.payStyleImg, item.getResTd());
        helper.setText(R.id.payContentTv, item.getPayStyleText());
    }


}
