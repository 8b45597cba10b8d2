/*
 * Binds the cart list view to the cart activity's field, using the window's decor view as the
 * root, and clears the field on unbind.
 */
package com.ys.ysm.ui.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class GoodsShopCartActivity_ViewBinding implements Unbinder {

    private GoodsShopCartActivity target;

    public GoodsShopCartActivity_ViewBinding(GoodsShopCartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodsShopCartActivity_ViewBinding(GoodsShopCartActivity target, View source) {
        this.target = target;

        // Throws if the layout has no such view or the view is not a RecyclerView.
        target.rv_goods_list = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rv_goods_list'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        GoodsShopCartActivity trigger = target;
        target = null;
        trigger.rv_goods_list = null;


    }
}
