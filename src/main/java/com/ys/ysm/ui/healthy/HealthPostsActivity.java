/*
 * Shows health posts as a row of six topic tabs over a pager with one HealthPostsFragment per tab,
 * and a toolbar right button that opens ReleasePostsActivity. beforeSetView sets up the status bar
 * and toolbar. It then calls initMagic, which builds the pager adapter and the tab indicator while
 * both lists are still empty, fills the lists, and tells each adapter about the new data. Tabs and
 * pages are matched only by their shared index in dataList and fragments.
 */
package com.ys.ysm.ui.healthy;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.MyFragmentPagerAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.titlebar.ButtonHandler;
import com.ys.commontools.tools.titlebar.TitleBar;
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.slideindicator.magicindicator.ViewPagerHelper;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ys.ysm.R;
import com.ys.ysm.fragment.HealthPostsFragment;
import com.ys.ysm.tool.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：健康贴界面
 */
public class HealthPostsActivity extends BaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    /**
     * Pages for the pager, filled in initMagic after the adapter is built; index i holds the
     * fragment made for tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles in display order, the first at index 0.
     */
    private List<String> dataList = new ArrayList<>();
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    @BindView(R.id.toolbar)
    TitleBar toolbar;

    @Override
    protected void beforeSetView() {
        initView();

        initMagic();
    }

    /**
     * Appends rather than replaces, so it must run only once; a second call would repeat all six
     * titles.
     */
    private void initData() {
        dataList.add("关注");
        dataList.add("推荐");
        dataList.add("糖尿病");
        dataList.add("高血压");
        dataList.add("心血管");
        dataList.add("甲状腺");
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();

        // Only the right button is handled; it opens the post-release screen.
        toolbar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onRightClick(View v) {
                ActivityJumpUtils.getInstance().skipAnotherActivity(HealthPostsActivity.this, ReleasePostsActivity.class);
            }
        });
    }

    private void initMagic() {
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vp_pager.setAdapter(myFragmentPagerAdapter);
        vp_pager.setOffscreenPageLimit(fragments.size());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);

        IndicatorCommonAdapter commonAdapter = new IndicatorCommonAdapter(IndicatorCommonAdapter.IndicatorType.Linear, dataList);
        // The selected title and the indicator line share one green, while the other titles stay
        // grey.
        commonAdapter.setIndicatorOffset(12).setMinimumTextScale(0.8f).
                setTextSize(18).setDefaultColor(Color.parseColor("#666666"))
                .setSelectedColor(Color.parseColor("#11C86A"))
                .setIndicatorColor(Color.parseColor("#11C86A"));
        commonNavigator.setAdapter(commonAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Tapping a tab moves the pager to the same index; the bind below ties the indicator to
        // the pager.
        commonAdapter.setOnTabClickListener(position -> vp_pager.setCurrentItem(position));
        ViewPagerHelper.bind(magicIndicator, vp_pager);

        initData();
        // Each fragment gets its tab index, for example the third tab gets getInstance(2).
        for (int i = 0; i < dataList.size(); i++) {
            fragments.add(HealthPostsFragment.getInstance(i));
        }
        // The pager adapter and the indicator adapter were both created before the lists were
        // filled, so both are told here about the six entries.
        myFragmentPagerAdapter.notifyDataSetChanged();
        commonAdapter.setDataList(dataList);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_posts;
    }
}
