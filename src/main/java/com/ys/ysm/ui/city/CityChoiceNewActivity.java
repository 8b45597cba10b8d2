/*
 * Shows a city list with a header row for the located city and a letter side bar for jumping
 * through the list. beforeSetView registers for EventBus, builds the list and header, and asks the
 * presenter for city data. It starts location after a two-second delay. A location fix fills the
 * lat, lon, adCode and cityName fields. Tapping the header saves those values to
 * UserLocationManager and posts CHOICECITYSUCCESS, which this same activity receives in onEvent
 * and answers by finishing.
 */
package com.ys.ysm.ui.city;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.common.baselibrary.mvp.BaseMvpActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.adepter.CityRvAdepter;
import com.ys.ysm.area.AMapHelper;
import com.ys.ysm.area.AreaPickHelper;
import com.ys.ysm.area.CityData;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.CityNewBean;
import com.ys.ysm.bean.CitySetBean;
import com.ys.ysm.mvp.constract.CityConstract;
import com.ys.ysm.mvp.presenter.CityPresenter;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.ui.location.city.AlphabetSideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityChoiceNewActivity extends BaseMvpActivity<CityConstract.CityView, CityPresenter> implements CityConstract.CityView {
    @BindView(R.id.rv_av_list)
    RecyclerView rv_av_list;
    @BindView(R.id.sideBar)
    AlphabetSideBar sideBar;
    private CityRvAdepter cityRvAdepter;
    private List<CityBean> cityBeanList = new ArrayList<>();
    private TextView tvTitle;
    /**
     * These stay empty until a location fix arrives, and the header tap does nothing while adCode
     * is empty.
     */
    private String lat = "";
    private String lon = "";
    private String adCode = "";
    private String cityName = "";

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        EventBus.getDefault().register(this);
        initView();
        // initRv must run before the header listener below, because tvTitle is only assigned when
        // initRv inflates the header view.
        initRv();
        // Location starts two seconds after setup, so the header shows its "locating" text until
        // then.
        new Handler().postDelayed(() -> {
            initLocation();
        }, 2000);
        getPresenter().getCityData();
        tvTitle.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(adCode)) {
                UserLocationManager.instance().saveCityName(cityName);
                UserLocationManager.instance().saveLonLat("" + lon, "" + lat);
                // The fix's adcode is the located city's id.
                UserLocationManager.instance().saveCityId(adCode);
                // This activity is subscribed as well, so the post also reaches its own onEvent
                // and closes the screen.
                EventBus.getDefault().post(EventConfig.CHOICECITYSUCCESS);
            }
        });
    }

    private View getHeadView() {


        // Inflated without a parent because the adapter attaches it as a list header.
        View mView = LayoutInflater.from(this).inflate(R.layout.location_new_layout, null);
        tvTitle = mView.findViewById(R.id.tvTitle);
        tvTitle.setText("正在定位...");
        return mView;

    }

    private void initRv() {
        cityRvAdepter = new CityRvAdepter(R.layout.activity_new_item_layout);
        rv_av_list.setLayoutManager(new LinearLayoutManager(this));
        rv_av_list.setAdapter(cityRvAdepter);
        cityRvAdepter.addHeaderView(getHeadView());


        sideBar.setOnAlphabetChangedListener(s -> {//侧边字母栏选中字母改变时的监听事件
            // Looks the letter up in AreaPickHelper.alphabetSheet and scrolls only when the stored
            // position is zero or more.
            int TopIndex = AreaPickHelper.alphabetSheet.get(s).intValue();//拿到被选中字母的真实集合位置
            if (TopIndex > -1) {
                rv_av_list.scrollToPosition(TopIndex);
            }
        });

    }

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_city_choice_new;
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

    }

    /**
     * Each successful load appends to this list and does not replace it, and the whole list is
     * then handed to the adapter.
     */
    private List<CitySetBean> cityList = new ArrayList<>();

    @Override
    public void getCityListSuccess(CityNewBean cityNewBean) {
        // Each top-level data group becomes one section bean holding its title and its list of
        // value entries.
        for (CityNewBean.DataBean data : cityNewBean.getData()) {
            CitySetBean citySetBean = new CitySetBean();
            citySetBean.setTitle(data.getTitle());
            citySetBean.setValue(data.getValue());
            cityList.add(citySetBean);
        }
        cityRvAdepter.setNewData(cityList);
    }

    @Override
    public void getCityListError(String msg) {
        toast(msg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish() is called there; other event values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig event) {
        switch (event) {
            case CHOICECITYSUCCESS:
                finish();
                break;
        }
    }


    private void initLocation() {
        // When permission is denied, "not located" appears only if no location was saved before,
        // and the saved lon/lat are cleared in every case.
        AMapHelper.newInstance(getContext()).setOnLocationPermissionDeniedListener(() -> {
            if (!UserLocationManager.instance().hasSavedLocation()) {
                tvTitle.setText("未定位");
            }
            UserLocationManager.instance().saveLonLat("", "");
        }).setOnGetLocationListener(new AMapHelper.OnGetLocationListener() {
            @Override
            public void onGetLocation(AMapLocation aMapLocation, CityData cityData) {
                // Coordinates are stored as strings so they can be passed straight to saveLonLat
                // when the header is tapped.
                tvTitle.setText(aMapLocation.getCity());
                lat = "" + aMapLocation.getLatitude();
                lon = "" + aMapLocation.getLongitude();
                adCode = aMapLocation.getAdCode();
                cityName = aMapLocation.getCity();
            }

            @Override
            public void getLocationComparedFailed(AMapLocation aMapLocation) {
                // A failed fix only changes the header text; any values from an earlier fix stay
                // and can still be saved by tapping.
                tvTitle.setText("定位失败");
            }
        })
                .startLocation(this);

    }
}
