/*
 * Builds and drives the home screen, and keeps it tied to the user's location. The init method
 * wires pull-to-refresh, the lecture pager, the service list, the toolbar fade and a state view,
 * then asks for two feature switches. Lazy loading starts location, and each location outcome asks
 * the presenter for index data. The reply lands in getSuccessList, which fills the banner, the
 * pager, one page of the service groups and two marquees, or in getErrorList. The field city_id is
 * shared state read by every index request and rewritten by the server's default city, by
 * reFreshAllData and by the city-choice event.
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
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.state.DataStateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.im.marqueeview.MarqueeView;
import com.im.mybanner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.ColorTools;
import com.ys.commontools.tools.PxUtils;
import com.ys.stateviewlibrary.StateView;
import com.ys.stateviewlibrary.animal.SlideAnimatorProvider;
import com.ys.ysm.ComplexViewMF;
import com.ys.ysm.ComplexViewMF1;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.adepter.HotServiceAdepter;
import com.ys.ysm.area.AMapHelper;
import com.ys.ysm.area.CityData;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.HomeIndexBean;
import com.ys.ysm.bean.MessageReadBean;
import com.ys.ysm.bean.SwitchBean;
import com.ys.ysm.mvp.constract.HomeConstract;
import com.ys.ysm.mvp.presenter.HomePresenter;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.GlideSetImageLoader;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.HospitalDetailActivity;
import com.ys.ysm.ui.MyMessageActivity;
import com.ys.ysm.ui.SearchHistoryActivity;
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

public class HomeFragmentNew extends BaseMvpFragment<HomeConstract.HomeView, HomePresenter> implements HomeConstract.HomeView {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.vp_selected_lecture)
    ViewPager vp_selected_lecture;
    @BindView(R.id.hot_rv)
    RecyclerView hot_rv;
    @BindView(R.id.tv_four)
    TextView tv_four;
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.videoTextView)
    TextView videoTextView;
    @BindView(R.id.tvCity)
    TextView tvCity;
    /**
     * This value is read once, when the fragment is constructed. Later changes come from
     * getSuccessList (when default_city is above 0) and from reFreshAllData. Each index request
     * sends whatever value it holds at that moment.
     */
    private String city_id = UserLocationManager.instance().getCityId();
    private String city_name = "";
    private HotMusicVpAdapter hotMusicVpAdapter;
    /**
     * This is a reused buffer for the current page of services. exChangeData clears it, refills it
     * and passes it to the adapter, so the adapter and this field share one list.
     */
    private List<HomeIndexBean.DataBean.InfoServeBean> infoServeBeanList = new ArrayList<>();
    private List<Integer> arraysList = new ArrayList<>();
    private HotServiceAdepter hotServiceAdepter;
    @BindView(R.id.conduct_marq)
    MarqueeView<RelativeLayout, HomeIndexBean.DataBean.NewestBean> marqueeView;

    @BindView(R.id.conduct_marq_new)
    MarqueeView<RelativeLayout, HomeIndexBean.DataBean.NewestBean> marqueeViewNew;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    /**
     * Index into info_serve, which is a list of groups. It is reset to 0 on each successful load
     * and advanced by the footer button, which wraps it back to 0 after the last group.
     */
    private int page = 0;
    /**
     * Holds the last successful response. The footer's exchange button pages through it without a
     * new request.
     */
    private HomeIndexBean homeIndexBean = null;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_first)
    TextView tv_first;

    public static HomeFragmentNew getInstance() {
        return new HomeFragmentNew();
    }

    public HomeFragmentNew() {
    }

    @BindView(R.id.app_layout)
    AppBarLayout app_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private StateView mStateView;     //状态

    @OnClick(2131232424)
    public void tvMessageFram() {
        startActivity(new Intent(getActivity(), MyMessageActivity.class));
    }

    @Override
    public void init(View view) {
        super.init(view);
        // Registration here pairs with unregister in onDestroy. The onEvent subscribers receive
        // events only between the two calls.
        EventBus.getDefault().register(this);
        // The loading layout stays up until getSuccessList shows the content layout or
        // getErrorList shows the error layout.
        stateLayout.showLoadingLayout();
        // Pull-to-refresh reuses the stored lon/lat and the current city_id rather than locating
        // again.
        smartRefresh.setOnRefreshListener(refreshLayout ->
        {
            stateLayout.showLoadingLayout();
            getPresenter().getIndexData(UserLocationManager.instance().getLon(), UserLocationManager.instance().getLat(), city_id);
        });
        initVp();
        initRv();
        initAppbar();
        initStateView();
        // This request runs independently of the index data. It only toggles the visibility of
        // tv_first and tv_four.
        getState();
    }

    @Override
    protected void lazyLoadData() {
        // Location starts on lazy load, so the first index request is sent from a location
        // callback rather than from init.
        initLocation();
    }

    @OnClick(R.id.tvMessageCount)
    public void tvMessageCount() {
        // This handler opens the message screen only when loginSuccess returns true.
        if (LoginUtilsManager.getInstance().loginSuccess()) {
            startActivity(new Intent(getActivity(), MyMessageActivity.class));
        }
    }

    @OnClick(R.id.search_ll)
    public void search_ll() {
        startActivity(new Intent(getActivity(), SearchHistoryActivity.class));
    }

    private void initBanner(List<HomeIndexBean.DataBean.BannerBean> list) {
        // URLs are collected in the same order as list, so a banner position maps straight back to
        // its bean in the click handler below.
        List<String> bannerList = new ArrayList<>();
        for (HomeIndexBean.DataBean.BannerBean bannerBean : list) {
            bannerList.add(bannerBean.getImages());
        }
        banner.setImages(bannerList)
                .setImageLoader(new GlideSetImageLoader())
                .setImageRound(true)
                .setDelayTime(3000)
                .setOnBannerListener(position -> {
                }).start();


        // Type 2 opens a web view with value_id as the URL, and type 3 opens hospital detail with
        // value_id as the id. Any other type does nothing.
        banner.setOnBannerListener(position -> {
            HomeIndexBean.DataBean.BannerBean bannerBean = list.get(position);

            switch (bannerBean.getType()) {
                case 2:
                    String url = bannerBean.getValue_id();
                    startActivity(new Intent(getActivity(), WebviewKtActivity.class)
                            .putExtra("url", url)
                            .putExtra("isTop", "2"));

                    break;
                case 3:
                    String id = bannerBean.getValue_id();
                    startActivity(new Intent(getActivity(), HospitalDetailActivity.class)
                            .putExtra("id", id));

                    break;
            }


        });
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }


    private void initAppbar() {
        app_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses.
                // For example, -150 against a total scroll range of 300 gives an alpha factor of
                // 0.5.
                float offset = (float) verticalOffset;
                // Toolbar fades in as the app bar collapses
                toolbar.setBackgroundColor(ColorTools.changeAlpha(Color.parseColor("#01BD5D"), Math.abs(offset) / (float) appBarLayout.getTotalScrollRange()));
            }
        });

    }

    private void initVp() {
        hotMusicVpAdapter = new HotMusicVpAdapter(mContext);
        vp_selected_lecture.setAdapter(hotMusicVpAdapter);
        // The 10dp gap between pages is converted to pixels for the current screen density.
        vp_selected_lecture.setPageMargin(PxUtils.dip2px(getActivity(), 10));
    }

    private void initRv() {
        hot_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotServiceAdepter = new HotServiceAdepter(R.layout.item_hot_service);
        hot_rv.setAdapter(hotServiceAdepter);
        // Binding ties the adapter to hot_rv. The later setEmptyView calls that pass only a layout
        // id then have this RecyclerView to inflate into.
        hotServiceAdepter.bindToRecyclerView(hot_rv);
        hotServiceAdepter.setOnItemClickListener((adapter, view, position) ->
        {
            // An item opens only when clickJussage and loginSuccess both return true. The service
            // id is turned into a string by concatenation before it goes into the intent.
            if (clickJussage()) {
                if (LoginUtilsManager.getInstance().loginSuccess()) {
                    String serverId = hotServiceAdepter.getData().get(position).getService_id() + "";

                    startActivity(new Intent(getActivity(), DoorOrderDetailsActivity.class)
                            .putExtra("hotServerId", serverId).putExtra("serviceType", "1"));
                }
            }

        });
        // The footer is added once here and survives setNewData calls. Its button cycles through
        // the service groups.
        hotServiceAdepter.addFooterView(getFootView());
    }

    @OnClick({R.id.tv_first, 2131232485, 2131232490, 2131232469, 2131231980, 2131231983, 2131231012})
    public void onViewClicked(View view) {
        // Most branches act only when isFastClick returns true. tv_four also requires login and
        // returns early otherwise.
        switch (view.getId()) {
            case R.id.city_ll:
                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), CityChoiceNewActivity.class));
                }
                break;
            case R.id.query_all_tv:
                if (TimeActivityUyils.isFastClick()) {
                    DataTools.startActivity(getActivity(), "精选讲座");
                }
                break;

            case R.id.query_hot_all_tv:
                if (TimeActivityUyils.isFastClick()) {
                    DataTools.startActivity(getActivity(), "找服务");
                }
                break;
            case R.id.tv_first:
                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), SearchMedicalActivity.class));
                }
                break;

            case R.id.tv_four:
                if (!LoginUtilsManager.getInstance().loginSuccess())
                    return;
                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), WebviewKtActivity.class)
                            .putExtra("title", "积分商城")
                            .putExtra("url", "https://h5.points-mall.example/h5/index.html#/points_store")
                            .putExtra("isTop", "2"));
                }
                break;

            // The cast assumes the host activity is MainActivity. Under any other host it throws
            // ClassCastException.
            case 2131232485:
                //跳转购物
                ((MainActivity) getActivity()).goBuyMedicine();

                break;
            case 2131232490:
                if (TimeActivityUyils.isFastClick()) {
                    DataTools.startActivity(getActivity(), "找服务");
                }
                break;
        }

    }


    /**
     * 获取找服务底部view
     * RV添加footView
     */
    private View getFootView() {
        // The view is inflated with a null parent because addFooterView attaches it afterwards.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rv_foot_view_layout, null);
        view.findViewById(R.id.exchangeRela).setOnClickListener(view1 -> {
            // With 3 groups, repeated taps give page values 1, 2, 0, 1 and so on. The page reaches
            // the size before being reset, so get(page) in exChangeData stays in range.
            page += 1;
            if (page == homeIndexBean.getData().getInfo_serve().size()) {
                page = 0;
            }
            exChangeData(homeIndexBean);
        });
        return view;
    }

    private void initStateView() {
        // The state view is injected into root_id looked up in the activity, not in this
        // fragment's view. The empty, retry and loading states all use the same layout.
        mStateView = StateView.inject((ViewGroup) getActivity().findViewById(R.id.root_id));
        mStateView.setAnimatorProvider(new SlideAnimatorProvider());
        mStateView.setEmptyResource(R.layout.empty_layout);
        mStateView.setRetryResource(R.layout.empty_layout);
        mStateView.setLoadingResource(R.layout.empty_layout);
        // Tapping retry shows the retry state again; it does not reload.
        mStateView.setOnRetryClickListener(() -> {
            mStateView.showRetry();
        });
    }

    /***
     * 定位
     */
    private void initLocation() {
        AMapHelper.newInstance(getContext())
                .setOnLocationPermissionDeniedListener(() -> {
                    // 定位权限被拒
                    if (!UserLocationManager.instance().hasSavedLocation()) {
                        // The label changes only when nothing was saved before, so a previous city
                        // name stays visible.
                        tvCity.setText("未定位");
                    }
                    // The stored lon/lat are cleared to empty strings, and the request below then
                    // sends those empty values with the current city_id.
                    UserLocationManager.instance().saveLonLat("", "");
                    getPresenter().getIndexData(UserLocationManager.instance().getLon(), UserLocationManager.instance().getLat(), city_id);
                })
                .setOnGetLocationListener(new AMapHelper.OnGetLocationListener() {
                    @Override
                    public void onGetLocation(AMapLocation aMapLocation, CityData cityData) {
                        try {
                            // The city, the city data and the lon/lat are all saved before the
                            // request, so later refreshes and events read the new location.
                            tvCity.setText(aMapLocation.getCity());
                            UserLocationManager.instance().saveUserLocation(cityData);
                            UserLocationManager.instance().saveCityName(aMapLocation.getCity());
                            UserLocationManager.instance().saveLonLat(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "");
                            // The request carries the located city just saved; reFreshAllData
                            // then reloads city_id from UserLocationManager for later requests.
                            getPresenter().getIndexData(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "", UserLocationManager.instance().getCityId());
                            reFreshAllData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getLocationComparedFailed(AMapLocation aMapLocation) {
                        //定位失败
                        try {
                            // When location fails, the request uses whatever lon/lat and city_id
                            // were stored before. reFreshAllData then shows "定位失败" if no city name
                            // is stored.
                            getPresenter().getIndexData(UserLocationManager.instance().getLon(), UserLocationManager.instance().getLat(), city_id);
                            reFreshAllData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).startLocation(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_new_layout;
    }

    @Override
    public void getSuccessList(HomeIndexBean homeIndexBean) {
        try {
            // Kept so the footer button can page through info_serve without a new request.
            this.homeIndexBean = homeIndexBean;
            smartRefresh.finishRefresh();
            stateLayout.showContentLayout();
            initBanner(homeIndexBean.getData().getBanner());
            // Only a positive default_city replaces city_id and the stored city id. A value of 0
            // or less leaves both unchanged.
            if (homeIndexBean.getData().getDefault_city() > 0) {
                city_id = homeIndexBean.getData().getDefault_city() + "";
                UserLocationManager.instance().saveCityId(homeIndexBean.getData().getDefault_city() + "");
            }
            if (homeIndexBean.getData().getVideo().size() > 0) {
                vp_selected_lecture.setVisibility(View.VISIBLE);
            } else {
                vp_selected_lecture.setVisibility(View.GONE);
            }
            // The adapter receives the video list even when it is empty; in that case the pager is
            // hidden above.
            hotMusicVpAdapter.setData(homeIndexBean.getData().getVideo());


            //换一换
            page = 0;
            // An empty info_serve clears the list and shows the placeholder instead of calling
            // exChangeData, which would read the group at index 0.
            if (homeIndexBean.getData().getInfo_serve().size() <= 0) {
                hotServiceAdepter.setNewData(new ArrayList<>());
                hotServiceAdepter.setEmptyView(R.layout.base_common_layout);
            } else {
                exChangeData(homeIndexBean);
            }
            List<HomeIndexBean.DataBean.NewestBean> newestBeans = new ArrayList<>();
            List<HomeIndexBean.DataBean.NewestBean> newestBeansVideo = new ArrayList<>();
            // Items of type 1 go to marqueeView, labelled by textView. Every other type goes to
            // marqueeViewNew, labelled by videoTextView.
            for (HomeIndexBean.DataBean.NewestBean bean : homeIndexBean.getData().getNewest()) {
                if (bean.getType() == 1) {
                    newestBeansVideo.add(bean);
                } else {
                    newestBeans.add(bean);
                }
            }

            ComplexViewMF1 marqueeFactory = new ComplexViewMF1(getContext());
            marqueeFactory.setData(newestBeansVideo);
            marqueeView.setInAndOutAnim(R.anim.in_top, R.anim.out_bottom);
            marqueeView.setMarqueeFactory(marqueeFactory);
            // Flipping starts whether or not the marquee is shown. Visibility is decided
            // afterwards from the list size.
            marqueeView.startFlipping();
            if (newestBeansVideo.size() > 0) {
                marqueeView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            } else {
                marqueeView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }


            ComplexViewMF marqueeFactoryNew = new ComplexViewMF(getContext());
            marqueeFactoryNew.setData(newestBeans);
            marqueeViewNew.setInAndOutAnim(R.anim.in_top, R.anim.out_bottom);
            marqueeViewNew.setMarqueeFactory(marqueeFactoryNew);
            marqueeViewNew.startFlipping();
            if (newestBeans.size() > 0) {
                marqueeViewNew.setVisibility(View.VISIBLE);
                videoTextView.setVisibility(View.VISIBLE);
            } else {
                marqueeViewNew.setVisibility(View.GONE);
                videoTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while binding is only printed, so the steps that ran before it stay
            // applied on screen.
            e.printStackTrace();
        }

    }

    /**
     * Copies the group at page into infoServeBeanList and hands that list to the adapter. For
     * example, groups of sizes [4, 0] with page 1 give an empty list plus the placeholder view.
     */
    private void exChangeData(HomeIndexBean homeIndexBean) {
        infoServeBeanList.clear();
        if (homeIndexBean.getData().getInfo_serve().get(page).size() > 0) {
            for (int i = 0; i < homeIndexBean.getData().getInfo_serve().get(page).size(); i++) {

                HomeIndexBean.DataBean.InfoServeBean infoServeBean =
                        homeIndexBean.getData().getInfo_serve().get(page).get(i);
                infoServeBeanList.add(infoServeBean);
            }
            hotServiceAdepter.setNewData(infoServeBeanList);
        } else {
            hotServiceAdepter.setNewData(infoServeBeanList);
            hotServiceAdepter.setEmptyView(R.layout.base_common_layout);
        }

    }

    @Override
    public void getErrorList(String res) {
        // Only the state layout and the refresh spinner change here. homeIndexBean keeps the last
        // successful response, so footer paging still uses it.
        stateLayout.showErrorLayout();
        smartRefresh.finishRefresh();
    }

    /**
     * 更新界面数据
     * 首页显示的数据受定位状态和定位切换影响
     */
    public void reFreshAllData() {
        try {
            // city_id and city_name are reloaded from UserLocationManager. A city name that is
            // empty or the literal text "null" shows the failure label instead.
            city_id = UserLocationManager.instance().getCityId();
            city_name = UserLocationManager.instance().getCityName();
            if (TextUtils.isEmpty(city_name) || "null".equals(city_name)) {
                tvCity.setText("定位失败");
            } else {
                tvCity.setText(city_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to a fragment that
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        switch (eventConfig) {
            case CHOICECITYSUCCESS:
                // reFreshAllData runs first so that city_id already holds the newly chosen city
                // when the request reads it.
                reFreshAllData();
                getPresenter().getIndexData(UserLocationManager.instance().getLon(), UserLocationManager.instance().getLat(), city_id);
                break;

            case SHAREGOODS:
                //跳转购物
                ((MainActivity) getActivity()).goBuyMedicine();
                break;
        }
    }

    private void getState() {
        // The body is parsed twice, once as RequestBean to check the code and once as SwitchBean
        // for the switches. A health value of 1 shows tv_first and a sign value of 1 shows
        // tv_four. A code other than 200 only shows the message as a toast.
        RetrofitHelper.getInstance().getStateData().subscribe(new BaseObserver(getActivity(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (requestBean.getCode() == 200) {
                        SwitchBean switchBean = new Gson().fromJson(o.toString(), SwitchBean.class);
                        if (switchBean.getData().getHealth() == 1) {
                            tv_first.setVisibility(View.VISIBLE);
                        } else {
                            tv_first.setVisibility(View.GONE);
                        }
                        if (switchBean.getData().getSign() == 1) {
                            tv_four.setVisibility(View.VISIBLE);
                        } else {
                            tv_four.setVisibility(View.GONE);
                        }
                    } else {
                        toast(requestBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageReadBean eventConfig) {

    }

}
