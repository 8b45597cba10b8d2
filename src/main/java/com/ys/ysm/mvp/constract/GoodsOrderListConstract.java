/*
 * View callbacks for the goods order list: a ShopOrderListBean on success, a message string on
 * failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.ShopOrderListBean;

public class GoodsOrderListConstract {

    public interface  GoodsOrderListView extends BaseView{
        void getGoodsListSuccess(ShopOrderListBean jsonObject);
        void getGoodsListError(String message);
    }

}
