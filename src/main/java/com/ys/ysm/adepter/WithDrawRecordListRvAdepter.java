/*
 * Shows a withdrawal record's creation time and amount, plus a review state label mapped from its
 * numeric status.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.im.marqueeview.R;
import com.ys.ysm.bean.WithDrawRecordList;

public class WithDrawRecordListRvAdepter extends BaseQuickAdapter<WithDrawRecordList.DataBean, BaseViewHolder> {

    public WithDrawRecordListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawRecordList.DataBean item) {
        helper.setText(R.id.timeTv, item.getCreate_at());
        helper.setText(R.id.moneyTv, item.getMoney());
        // Statuses 1, 2 and 3 each get a fixed label; any other value leaves stateTv without new
        // text from this bind.
        if (item.getStatus() == 1) { //1等待审核
            helper.setText(R.id.stateTv, "审核中");
        } else if (item.getStatus() == 2) { //2成功
            helper.setText(R.id.stateTv, "已通过");
        } else if (item.getStatus() == 3) { //3失败
            helper.setText(R.id.stateTv, "审核失败");
        }
    }

}
