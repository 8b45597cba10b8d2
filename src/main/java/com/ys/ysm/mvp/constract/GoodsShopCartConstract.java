/*
 * Shopping cart view callbacks, in which neither success nor error carries any data.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;

public class GoodsShopCartConstract {

    public interface GoodsShopCartView extends BaseView {
        void getShopCartListError();
        void getShopCartListSuccess();
    }
}
