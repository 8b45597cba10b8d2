/*
 * Builds the header shown above a city ListView: a row for the located city and a four-column grid
 * of hot cities. The constructor inflates the layout, binds its views through ButterKnife, then
 * attaches a FastAdapter to the grid that reads from the hotCities list, and setHotCities refills
 * that same list so the adapter sees the change. Taps on a grid item or on the located-city row go
 * to the listeners the caller set, and are dropped when none is set. setLocatedCity stores the
 * city that a later row tap passes on.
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
public class HeadHelper {
    public ViewGroup headerView;
    @BindView(R.id.tvCityOfLocate)
    public TextView tvCityOfLocate;
    @BindView(R.id.rvHotCity)
    public RecyclerView rvHotCity;

    private List<CityData> hotCities;
    private final FastAdapter<CityData> hotCitiesAdapter;

    private CityData locatedCityData;

    private setOnCityItemClickListener onCityItemClickListener;
    private OnLocateCityClickListener onLocateCityClickListener;

    public HeadHelper(ListView listView) {
        Context context = listView.getContext();
        // The list is passed as parent only to get matching layout params; attachToRoot is false,
        // so the view is not added to the list here.
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_location_header, listView, false);
        // Binding must happen before rvHotCity is used below, or that field is still null.
        ButterKnife.bind(this, headerView);
        hotCities = new ArrayList<>();
        // The adapter holds this exact list instance, so setHotCities changes its contents instead
        // of replacing the field.
        hotCitiesAdapter = new FastAdapter<CityData>(context, hotCities, R.layout.item_hot_city_location) {

            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onCityItemClickListener != null) {
                            // The position is read at tap time rather than bind time, so it
                            // matches the item's current place after data changes.
                            int position = holder.getAdapterPosition();
                            onCityItemClickListener.onCityItemClick(position, getDataList().get(position));
                        }
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, CityData bean) {
                holder.text(R.id.tvTitle, bean.name);
            }
        };
        // Four columns; the layout manager refuses to scroll, so the grid does not scroll on its
        // own inside the list.
        rvHotCity.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        // The first argument repeats the span count of 4 above; the 8dp gap is converted to pixels
        // first.
        rvHotCity.addItemDecoration(new GridSpacingItemDecoration(4, DimensionHelper.dip2px(8f), false));
        rvHotCity.setAdapter(hotCitiesAdapter);
    }

    public void setHotCities(List<CityData> hotCities) {
        // Entries are copied into the adapter's list; a null argument makes addAll throw after the
        // old entries are already cleared.
        this.hotCities.clear();
        this.hotCities.addAll(hotCities);
        hotCitiesAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.llCityOfLocate)
    void llCityOfLocate() {
        if (onLocateCityClickListener != null) {
            // locatedCityData is null until setLocatedCity gets a city, and the listener receives
            // that null.
            onLocateCityClickListener.onLocateCityClick(locatedCityData);
        }
    }

    public void setOnCityItemClickListener(setOnCityItemClickListener onCityItemClickListener) {
        this.onCityItemClickListener = onCityItemClickListener;
    }

    public void setOnLocateCityClickListener(OnLocateCityClickListener onLocateCityClickListener) {
        this.onLocateCityClickListener = onLocateCityClickListener;
    }

    public void setSearchMode(boolean searchMode) {
        // Search mode hides the header; leaving it shows the header again.
        int visibility = searchMode ? View.GONE : View.VISIBLE;
        headerView.setVisibility(visibility);
        // Each direct child gets the same visibility as the header itself.
        for (int i = 0; i < headerView.getChildCount(); i++) {
            headerView.getChildAt(i).setVisibility(visibility);
        }
    }

    public void setLocatedCity(CityData cityData) {
        locatedCityData = cityData;
        // A null city shows a fixed placeholder text and is stored as null.
        tvCityOfLocate.setText(cityData == null ? "未获取到定位" : cityData.name);
    }

    public interface OnLocateCityClickListener {
        void onLocateCityClick(CityData cityData);
    }

    public interface setOnCityItemClickListener {
        void onCityItemClick(int position, CityData cityData);
    }
}
