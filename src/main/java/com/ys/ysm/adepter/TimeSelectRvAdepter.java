/*
 * Binds one row per day, each holding a nested two-column grid of time slots, and reports slot
 * taps through EventBus. Each convert builds a fresh SelectTimeChildRvAdepter for the row and
 * feeds it item.getData(). A tap posts an EventMoreBean carrying the outer row index and the slot
 * index to whichever subscriber is registered.
 */
package com.ys.ysm.adepter;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.EventMoreBean;
import com.ys.ysm.bean.TimeChoiceBean;

import org.greenrobot.eventbus.EventBus;

public class TimeSelectRvAdepter extends BaseQuickAdapter<TimeChoiceBean.Data, BaseViewHolder> {

    public TimeSelectRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeChoiceBean.Data item) {
        helper.setText(R.id.weekTv, item.getWeekContent());

        RecyclerView timeRv = helper.getView(R.id.rv_time_list);
        // The layout manager, child adapter and click listener are all recreated on every bind, so
        // a rebound row never reuses the previous day's slots.
        timeRv.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 2));
        SelectTimeChildRvAdepter mSelectTimeChildRvAdepter = new SelectTimeChildRvAdepter(R.layout.select_time_child_layout);
        timeRv.setAdapter(mSelectTimeChildRvAdepter);
        mSelectTimeChildRvAdepter.setNewData(item.getData());
        mSelectTimeChildRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            // getAdapterPosition is read when the click happens, not captured at bind time, so the
            // posted first index matches the row's current place in the adapter.
            Log.e("bst===", "当前点击的位置为" + helper.getAdapterPosition());
            EventMoreBean obj = new EventMoreBean();
            obj.setFirstPosition(helper.getAdapterPosition());
            obj.setSecondPosition(position);
            EventBus.getDefault().post(obj);
        });
    }

}
