/*
 * Shows one tab per video category, each a VideoListFragment in a ViewPager under a MagicIndicator
 * tab bar, with a search box that filters the visible tab. On start it registers for EventBus,
 * wires the search box and touch handling, then requests categories with type 2. A successful
 * reply builds the fragments, pager and tabs and selects the tab given by the "position" extra.
 * The key field holds the current search text and is shared by the text watcher, the search
 * action, the clear button and pull-to-refresh, which all pass it to doSearch.
 */
package com.ys.ysm.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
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
import com.ys.ysm.fragment.VideoListFragment;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.vppager.MakQuestionPageAdepter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*美课精选详情*/
public class SelectedLectureVideoListActivity extends BaseActivity {
    @BindView(R.id.input_type_et)
    EditText input_type_et;
    @BindView(R.id.img_delete_phone)
    ImageView img_delete_phone;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.videoview)
    LinearLayout videoview;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    /**
     * Null until the category reply arrives; doSearch and pull-to-refresh check it before indexing
     * it by the pager's current item.
     */
    private List<Fragment> mFragments;
    /**
     * Current search text, trimmed by the watcher; an empty string means no filter.
     */
    private String key = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_selected_lecture_video_list;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        stateLayout.showLoadingLayout();
        initClick();
        setClick();
        getVideoCate();
    }

    private void setClick() {
        // Single-line text input whose soft keyboard shows a search action key.
        input_type_et.setInputType(InputType.TYPE_CLASS_TEXT);
        input_type_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input_type_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //处理事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only a non-empty search action is consumed: the keyboard is hidden, key is
                    // updated and the search runs, returning true. Empty text shows a toast and
                    // returns false so default handling continues.
                    String s = input_type_et.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        hideSoftInput();
                        key = s;
                        doSearch(s);
                        return true;
                    } else {
                        toast("当前内容不能为空");
                    }
                }
                return false;
            }
        });
    }

    private void initClick() {
        input_type_et.addTextChangedListener(textWatcher);
        // With tabs present, refresh reruns the current search on the visible tab and leaves the
        // spinner open until REFRESHPAGESUCCESS arrives in onEvent; without tabs the spinner is
        // closed here and the error layout shown.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            if (mFragments != null && mFragments.size() > 0) {
                doSearch(key);
            } else {
                toast("暂无数据");
                stateLayout.showErrorLayout();
                smartRefresh.finishRefresh();
            }
        });
        // Returning false lets the touch continue to the children after the keyboard is hidden.
        videoview.setOnTouchListener((v, event) -> {
            hideSoftInput();
            return false;
        });
    }

    /**
     * Only REFRESHPAGESUCCESS is handled, ending the pull-to-refresh spinner; the null check
     * covers an event arriving while the view field is unset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig event) {
        switch (event) {
            case REFRESHPAGESUCCESS:
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Initialised with the object, so it already exists when initClick attaches it. Every change
     * updates key and the clear icon and reruns the search, e.g. typing " ab " searches "ab",
     * while clearing the box searches with an empty key.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable et) {
            if (et.toString().trim().length() > 0) {
                img_delete_phone.setVisibility(View.VISIBLE);
                key = et.toString().trim();
            } else {
                img_delete_phone.setVisibility(View.GONE);
                key = "";
            }
            doSearch(key);
        }
    };

    /*一键删除*/
    @OnClick(R.id.img_delete_phone)
    public void delete() {
        // Hides the keyboard, clears the box and key, and refreshes the current tab with no
        // filter.
        hideSoftInput();
        img_delete_phone.setVisibility(View.GONE);
        input_type_et.setText("");
        key = "";
        doSearch("");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press that starts a gesture hides the keyboard; the event still goes to the
        // base handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view with a window token; with no focus the call does nothing.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /*接口请求分类*/
    public void getVideoCate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        RetrofitHelper.getInstance().getVideoCateList(map).subscribe(new BaseObserver(SelectedLectureVideoListActivity.this, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object e) {
                // The spinner closes and content shows before the code check, so a non-200 reply
                // then switches to the error layout.
                smartRefresh.finishRefresh();
                stateLayout.showContentLayout();
                // The reply is parsed twice from its string form: first as RequestBean to read
                // code and msg, then as VideoCateListBean only when code is 200.
                RequestBean requestBean = new Gson().fromJson(e.toString(), RequestBean.class);
                if (requestBean.getCode() == 200) {
                    VideoCateListBean videoCateListBean = new Gson().fromJson(e.toString(), VideoCateListBean.class);
                    setVpData(videoCateListBean);
                } else {
                    toast(requestBean.getMsg());
                    stateLayout.showErrorLayout();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed request leaves mFragments as it was, so an earlier tab set stays
                // usable.
                toast(errorMsg);
                smartRefresh.finishRefresh();
                stateLayout.showErrorLayout();
            }
        }));
    }

    private void setVpData(VideoCateListBean videoCateListBean) {
        // Any failure while building pages is printed and the error layout is shown.
        try {
            // Titles and fragments are built in the same loop, so tab index i and page index i
            // refer to the same category; each fragment gets its category id as a string.
            List<String> mCateTitles = new ArrayList<>();
            mFragments = new ArrayList<>();
            for (VideoCateListBean.DataBean cate : videoCateListBean.getData()) {
                mCateTitles.add(cate.getTitle());
                mFragments.add(VideoListFragment.getInstance(cate.getId() + ""));
            }
            MakQuestionPageAdepter mSelectedLecturePageAdepter = new MakQuestionPageAdepter(getSupportFragmentManager(), mFragments);
            /*缓存所有分类页*/
            vp_pager.setOffscreenPageLimit(mCateTitles.size());
            vp_pager.setAdapter(mSelectedLecturePageAdepter);
            // Tabs are built after the adapter is set, so ViewPagerHelper binds to a filled pager
            // and the start tab can be selected.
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
                // Null-safe count over the titles list built in setVpData.
                return mCateTitles == null ? 0 : mCateTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mCateTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#11C86A"));
                // Tapping title index moves the pager to the same index.
                simplePagerTitleView.setOnClickListener(v -> vp_pager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setMode(1);
                // Offset and line height are given in dp and converted to pixels.
                indicator.setXOffset(UIUtil.dip2px(context, 6));
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                indicator.setColors(Color.parseColor("#11C86A"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weight gives every tab the same share of the bar's width.
                return 1.0f;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp_pager);
        // Selects the starting tab after binding, so the indicator follows the pager.
        vp_pager.setCurrentItem(getStartPosition());
    }

    /*搜索数据刷新*/
    private void doSearch(String key) {
        // Searches only the tab currently shown, by casting its fragment to VideoListFragment;
        // before categories load it only toasts.
        if (mFragments != null && mFragments.size() > 0) {
            VideoListFragment fragment = (VideoListFragment) mFragments.get(vp_pager.getCurrentItem());
            fragment.doRefresh(key);
        } else {
            toast("数据异常");
        }
    }

    private int getStartPosition() {
        // Reads the index that SelectedLectureActivity sends as a string, e.g. "2" selects the
        // third tab; with no extra the first tab is used.
        if (getIntent().getStringExtra("position") != null) {
            return Integer.parseInt(getIntent().getStringExtra("position"));
        } else {
            return 0;
        }
    }
}
