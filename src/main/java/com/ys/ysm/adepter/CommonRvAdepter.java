/*
 * Binds VIP record rows with a time, an amount prefixed with "￥" and a status label chosen from
 * the status code.
 */
package com.ys.ysm.adepter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.im.marqueeview.R;
import com.ys.ysm.bean.VipDataBean;

public class CommonRvAdepter extends BaseQuickAdapter<VipDataBean.DataBean, BaseViewHolder> {

    public CommonRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipDataBean.DataBean item) {
        // R here is imported from com.im.marqueeview, so timeTv resolves to that library's id,
        // while the other ids are qualified with com.ys.ysm.R.
        helper.setText(R.id.timeTv, item.getTime());
        helper.setText(com.ys.ysm.R.id.moneyTv, "￥" + item.getMoney());
        TextView statusTv = helper.getView(com.ys.ysm.R.id.statusTv);
        // Only statuses 1 to 3 set a label. Any other value clears statusTv, so a recycled row
        // does not keep the previous item's status.
        switch (item.getStatus()) {
            case 1:
                statusTv.setText("未认证");
                break;
            case 2:
                statusTv.setText("已认证");
                break;
            case 3:
                statusTv.setText("已失效");
                break;
            default:
                statusTv.setText("");
                break;
        }
    }
}
