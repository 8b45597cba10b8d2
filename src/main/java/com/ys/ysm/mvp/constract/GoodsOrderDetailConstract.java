/*
 * View callbacks for a goods order detail: an OrderDetailBean on success, a bare error signal on
 * failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.OrderDetailBean;

public class GoodsOrderDetailConstract {

    public interface GoodsOrderDetailView extends BaseView {
        void getSuccessData(OrderDetailBean jsonObject);
        void getErrorData();
    }
}
