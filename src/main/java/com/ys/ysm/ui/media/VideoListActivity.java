/*
 * Shows video categories as swipeable pages with a tab strip, a search box and pull-to-refresh. On
 * creation it registers on the EventBus, wires the input listeners, shows the loading state and
 * asks the presenter for categories. The category callback builds one VideoListFragment per
 * category, the pager adapter and the tab navigator. Search edits, the clear icon and
 * pull-to-refresh all go through doRefresh, which hands the trimmed query to the fragment on the
 * current page; when no pages exist yet, it shows the error state and asks for categories again.
 */
package com.ys.ysm.ui.media;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.mvp.BaseMvpActivity;
import com.common.baselibrary.state.DataStateLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
import com.ys.ysm.bean.VideoCateListBean;
import com.ys.ysm.bean.VideoDataListBean;
import com.ys.ysm.fragment.VideoListFragment;
import com.ys.ysm.mvp.constract.VideoListConatract;
import com.ys.ysm.mvp.presenter.VideoListPresenter;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.ui.vppager.MakQuestionPageAdepter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseMvpActivity<VideoListConatract.VideoListView,
        VideoListPresenter> implements VideoListConatract.VideoListView {

    @BindView(R.id.vp_pager)
    ViewPager vp_pager;//viewpager
    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.magicIndicator_cate)
    MagicIndicator magicIndicator;

    /**
     * One page per category in response order, built in setVpData. It is null until the first
     * category response, and its emptiness decides whether a refresh reloads categories instead.
     */
    private List<Fragment> mFragments;
    @BindView(R.id.videoview)
    LinearLayout videoview;
    @BindView(R.id.input_type_et)
    EditText input_type_et;
    @BindView(R.id.img_delete_phone)
    ImageView img_delete_phone;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        // This registration is matched by the unregister in onDestroy; onEvent receives events
        // only in between.
        EventBus.getDefault().register(this);
        initView();
        initClick();
        // The loading state stays until getVideoCateListSuccess or getVideoCateListError replaces
        // it.
        stateLayout.showLoadingLayout();
        getPresenter().getVideoCate();
    }

    private void initClick() {
        // Returning false lets the touch keep its normal handling after the keyboard is hidden.
        videoview.setOnTouchListener((view, motionEvent) -> {
            hideSoftInput();
            return false;
        });

        input_type_et.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            // With pages, pull-to-refresh reloads the current page with the typed query; without
            // them, it ends the animation at once and retries the category request.
            if (mFragments != null && mFragments.size() > 0) {
                doRefresh(input_type_et.getText().toString().trim());
            } else {
                toast("数据异常");
                smartRefresh.finishRefresh();
                stateLayout.showErrorLayout();
                getPresenter().getVideoCate();
            }
        });
    }

    @Override
    public void getVideoListSuccessed(VideoDataListBean bean) {
        // Only the refresh animation is ended here; the list data itself is handled by the
        // fragments.
        smartRefresh.finishRefresh();
    }

    @Override
    public void getVideoListError(String error) {
        smartRefresh.finishRefresh();
    }

    @Override
    public void getVideoCateListSuccess(VideoCateListBean bean) {
        stateLayout.showContentLayout();
        smartRefresh.finishRefresh();
        // The empty layout replaces the content layout shown just above. setVpData still runs with
        // the empty list, leaving mFragments empty, so later refreshes reload categories.
        if (bean.getData().size() <= 0) {
            stateLayout.showEmptyLayout();
        }
        setVpData(bean);
    }

    @Override
    public void getVideoCateListError(String error) {
        toast(error);
        smartRefresh.finishRefresh();
        stateLayout.showErrorLayout();
    }


    //    页面刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        switch (eventConfig) {
            case REFRESHPAGESUCCESS:
                // Checked for null because the binding's unbind sets this field to null.
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                }
                break;
            default:
                break;
        }
    }

    private void setVpData(VideoCateListBean bean) {
        // Any exception while building pages or tabs is printed and turns into the error layout.
        try {
            List<String> mCateTitles = new ArrayList<>();
            // A new list replaces the old one, so doRefresh indexes into the pages of the latest
            // response.
            mFragments = new ArrayList<>();
            for (VideoCateListBean.DataBean dataBean : bean.getData()) {
                mCateTitles.add(dataBean.getTitle());
                // The category id is passed as a string, and each page sits at the same position
                // as its title in mCateTitles.
                mFragments.add(VideoListFragment.getInstance(dataBean.getId() + "", "2"));
            }
            //创建ViewPager适配器
            MakQuestionPageAdepter myPagerAdapter = new MakQuestionPageAdepter(getSupportFragmentManager(), mFragments);
            // An offscreen limit equal to the page count keeps the pages on either side of the
            // current one retained; with 5 categories, up to 5 on each side.
            vp_pager.setOffscreenPageLimit(mCateTitles.size());
            vp_pager.setAdapter(myPagerAdapter);

            initTab(mCateTitles);
        } catch (Exception e) {
            e.printStackTrace();
            stateLayout.showErrorLayout();
        }
    }

    private void initTab(List<String> mCateTitles) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCateTitles == null ? 0 : mCateTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mCateTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#11C86A"));
                //设置点击事件
                simplePagerTitleView.setOnClickListener(v -> vp_pager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setMode(1);
                indicator.setXOffset(UIUtil.dip2px(context, 6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5f));
                indicator.setColors(Color.parseColor("#11C86A"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });

        //设置导航适配器
        magicIndicator.setNavigator(commonNavigator);
        //将适配器页面与导航挂起勾连
        ViewPagerHelper.bind(magicIndicator, vp_pager);
    }


    /*搜索监听*/
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The delete icon is visible only while the trimmed text is not empty. Once pages exist,
            // every edit, including clearing, refreshes the current page with the trimmed text.
            if (editable.toString().trim().length() > 0) {
                img_delete_phone.setVisibility(View.VISIBLE);
            } else {
                img_delete_phone.setVisibility(View.GONE);
            }
            if (mFragments != null && mFragments.size() > 0) {
                doRefresh(editable.toString().trim());
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the start of a touch hides the keyboard; the event still goes on to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Without a focused view holding a window token there is nothing to hide, so it returns
        // before using imm.
        if (this.getCurrentFocus() == null || this.getCurrentFocus().getWindowToken() == null) {
            return;
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R.id.img_delete_phone)
    public void delete() {
        hideSoftInput();
        img_delete_phone.setVisibility(View.GONE);
        // setText("") itself runs afterTextChanged, so once pages exist the current page is
        // refreshed with an empty query there as well as on the next line.
        input_type_et.setText("");
        if (mFragments != null && mFragments.size() > 0) {
            doRefresh(input_type_et.getText().toString().trim());
        }
    }

    private void doRefresh(String search) {
        // The current item index picks the page; the cast relies on every entry having come from
        // VideoListFragment.getInstance in setVpData.
        if (mFragments != null && mFragments.size() > 0) {
            ((VideoListFragment) mFragments.get(vp_pager.getCurrentItem())).doRefresh(search);
        } else {
            // Fallback when no pages exist: end the animation, show the error, and reload
            // categories, whose success callback rebuilds the pages.
            smartRefresh.finishRefresh();
            stateLayout.showErrorLayout();
            toast("数据异常");
            getPresenter().getVideoCate();
        }
    }
}
