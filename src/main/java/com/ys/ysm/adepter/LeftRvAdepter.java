/*
 * Each row is one day: it shows the day text and a nested two-column grid of that day's time slots
 * through RightRvAdepter. Tapping a slot flips its select flag, redraws the grid and posts a
 * ServiceTimeBean on the default EventBus. That event carries the day's row position, the day
 * text, the slot position and the slot's aft flag.
 */
package com.ys.ysm.adepter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DayBean;
import com.ys.ysm.bean.ServiceTimeBean;

import org.greenrobot.eventbus.EventBus;

public class LeftRvAdepter extends BaseQuickAdapter<DayBean, BaseViewHolder> {
    public LeftRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayBean item) {
        helper.setText(R.id.week_day_tv,""+item.getNum());
        String num = item.getNum();
        // A new nested adapter and grid manager are made on each bind; slot selection lives on the
        // TimeChildBean items, not in the adapter.
        RightRvAdepter rightRvAdepter = new RightRvAdepter(R.layout.item_right_layout);
        GridLayoutManager layoutManager =new GridLayoutManager(mContext,2);
        RecyclerView rv_list_rv = helper.getView(R.id.rv_list_rv);
        rv_list_rv.setLayoutManager(layoutManager);
        rv_list_rv.setAdapter(rightRvAdepter);
        rightRvAdepter.setNewData(item.getData());

        rightRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            DayBean.TimeChildBean timeChildBean = rightRvAdepter.getData().get(position);
            // Only the tapped slot flips; the others keep their state, so several slots can be
            // selected at once.
            if (timeChildBean.isSelect()){
                timeChildBean.setSelect(false);
            }else {
                timeChildBean.setSelect(true);
            }

            rightRvAdepter.notifyDataSetChanged();
            ServiceTimeBean serviceTimeBean=new ServiceTimeBean();
            // The day's position is read at tap time through getAdapterPosition, while num was
            // captured when the row was bound.
            serviceTimeBean.setFirstPosition(helper.getAdapterPosition());
            serviceTimeBean.setWeek(num);
            serviceTimeBean.setSecondPosition(position);
            if (timeChildBean.isAft()){
                serviceTimeBean.setAft(true);
            }else {
                serviceTimeBean.setAft(false);
            }
            EventBus.getDefault().post(serviceTimeBean);


        });

    }
}
