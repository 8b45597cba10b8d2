package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.ys.ysm.mvp.constract.GoodsShopCartConstract;

/**
 * This class declares no members and only fixes the view type.
 */
public class GoodsShopCartPresenter extends BasePresenter<GoodsShopCartConstract.GoodsShopCartView> {
}
