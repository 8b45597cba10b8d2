/*
 * View callbacks for loading the coupon list: a CouponListBean on success, a message string on
 * failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.CouponListBean;

public class CouponsConstract {
    public interface  CouponsView extends BaseView{
        void getListSuccess(CouponListBean jsonObject);
        void getListError(String message);
    }
}
