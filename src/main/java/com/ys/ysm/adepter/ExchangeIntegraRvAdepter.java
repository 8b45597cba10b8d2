/*
 * Fills each exchange-order row with fixed content: a fresh nested goods list holding three empty
 * strings, and a fresh button strip holding two labels, "view logistics" and "confirm receipt".
 * The String item passed to convert is not read, so every row shows the same content.
 */
package com.ys.ysm.adepter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.commontools.tools.ArrayUtils;
import com.ys.ysm.R;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 兑换订单的列表适配器
 *
 * ***/
public class ExchangeIntegraRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExchangeIntegraRvAdepter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        // A new goods adapter and layout manager are attached on every bind, so a recycled row is
        // always rebuilt rather than reused.
        RecyclerView rv = holder.getView(R.id.goodsRvList);
        ExchangeGoodsRvAdepter adepter = new ExchangeGoodsRvAdepter(R.layout.exchange_goods_rv_adepter_layout);
        rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        rv.setAdapter(adepter);
        adepter.setNewData( ArrayUtils.arrayListOf("","",""));


        RecyclerView stateRv = holder.getView(R.id.stateRvList);
        StateExchangeRvAdepter stateExchangeRvAdepter = new StateExchangeRvAdepter(R.layout.item_rv_state_layout);

        List<String> states = new ArrayList<>();
        states.add("查看物流");
        states.add("确定收货");
        // The grid gets one column per label, so the two buttons sit side by side in a single row.
        stateRv.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(),states.size()));
        stateRv.setAdapter(stateExchangeRvAdepter);
        stateExchangeRvAdepter.setNewData(states);

    }
}
