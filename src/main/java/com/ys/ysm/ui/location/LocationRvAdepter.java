/*
 * Binds cities in a list where each row may show its alphabet header and holds a nested
 * four-column grid of child items. A header is shown only on the first city of each letter group,
 * and never in search mode.
 */
package com.ys.ysm.ui.location;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.area.CityData;
import com.ys.ysm.tool.GridSpacingItemDecoration;
import com.ys.ysm.tool.UIHelper;

import java.util.List;

public class LocationRvAdepter extends BaseQuickAdapter<CityData, BaseViewHolder> {

    private Context mContext;
    private boolean isSearchMode;

    private List<CityData> cityList;

    public LocationRvAdepter(int layoutResId, Context ctx) {
        super(layoutResId);
        mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, CityData item) {

        boolean isFirstLetter;
        // Example: with letters A, A, B at positions 0, 1, 2, headers show at 0 and 2;
        // item.alphabet must not be null, or equals throws.
        if (holder.getLayoutPosition() != 0) {

            // The previous row is read from the adapter's own data, in the same order as the
            // adapter.
            CityData preCity = getData().get(holder.getLayoutPosition() - 1);
            //获取上一位的titile
            String preLetter = preCity.alphabet;
            //比较两个titile是否一致
            isFirstLetter = !item.alphabet.equals(preLetter);
        } else {
            //position为0时，需要显示title
            isFirstLetter = true;
        }
        // In search mode every header is hidden, whatever the letter comparison found.
        isFirstLetter = isSearchMode ? false : isFirstLetter;

        RelativeLayout tvAlphabetRela = (RelativeLayout) holder.getView(R.id.tvAlphabetRela);
        TextView tvAlphabet = (TextView) holder.getView(R.id.tvAlphabet);
        tvAlphabetRela.setVisibility(isFirstLetter ? View.VISIBLE : View.GONE);
        tvAlphabet.setText(item.alphabet);

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_location_child);

        // A fresh child adapter with no data is made on each bind and replaces the one from the
        // row's previous use.
        locationChildRvAdepter locationChildRvAdepter = new locationChildRvAdepter(R.layout.location_child_item_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Rows are recycled, so the spacing decoration (4 columns, 20dp) is added only the first
        // time; adding it on every bind would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, UIHelper.dip2px(20), true));
        }
        recyclerView.setAdapter(locationChildRvAdepter);
    }

}
