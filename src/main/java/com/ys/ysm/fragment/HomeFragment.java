/*
 * Drives the home screen. It gets a location fix, asks HomePresenter for index data for the
 * coordinates and city_id, then fills the banner, news marquee, video pager and hot-service list
 * from the answer. lazyLoadData starts location, and each outcome (denied, found or comparison
 * failed) triggers an index request. Pull-to-refresh, city-choice events and reFreshAllData
 * request again. The hot-service list shows one group of services at a time, and a footer button
 * cycles through the groups. EventBus also feeds the unread message badge.
 */
package com.ys.ysm.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.common.baselibrary.TimeActivityUyils;
import com.common.baselibrary.mvp.BaseMvpFragment;
import com.common.baselibrary.state.DataStateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.im.marqueeview.MarqueeFactory;
import com.im.marqueeview.MarqueeView;
import com.im.mybanner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.ColorTools;
import com.ys.commontools.tools.PxUtils;
import com.ys.stateviewlibrary.StateView;
import com.ys.stateviewlibrary.animal.SlideAnimatorProvider;
import com.ys.ysm.ComplexViewMF;
import com.ys.ysm.R;
import com.ys.ysm.adepter.HotServiceAdepter;
import com.ys.ysm.area.AMapHelper;
import com.ys.ysm.area.CityData;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.HomeIndexBean;
import com.ys.ysm.bean.MessageCountBean;
import com.ys.ysm.bean.PayBean;
import com.ys.ysm.mvp.constract.HomeConstract;
import com.ys.ysm.mvp.presenter.HomePresenter;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.GlideSetImageLoader;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.HospitalDetailActivity;
import com.ys.ysm.ui.MyMessageActivity;
import com.ys.ysm.ui.SearchMedicalActivity;
import com.ys.ysm.ui.city.CityChoiceNewActivity;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;
import com.ys.ysm.vpadepter.HotMusicVpAdapter;
import com.ys.ysm.webview.WebviewKtActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMvpFragment<HomeConstract.HomeView, HomePresenter> implements HomeConstract.HomeView {

    @BindView(R.id.tvCity)
    TextView tvCity;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.conduct_marq)
    MarqueeView<RelativeLayout, HomeIndexBean.DataBean.NewestBean> marqueeView;
    @BindView(R.id.vp_selected_lecture)
    ViewPager vp_selected_lecture;
    private HotMusicVpAdapter hotMusicVpAdapter;
    @BindView(R.id.hot_rv)
    RecyclerView hot_rv;
    private HotServiceAdepter hotServiceAdepter;
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    private StateView mStateView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.app_layout)
    AppBarLayout app_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Read from UserLocationManager when the fragment is constructed. It is later replaced by
     * reFreshAllData and by a positive default_city in the index response.
     */
    private String city_id = UserLocationManager.instance().getCityId();
    private String city_name = "";
    /**
     * Backing list for the hot-service adapter, cleared and refilled from the current group by
     * exChangeData.
     */
    private List<HomeIndexBean.DataBean.InfoServeBean> infoServeBeanList = new ArrayList<>();
    private List<Integer> arraysList = new ArrayList<>();

    private PayBean payBean;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void init(View view) {
        super.init(view);
        EventBus.getDefault().register(this);

        // Refresh sends the stored coordinates and the current city_id; it does not take a new
        // location fix.
        smartRefresh.setOnRefreshListener(refreshLayout ->
                getPresenter().getIndexData(UserLocationManager.instance().getLon(), UserLocationManager.instance().getLat(), city_id));

        initVp();
        initRv();
        initAppbar();
        initStateView();
    }


    @Override
    protected void lazyLoadData() {
        // No index request is made here; the first one comes from a location callback in
        // initLocation.
        stateLayout.showLoadingLayout();
        initLocation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_new_layout;
    }

    @OnClick({R.id.tvMessageCount})
    public void tvMessageCount() {
        if (!LoginUtilsManager.getInstance().loginSuccess()) {

        } else {
            startActivity(new Intent(getActivity(), MyMessageActivity.class));
        }
    }

    /**
     * Images are added in listData order, so a banner position indexes straight into listData in
     * the click handler.
     */
    private void initBanner(List<HomeIndexBean.DataBean.BannerBean> listData) {
        List<String> imageData = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            HomeIndexBean.DataBean.BannerBean bannerBean = listData.get(i);
            String ima = bannerBean.getImages();
            imageData.add(ima);
        }
        banner.setImages(imageData)
                .setImageLoader(new GlideSetImageLoader())
                .setImageRound(true)
                .setDelayTime(3000)
                .setOnBannerListener(position -> {

                }).start();
        // Replaces the listener set above. Type 2 opens value_id as a URL in the web view, type 3
        // opens value_id as a hospital id, and any other type does nothing.
        banner.setOnBannerListener(position -> {
            HomeIndexBean.DataBean.BannerBean bannerBean = listData.get(position);
            switch (bannerBean.getType()) {
                case 2:
                    String url = bannerBean.getValue_id();
                    startActivity(new Intent(getActivity(), WebviewKtActivity.class).putExtra("url", url));
                    break;
                case 3:
                    String wid = bannerBean.getValue_id();
                    startActivity(new Intent(getActivity(), HospitalDetailActivity.class).putExtra("id", wid));
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    private void initAppbar() {
        // The toolbar colour's alpha fraction is |offset| divided by the total scroll range. It
        // runs from 0 when the bar is expanded to 1 when fully collapsed; for example, offset -150
        // with a range of 300 gives 0.5.
        app_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int alpha = Color.parseColor("#01BD5D");
            float v = verticalOffset * 1.0f;
            float v1 = Math.abs(v);
            toolbar.setBackgroundColor(ColorTools.changeAlpha(alpha, Math.abs(v) / appBarLayout.getTotalScrollRange()));
        });
    }

    private void initVp() {
        hotMusicVpAdapter = new HotMusicVpAdapter(mContext);
        vp_selected_lecture.setAdapter(hotMusicVpAdapter);
        // 10 dp gap between pages, converted to pixels.
        vp_selected_lecture.setPageMargin(PxUtils.dip2px(getActivity(), 10));
    }

    private void initRv() {
        hot_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotServiceAdepter = new HotServiceAdepter(R.layout.item_hot_service);
        hot_rv.setAdapter(hotServiceAdepter);
        hotServiceAdepter.bindToRecyclerView(hot_rv);
        // Opens the order screen only when clickJussage and the login check both return true. The
        // service id goes as a string extra, and serviceType is always "1".
        hotServiceAdepter.setOnItemClickListener((adapter, view, position) -> {
            if (clickJussage()) {
                if (LoginUtilsManager.getInstance().loginSuccess()) {
                    HomeIndexBean.DataBean.InfoServeBean infoServeBean = hotServiceAdepter.getData().get(position);
                    String huid = "" + infoServeBean.getService_id();
                    startActivity(new Intent(getActivity(), DoorOrderDetailsActivity.class)
                            .putExtra("hotServerId", huid)
                            .putExtra("serviceType", "1")
                    );
                }
            }
        });
        // The footer holds the button that switches to the next group of hot services.
        hotServiceAdepter.addFooterView(getFootView());
    }

    @OnClick({2131232465
            , 2131232485
            , 2131232490
            , R.id.tv_four
            , R.id.query_all_tv
            , R.id.query_hot_all_tv
            , R.id.city_ll
    })
    public void onViewClicked(View view) {
        // Each case starts its screen only when TimeActivityUyils.isFastClick returns true, and
        // the DataTools cases pass a fixed label to DataTools.startActivity. The tv_four case
        // calls the check but opens nothing.
        switch (view.getId()) {
            case R.id.city_ll:
                if (TimeActivityUyils.isFastClick())
                    startActivity(new Intent(getActivity(), CityChoiceNewActivity.class));
                break;
            case 2131232465:
                if (TimeActivityUyils.isFastClick())
                    startActivity(new Intent(getActivity(), SearchMedicalActivity.class));
                break;
            case 2131232485:
                if (TimeActivityUyils.isFastClick())
                    DataTools.startActivity(getActivity(), "找机构");
                break;
            case 2131232490:
                if (TimeActivityUyils.isFastClick())
                    DataTools.startActivity(getActivity(), "医上门");
                break;
            case R.id.tv_four:
                TimeActivityUyils.isFastClick();
                break;
            case R.id.query_all_tv:
                if (TimeActivityUyils.isFastClick())
                    DataTools.startActivity(getActivity(), "精选讲座");
                break;
            case R.id.query_hot_all_tv:
                if (TimeActivityUyils.isFastClick())
                    DataTools.startActivity(getActivity(), "医上门");
                break;
            default:
                break;
        }
    }


    /**
     * Index of the hot-service group on screen; reset to 0 on every successful index load.
     */
    private int page = 0;
    private HomeIndexBean homeIndexBean = null;

    private View getFootView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rv_foot_view_layout, null);
        view.findViewById(R.id.exchangeRela).setOnClickListener(v -> {
            // Advances to the next group and wraps to 0 after the last, so with 3 groups it goes
            // 0, 1, 2, 0. The groups come from the homeIndexBean stored by getSuccessList.
            page++;
            if (page == homeIndexBean.getData().getInfo_serve().size()) {
                page = 0;
            }
            exChangeData(homeIndexBean);
        });
        return view;
    }

    private void initStateView() {
        // Looks up root_id among the host activity's views, not the fragment's.
        mStateView = StateView.inject((ViewGroup) getActivity().findViewById(R.id.root_id));
        mStateView.setAnimatorProvider(new SlideAnimatorProvider());
        mStateView.setEmptyResource(R.layout.empty_layout);
        mStateView.setRetryResource(R.layout.empty_layout);
        mStateView.setLoadingResource(R.layout.empty_layout);
        // A retry tap shows the retry view again. The loading, empty and retry states all use
        // empty_layout.
        mStateView.setOnRetryClickListener(() -> {
            mStateView.showRetry();
        });
    }

    private void initLocation() {
        AMapHelper.newInstance(getContext())
                .setOnLocationPermissionDeniedListener(() -> {
                    // With location denied, the placeholder city text is set only when no location
                    // was saved before. The stored coordinates are then blanked, and the index is
                    // requested with whatever getLon and getLat now return plus city_id.
                    if (!UserLocationManager.instance().hasSavedLocation()) {
                        tvCity.setText("未定位");
                    }
                    UserLocationManager.instance().saveLonLat("", "");
                    getPresenter().getIndexData(UserLocationManager.instance().getLon(), UserLocationManager.instance().getLat(),
                            city_id);
                })
                .setOnGetLocationListener(new AMapHelper.OnGetLocationListener() {
                    @Override
                    public void onGetLocation(AMapLocation aMapLocation, CityData cityData) {
                        // Saves the city data, city name and coordinates, then requests with the
                        // fresh coordinates. reFreshAllData then reloads city_id and the name and
                        // calls autoRefresh, which runs the refresh listener set in init.
                        tvCity.setText(aMapLocation.getCity());
                        UserLocationManager.instance().saveUserLocation(cityData);
                        UserLocationManager.instance().saveCityName(aMapLocation.getCity());
                        UserLocationManager.instance().saveLonLat(
                                aMapLocation.getLongitude() + "",
                                aMapLocation.getLatitude() + "");
                        getPresenter().getIndexData(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "",
                                city_id);
                        reFreshAllData();
                    }

                    @Override
                    public void getLocationComparedFailed(AMapLocation aMapLocation) {
                        // Uses the stored coordinates, then refreshes the same way as on success.
                        getPresenter().getIndexData(UserLocationManager.instance().getLon(), UserLocationManager.instance().getLat(),
                                city_id);
                        reFreshAllData();
                    }
                }).startLocation(getActivity());
    }


    @Override
    public void getSuccessList(HomeIndexBean homeIndexBeans) {
        // Kept so the footer button can switch groups later without a new request.
        this.homeIndexBean = homeIndexBeans;
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        initBanner(homeIndexBeans.getData().getBanner());
        // A positive default_city replaces city_id and is saved, so later requests use it; 0 or
        // less keeps the current id.
        if (homeIndexBeans.getData().getDefault_city() > 0) {
            city_id = homeIndexBeans.getData().getDefault_city() + "";
            UserLocationManager.instance().saveCityId(homeIndexBeans.getData().getDefault_city() + "");
        }
        hotMusicVpAdapter.setData(homeIndexBeans.getData().getVideo());
        // Each successful load starts again at the first group.
        page = 0;
        // With no groups at all, the list is cleared and the common empty layout is shown;
        // otherwise group 0 is shown.
        if (homeIndexBeans.getData().getInfo_serve().size() <= 0) {
            hotServiceAdepter.setNewData(new ArrayList<>());
            hotServiceAdepter.setEmptyView(R.layout.base_common_layout);
        } else {
            exChangeData(homeIndexBeans);
        }
        // A new marquee factory is built from each response's newest items, then flipping starts
        // with the top-in and bottom-out animations.
        MarqueeFactory<RelativeLayout, HomeIndexBean.DataBean.NewestBean> marqueeFactory = new ComplexViewMF(getContext());
        marqueeFactory.setData(homeIndexBeans.getData().getNewest());
        marqueeView.setInAndOutAnim(R.anim.in_top, R.anim.out_bottom);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();
    }

    /**
     * Copies group page of info_serve into infoServeBeanList and hands the list to the adapter. An
     * empty group leaves the list empty and shows the common empty layout. page must be a valid
     * index into info_serve.
     */
    private void exChangeData(HomeIndexBean homeIndexBeans) {
        infoServeBeanList.clear();
        if (homeIndexBeans.getData().getInfo_serve().get(page).size() > 0) {
            for (int i = 0; i < homeIndexBeans.getData().getInfo_serve().get(page).size(); i++) {
                HomeIndexBean.DataBean.InfoServeBean infoServeBean =
                        homeIndexBeans.getData().getInfo_serve().get(page).get(i);
                infoServeBeanList.add(infoServeBean);
            }
            hotServiceAdepter.setNewData(infoServeBeanList);
        } else {
            hotServiceAdepter.setNewData(infoServeBeanList);
            hotServiceAdepter.setEmptyView(R.layout.base_common_layout);
        }
    }

    @Override
    public void getErrorList(String message) {
        // A failure of any index request, including pull-to-refresh, replaces the content with the
        // error layout.
        stateLayout.showErrorLayout();
        smartRefresh.finishRefresh();
    }


    /**
     * Reloads the city id and name from UserLocationManager, treating an empty name or the literal
     * text "null" as a failed fix, then triggers a refresh that issues a new index request. Any
     * exception is caught and printed, and the steps after the throw are skipped.
     */
    public void reFreshAllData() {
        try {
            city_id = UserLocationManager.instance().getCityId();
            city_name = UserLocationManager.instance().getCityName();
            if (TextUtils.isEmpty(city_name) || "null".equals(city_name)) {
                tvCity.setText("定位失败");
            } else {
                tvCity.setText(city_name);
            }
            smartRefresh.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in init; events keep arriving until the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        // Only a successful city choice is handled; it reloads the city and the index data.
        switch (eventConfig) {
            case CHOICECITYSUCCESS:
                reFreshAllData();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCountBean msg) {
        // Counts above 99 show "99+". For example, 150 shows "99+" and 7 shows "7"; 0 or less
        // hides the badge.
        if (msg.getMessageCount() > 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            if (msg.getMessageCount() > 99) {
                tvMessageCount.setText("99+");
            } else {
                tvMessageCount.setText(String.valueOf(msg.getMessageCount()));
            }
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
    }

}
