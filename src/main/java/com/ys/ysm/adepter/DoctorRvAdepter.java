/*
 * For each string item, sets up a nested four-column grid with a new LableRvAdepter. The item
 * string itself is not bound to any view, and no data is handed to the inner adapter here.
 */
package com.ys.ysm.adepter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;

public class DoctorRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DoctorRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        RecyclerView rvLable = holder.getView(R.id.rv_sp_list);
        rvLable.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(),4));
        LableRvAdepter lableRvAdepter = new LableRvAdepter(R.layout.item_lable_layout);
        rvLable.setAdapter(lableRvAdepter);
    }
}
