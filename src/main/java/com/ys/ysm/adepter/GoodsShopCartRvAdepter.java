/*
 * Each outer row holds its own vertical RecyclerView, filled by a fresh
 * GoodsShopCartChildRvAdepter; the outer String item is not read.
 */
package com.ys.ysm.adepter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.commontools.tools.ArrayUtils;
import com.ys.ysm.R;

public class GoodsShopCartRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsShopCartRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RecyclerView goodsRvList=helper.getView(R.id.goodsRvList);
        // A new child adapter is built on every bind, so whatever a previous child adapter held
        // for this recycled row is dropped.
        GoodsShopCartChildRvAdepter goodsShopCartChildRvAdepter = new GoodsShopCartChildRvAdepter(R.layout.goods_shop_cart_child_layout);
        goodsRvList.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        goodsRvList.setAdapter(goodsShopCartChildRvAdepter);
        goodsShopCartChildRvAdepter.bindToRecyclerView(goodsRvList);
        // Four empty strings give four child rows per outer row; the child adapter binds nothing,
        // so their content comes only from goods_shop_cart_child_layout.
        goodsShopCartChildRvAdepter.setNewData(ArrayUtils.arrayListOf("","","",""));
    }
}
