/*
 * Shows the discover page: a horizontal row of doctor items and a tabbed pager of category pages,
 * both filled from one network call. The call runs when the base class invokes lazyLoadData and
 * again on each pull-to-refresh. A code of 200 fills the doctor adapter and rebuilds the pager and
 * its tabs from the category list. Tapping a doctor opens the video detail screen, and the other
 * tap targets lead to the lecture list or a toast. An EventBus subscription, held from init until
 * onDestroy, lets other screens end the refresh animation.
 */
package com.ys.ysm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseLazyFragment;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.adapter.GeneralFragmentPagerAdapter;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.slideindicator.magicindicator.ViewPagerHelper;
import com.ys.slideindicator.magicindicator.buildins.UIUtil;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MedicalTalentAdepter;
import com.ys.ysm.bean.DiscoverBean;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.SelectedLectureActivity;
import com.ys.ysm.ui.VideoDetailActivity;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页
 */
public class DiscoverFragment extends BaseLazyFragment {

    /**
     * Views below are assigned by DiscoverFragment_ViewBinding from the inflated layout and set
     * back to null by its unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.profession_vp)
    ViewPager profession_vp;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;


    public static DiscoverFragment getInstance() {
        return new DiscoverFragment();
    }

    /**
     * Created once in initRv; each successful load replaces its data instead of creating a new
     * adapter.
     */
    private MedicalTalentAdepter medicalTalentAdepter;

    @Override
    public void init(View view) {
        // Registered here and unregistered in onDestroy, so REFRESHPAGESUCCESS events reach
        // onEvent for the rest of the fragment's life.
        EventBus.getDefault().register(this);
        initRv();
    }

    @Override
    protected void lazyLoadData() {
        // The loading layout is shown only on this path; pull-to-refresh calls getList directly
        // and keeps whatever layout is showing.
        stateLayout.showLoadingLayout();
        getList();
    }

    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(manager);
        medicalTalentAdepter = new MedicalTalentAdepter(R.layout.item_medical_talent_layout);
        rv_list.setAdapter(medicalTalentAdepter);
        medicalTalentAdepter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read before clickJussage() is checked; its id is sent as a string extra
            // under videoId, so id 42 becomes "42".
            DiscoverBean.DataBean.DoctorBean doctorBean = medicalTalentAdepter.getData().get(position);
            if (clickJussage()) {
                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("videoId", "" + doctorBean.getId()));
            }
        });
        // Refresh reruns the full request, so a successful refresh also rebuilds the category
        // pager and tabs.
        smartRefresh.setOnRefreshListener(refreshLayout -> getList());
    }

    @OnClick({R.id.health_rela, R.id.zuo_rela})
    public void OnViewClicked(View view) {
        // Both ids share this handler: health_rela only shows a fixed toast and zuo_rela opens the
        // lecture list, each only when clickJussage() returns true.
        switch (view.getId()) {
            case R.id.health_rela:
                if (clickJussage()) {
                    toast("该功能暂未开放敬请期待!");
                }
                break;
            case R.id.zuo_rela:
                if (clickJussage()) {
                    startActivity(new Intent(getActivity(), SelectedLectureActivity.class));
                }
                break;
        }
    }


    /**
     * 入口处获取数据
     */
    private void getList() {
        RetrofitHelper.getInstance().getDiscover()
                .subscribe(new BaseObserver(getView().getContext(),false,new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // Both callbacks stop the refresh animation first, so it ends whether the
                        // request succeeds, fails or returns bad data.
                        smartRefresh.finishRefresh();
                        try {
                            // The body is parsed twice: once as RequestBean for code and msg, then
                            // as DiscoverBean for the payload. Malformed JSON or a missing data
                            // object is caught, printed and shown as the error layout.
                            RequestBean requestBean = new Gson().fromJson(response.toString(), RequestBean.class);
                            // On any code other than 200 only the message is toasted and the state
                            // layout is left as it was, so a first load can stay on the loading
                            // layout.
                            if (requestBean.getCode() == 200) {
                                stateLayout.showContentLayout();
                                DiscoverBean discoverBean = new Gson().fromJson(response.toString(), DiscoverBean.class);
                                medicalTalentAdepter.setNewData(discoverBean.getData().getDoctor());
                                setVpData(discoverBean);
                            } else {
                                ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stateLayout.showErrorLayout();
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Any request failure shows the error layout without a message.
                        smartRefresh.finishRefresh();
                        stateLayout.showErrorLayout();
                    }
                }));


    }

    /**
     * 设置vp
     */
    private void setVpData(DiscoverBean discoverBean) {
        // One page and one title are built per category in the same order, so tab index i matches
        // page i; three categories give three KindOfFragment pages and three titles.
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> mCateTitles = new ArrayList<>();
        for (DiscoverBean.DataBean.CateBean cateBean : discoverBean.getData().getCate()) {
            fragmentList.add(KindOfFragment.newInstance(cateBean));
            mCateTitles.add(cateBean.getTitle());
        }
        // The offscreen limit equals the page count, so every category page stays alive once
        // created; with three categories the limit is three.
        profession_vp.setOffscreenPageLimit(fragmentList.size());
        // A new adapter and navigator are installed on every successful load, replacing the
        // previous pages and tabs.
        GeneralFragmentPagerAdapter pagerAdapter = new GeneralFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        profession_vp.setAdapter(pagerAdapter);
        profession_vp.setCurrentItem(0);
        initTab(mCateTitles);
    }

    /**
     * 和vp绑定
     *
     * @param mCateTitles 分类标题
     */
    private void initTab(List<String> mCateTitles) {
        // Runs after setVpData has set the pager adapter, so titles and pages come from the same
        // category list.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs instead of failing.
                return mCateTitles == null ? 0 : mCateTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mCateTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#11C86A"));
                // Tapping a title moves the pager to the same index; index 2 shows the third
                // category page.
                simplePagerTitleView.setOnClickListener(v -> profession_vp.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setMode(1);
                // Sizes are given in dp and converted to pixels for the current screen: a 6 dp
                // horizontal offset and a 3.5 dp line height.
                indicator.setXOffset(UIUtil.dip2px(context, 6));
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                indicator.setColors(Color.parseColor("#11C86A"));
                return indicator;
            }


            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding links pager scrolls to the indicator, so swipes move the highlight and title
        // taps move the pager.
        ViewPagerHelper.bind(magicIndicator, profession_vp);
    }

    @OnClick(R.id.query_all_tv)
    public void queryAll() {
        // Opens the same lecture list as the zuo_rela target, under the same clickJussage() check.
        if (clickJussage()) {
            startActivity(new Intent(getActivity(), SelectedLectureActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no events are delivered once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig evnetConfig) {
        switch (evnetConfig) {
            case REFRESHPAGESUCCESS:
                // The null check skips the call when the field has been cleared, as the binding's
                // unbind does.
                if (null != smartRefresh) {
                    smartRefresh.finishRefresh();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that DiscoverFragment_ViewBinding looks up, since those
        // lookups are required.
        return R.layout.discover_fragment_layout;
    }
}
