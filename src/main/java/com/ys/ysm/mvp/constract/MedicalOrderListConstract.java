/*
 * View callbacks for the medical order list: an OrderListBean on success, a message string on
 * failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.OrderListBean;

public class MedicalOrderListConstract {
    public interface MedicalOrderListView extends BaseView{
        void getListSuccessed(OrderListBean jsonObject);
        void getListError(String message);
    }
}
