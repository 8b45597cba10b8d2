/*
 * Binds medical case entries as a vertical timeline. Each row shows a department, a formatted time
 * and a diagnosis, and its connectors and marker icon depend on where the row sits in mData.
 */
package com.ys.ysm.adepter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CommonBean;
import com.ys.ysm.tool.TimeFormat;

public class TimeLineViewRvAdepter extends BaseQuickAdapter<CommonBean.DataBean.CaseListBean.CaseDataBean, BaseViewHolder> {

    private String editType;

    public TimeLineViewRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBean.DataBean.CaseListBean.CaseDataBean item) {
        // Only the last row (position + 1 equals mData.size(), e.g. position 4 of 5) takes the
        // opposite bottom_ll visibility from every other row.
        if (helper.getLayoutPosition() + 1 == mData.size()) {
            helper.setGone(R.id.bottom_ll, true);
        } else {
            helper.setGone(R.id.bottom_ll, false);
        }

        // A tap on query_detail_tv goes to the adapter's child-click listener, which receives the
        // row position.
        helper.addOnClickListener(R.id.query_detail_tv);
        helper.setText(R.id.doctor_name_tv, item.getDpt());

        // Position 0 also takes icon_zhong as its marker while later rows use icon_point.
        if (helper.getLayoutPosition() == 0) { //第一个不显示上面的分割线
            helper.setVisible(R.id.first_visble_ll, false);
            helper.setImageResource(R.id.image, R.drawable.icon_zhong);
        } else {
            helper.setVisible(R.id.first_visble_ll, true);
            helper.setImageResource(R.id.image, R.drawable.icon_point);
        }

        // time holds seconds as decimal text; times 1000 gives milliseconds for TimeFormat, e.g.
        // "1700" becomes 1700000. An empty or null time skips this, and non-numeric text makes
        // parseLong throw.
        if (!TextUtils.isEmpty(item.getTime())) {
            helper.setText(R.id.time_tv, TimeFormat.getTransUtils(Long.valueOf(Long.parseLong(item.getTime()) * 1000)));
        }

        helper.setText(R.id.hospital_tv, "建议: "+item.getDiagnosis());
    }

    /**
     * Stores the value and calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void setEditType(String str) {
        this.editType = str;
        this.notifyDataSetChanged();
    }

}
