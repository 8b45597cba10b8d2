/*
 * Lists recorded health readings, each with a formatted time and its value followed by a unit that
 * the record type picks.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CommonUnitBean;
import com.ys.ysm.tool.TimeFormat;

public class WeightRecordAdepter extends BaseQuickAdapter<CommonUnitBean.DataBean, BaseViewHolder> {

    public WeightRecordAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonUnitBean.DataBean item) {
        // time is seconds stored as text; times 1000 gives milliseconds, e.g. "60" becomes 60000.
        // There is no empty check here, so an empty or non-numeric time makes parseLong throw
        // NumberFormatException.
        helper.setText(R.id.time_tv, TimeFormat.getTransUtils(Long.valueOf(Long.parseLong(item.getTime()) * 1000)));
        // Types 1 and 3 both use mmol/L, 2 uses bpm, 4 uses mmHg and 5 uses kg. Any other type
        // sets no value text.
        switch (item.getType()) {
            case 1:
                helper.setText(R.id.is_normal_tv, item.getValue() + "mmol/L");
                break;
            case 2:
                helper.setText(R.id.is_normal_tv, item.getValue() + "bpm");
                break;

            case 3:
                helper.setText(R.id.is_normal_tv, item.getValue() + "mmol/L");
                break;
            case 4:
                helper.setText(R.id.is_normal_tv, item.getValue() + "mmHg");
                break;
            case 5:
                helper.setText(R.id.is_normal_tv, item.getValue() + "kg");
                break;
        }

    }


}
