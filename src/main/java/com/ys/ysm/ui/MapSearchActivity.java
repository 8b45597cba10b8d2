package com.ys.ysm.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.adepter.PoiRvAdepter;
import com.ys.ysm.ui.chat.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Address search ("选择地址") for the profile and certification screens: the typed address is
 * looked up with Amap's geocode search, each match is listed as a place, and the tapped place is
 * posted on EventBus as a {@link PoiItem} (the opener's onEvent(PoiItem) takes its coordinates,
 * area code and address: province + city + direction + snippet), then the screen closes.
 */
public class MapSearchActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private EditText searchEt;
    private TextView emptyTv;
    private PoiRvAdepter poiRvAdepter;
    private GeocodeSearch geocodeSearch;
    /** The text of the search whose answer is awaited. */
    private String keyword = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_map_search;
    }

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        searchEt = findViewById(R.id.mapSearchEt);
        emptyTv = findViewById(R.id.mapSearchEmptyTv);
        RecyclerView rv = findViewById(R.id.poiRv);
        poiRvAdepter = new PoiRvAdepter(R.layout.item_poi_search_layout);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(poiRvAdepter);
        poiRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            PoiItem item = poiRvAdepter.getItem(position);
            if (item != null) {
                EventBus.getDefault().post(item);
                finish();
            }
        });
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        findViewById(R.id.mapSearchTv).setOnClickListener(v -> search());
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String text = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toast("请输入地址");
            return;
        }
        CommonUtils.hideKeyboard(this, searchEt);
        keyword = text;
        // an empty city searches the whole country
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(text, ""));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (isFinishing()) {
            return;
        }
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
            toast("搜索失败,请稍后重试");
            return;
        }
        if (result.getGeocodeQuery() != null && !keyword.equals(result.getGeocodeQuery().getLocationName())) {
            // the answer of an older search
            return;
        }
        List<PoiItem> items = new ArrayList<>();
        List<GeocodeAddress> addresses = result.getGeocodeAddressList();
        if (addresses != null) {
            for (GeocodeAddress address : addresses) {
                items.add(toPoiItem(address, keyword));
            }
        }
        poiRvAdepter.setNewData(items);
        emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    /**
     * A geocode match as a place: the snippet is the district plus what the user typed beyond
     * the province, city and district names (street, number), so the opener's
     * province + city + direction + snippet gives the whole address.
     */
    private static PoiItem toPoiItem(GeocodeAddress address, String typed) {
        String detail = typed;
        for (String name : new String[]{address.getProvince(), address.getCity(), address.getDistrict()}) {
            if (!TextUtils.isEmpty(name)) {
                if (detail.contains(name)) {
                    detail = detail.replace(name, "");
                // also the short form people type: 杭州 for 杭州市
                } else if (name.length() > 2 && "省市区县".indexOf(name.charAt(name.length() - 1)) >= 0) {
                    String shortName = name.substring(0, name.length() - 1);
                    if (detail.trim().startsWith(shortName)) {
                        detail = detail.trim().substring(shortName.length());
                    }
                }
            }
        }
        detail = detail.trim();
        String district = address.getDistrict() == null ? "" : address.getDistrict();
        String title = address.getFormatAddress() + detail;
        PoiItem item = new PoiItem(address.getAdcode(), address.getLatLonPoint(), title, district + detail);
        item.setProvinceName(address.getProvince());
        item.setCityName(address.getCity());
        item.setAdName(district);
        item.setAdCode(address.getAdcode());
        item.setDirection("");
        return item;
    }
}
