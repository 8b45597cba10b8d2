/*
 * Renders one row per city group, showing its title with a nested three-column grid of its cities.
 * A tap on a city looks up the city's coordinates by name through MapUtils. On success it stores
 * the name, coordinates and id in UserLocationManager, then posts CHOICECITYSUCCESS on EventBus.
 * On failure it shows a toast and stores nothing.
 */
package com.ys.ysm.adepter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.ys.commontools.tools.DimensionHelper;
import com.ys.ysm.R;
import com.ys.ysm.area.NoScrollGridLayoutManager;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.CityNewBean;
import com.ys.ysm.bean.CitySetBean;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.GridSpacingItemDecoration;
import com.ys.ysm.tool.MapUtils;

import org.greenrobot.eventbus.EventBus;

public class CityRvAdepter extends BaseQuickAdapter<CitySetBean, BaseViewHolder> {
    public CityRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySetBean item) {
        // Keeps this holder from being recycled for another item, so the decoration and adapter
        // added below belong to this row's child list only.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tvAlphabet, item.getTitle());
        RecyclerView childRv = helper.getView(R.id.tag_flow_layout);
        ChildRvAdepter childRvAdepter=new ChildRvAdepter(R.layout.city_new_item);
        helper.setText(R.id.tvTitle, item.getTitle());
        childRv.setLayoutManager(new NoScrollGridLayoutManager(helper.itemView.getContext(),3));
        // GridSpacingItemDecoration gets 3 columns with 8dp spacing, converted to pixels by
        // DimensionHelper.
        childRv.addItemDecoration(new GridSpacingItemDecoration(3, DimensionHelper.dip2px(8),true));
        childRv.setAdapter(childRvAdepter);
        childRvAdepter.setNewData(item.getValue());
        // The position indexes the child adapter's current data, so it picks the city that was
        // tapped in this group.
        childRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            CityNewBean.DataBean.ValueBean valueBean=childRvAdepter.getData().get(position);
            MapUtils.getLatlon(helper.itemView.getContext(), valueBean.getTitle(), new MapUtils.OnLatLonListener() {
                @Override
                public void getLatLonSuccess(String lat, String lon) {
                    UserLocationManager.instance().saveCityName(valueBean.getTitle());
                    UserLocationManager.instance().saveLonLat(lon+"",lat+"");
                    UserLocationManager.instance().saveCityId(valueBean.getId()+"");
                    EventBus.getDefault().post(EventConfig.CHOICECITYSUCCESS);
                }

                @Override
                public void getLatLonError(String errMsg) {
                    ToastUtils.show("获取经纬度失败");
                }
            });
        });
    }
}
