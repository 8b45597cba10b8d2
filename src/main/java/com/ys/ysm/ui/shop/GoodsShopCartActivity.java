/*
 * Shows the shopping-cart screen: it sets a dark status-bar font and fills a vertical list through
 * the cart adapter. The presenter comes from createPresenter. The cart-list success and error
 * callbacks do nothing.
 */
package com.ys.ysm.ui.shop;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.baselibrary.mvp.BaseMvpActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.ArrayUtils;
import com.ys.ysm.R;
import com.ys.ysm.adepter.GoodsShopCartRvAdepter;
import com.ys.ysm.mvp.constract.GoodsShopCartConstract;
import com.ys.ysm.mvp.presenter.GoodsShopCartPresenter;

public class GoodsShopCartActivity extends BaseMvpActivity<GoodsShopCartConstract.GoodsShopCartView, GoodsShopCartPresenter> implements GoodsShopCartConstract.GoodsShopCartView {
    private GoodsShopCartRvAdepter goodsShopCartRvAdepter;
    @BindView(R.id.rv_goods_list)
    RecyclerView rv_goods_list;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_goods_shop_cart;
    }

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        initView();
        initRv();
    }

    private void initRv() {
        // Each row is drawn from the cart item layout.
        goodsShopCartRvAdepter = new GoodsShopCartRvAdepter(R.layout.item_goods_shaop_cart_layout);
        rv_goods_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_goods_list.setAdapter(goodsShopCartRvAdepter);
        goodsShopCartRvAdepter.bindToRecyclerView(rv_goods_list);
        // Five empty strings give the list five rows. No cart data is loaded here.
        goodsShopCartRvAdepter.setNewData(ArrayUtils.arrayListOf(new String[]{"", "", "", "", ""}));
    }

    @Override
    protected GoodsShopCartPresenter createPresenter() {
        return new GoodsShopCartPresenter();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Left empty, so a successful cart load changes nothing on screen.
     */
    @Override
    public void getShopCartListSuccess() {
    }

    /**
     * 获取购物车列表失败
     */
    @Override
    public void getShopCartListError() {

    }
}
