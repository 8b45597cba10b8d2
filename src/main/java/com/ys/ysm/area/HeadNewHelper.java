/*
 * Builds a city-list header with a located-city row and a four-column grid of hot cities, from a
 * different layout than HeadHelper but with the same logic. The constructor inflates the layout,
 * binds views through ButterKnife, and attaches a FastAdapter over the hotCities list;
 * setHotCities refills that list in place and notifies the adapter. Its setters take HeadHelper's
 * listener types, so one callback can serve both headers. Grid taps and row taps are forwarded
 * only when a listener is set, and the row tap passes whatever city setLocatedCity stored last.
 */
package com.ys.ysm.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.baselibrary.imagepicker.view.GridSpacingItemDecoration;
import com.ys.commontools.tools.DimensionHelper;
import com.ys.commontools.tools.adapter.FastAdapter;
import com.ys.commontools.tools.adapter.ViewHolder;
import com.ys.ysm.R;

import java.util.ArrayList;
import java.util.List;

//城市列表的头部
public class HeadNewHelper {
    public ViewGroup headerView;
    @BindView(R.id.tvCityOfLocate)
    public TextView tvCityOfLocate;
    @BindView(R.id.rvHotCity)
    public RecyclerView rvHotCity;

    private List<CityData> hotCities;
    private final FastAdapter<CityData> hotCitiesAdapter;

    private CityData locatedCityData;

    private HeadHelper.setOnCityItemClickListener onCityItemClickListener;
    private HeadHelper.OnLocateCityClickListener onLocateCityClickListener;

    public HeadNewHelper(ListView listView) {
        Context context = listView.getContext();
        // Inflated against the list for layout params only; attachToRoot is false, so nothing is
        // added to the list here.
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_new_head_helper_layout, listView, false);
        // Must run before rvHotCity is configured below, which would otherwise be null.
        ButterKnife.bind(this, headerView);
        hotCities = new ArrayList<>();
        // The adapter reads this same list instance, which is why setHotCities clears and refills
        // it instead of reassigning it.
        hotCitiesAdapter = new FastAdapter<CityData>(context, hotCities, R.layout.item_hot_city_location) {

            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    if (onCityItemClickListener != null) {
                        // Read when tapped, so the index reflects the item's current position in
                        // the adapter.
                        int position = holder.getAdapterPosition();
                        onCityItemClickListener.onCityItemClick(position, getDataList().get(position));
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, CityData bean) {
                holder.text(R.id.tvTitle, bean.name);
            }
        };
        // Four columns, and the layout manager disables scrolling so the grid does not scroll
        // within the list.
        rvHotCity.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        rvHotCity.addItemDecoration(new GridSpacingItemDecoration(4, DimensionHelper.dip2px(8f), false));
        rvHotCity.setAdapter(hotCitiesAdapter);
    }

    public void setHotCities(List<CityData> hotCities) {
        this.hotCities.clear();
        // A null argument makes addAll throw after clear has already emptied the grid's data.
        this.hotCities.addAll(hotCities);
        hotCitiesAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.llCityOfLocate)
    void llCityOfLocate() {
        if (onLocateCityClickListener != null) {
            // Receives null when no located city has been set or when it was set to null.
            onLocateCityClickListener.onLocateCityClick(locatedCityData);
        }
    }

    public void setOnCityItemClickListener(HeadHelper.setOnCityItemClickListener onCityItemClickListener) {
        this.onCityItemClickListener = onCityItemClickListener;
    }

    public void setOnLocateCityClickListener(HeadHelper.OnLocateCityClickListener onLocateCityClickListener) {
        this.onLocateCityClickListener = onLocateCityClickListener;
    }

    public void setSearchMode(boolean searchMode) {
        // Hides the header and each direct child in search mode, and shows them all again
        // otherwise.
        int visibility = searchMode ? View.GONE : View.VISIBLE;
        headerView.setVisibility(visibility);
        for (int i = 0; i < headerView.getChildCount(); i++) {
            headerView.getChildAt(i).setVisibility(visibility);
        }
    }

    public void setLocatedCity(CityData cityData) {
        locatedCityData = cityData;
        // Null stores null and displays a fixed placeholder text instead of a name.
        tvCityOfLocate.setText(cityData == null ? "未获取到定位" : cityData.name);
    }

    public interface OnLocateCityClickListener {
        void onLocateCityClick(CityData cityData);
    }

    public interface setOnCityItemClickListener {
        void onCityItemClick(int position, CityData cityData);
    }
}
