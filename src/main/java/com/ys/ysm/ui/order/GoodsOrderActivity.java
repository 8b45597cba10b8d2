/*
 * Shows the goods order list as five GoodsOrderFragment pages in a ViewPager, with a tabbed
 * MagicIndicator above it. beforeSetView registers with EventBus and builds the pages and tabs.
 * The intent extra "index" may preselect a page. A page change, tab click, or payment or refund
 * event calls fresh, which asks the fragment at that position to reload, and onDestroy unregisters
 * from EventBus.
 */
package com.ys.ysm.ui.order;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.MyFragmentPagerAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.slideindicator.magicindicator.ViewPagerHelper;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ys.ysm.R;
import com.ys.ysm.fragment.GoodsOrderFragment;
import com.ys.ysm.tool.EventConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 商品 订单列表  */

public class GoodsOrderActivity extends BaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    /**
     * Raw intent extra read in jussage; only "0" to "3" change the selected page.
     */
    private String index;
    /**
     * Filled in initMagic in tab order; fresh indexes it by pager position, so its order and size
     * must match the five tab titles.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private IndicatorCommonAdapter commonAdapter;

    @Override
    protected void beforeSetView() {
        // Paired with unregister in onDestroy; without it onEvent would never receive the payment
        // and refund events.
        EventBus.getDefault().register(this);
        initView();
        initMagic();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();

    }

    private void initMagic(){
        fragments.add(GoodsOrderFragment.getInstance(0));
        fragments.add(GoodsOrderFragment.getInstance(1));
        fragments.add(GoodsOrderFragment.getInstance(2));
        fragments.add(GoodsOrderFragment.getInstance(3));
        fragments.add(GoodsOrderFragment.getInstance(4));


       MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vp_pager.setAdapter(adapter);
        // A limit equal to the page count, five here, keeps every fragment alive once created
        // instead of rebuilding distant pages.
        vp_pager.setOffscreenPageLimit(fragments.size());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        // Titles match fragments by position: title i labels fragments.get(i), which was created
        // with getInstance(i).
        commonAdapter=new IndicatorCommonAdapter(IndicatorCommonAdapter.IndicatorType.Linear, Arrays.asList("全部订单","待付款","待收货","售后","已完成"));
        commonAdapter.setIndicatorOffset(12)
                .setMinimumTextScale(0.8F)
                .setTextSize(18)
                .setDefaultColor(Color.parseColor("#666666"))
                .setSelectedColor(Color.parseColor("#11C86A"))
                .setIndicatorColor(Color.parseColor("#11C86A"));
        commonNavigator.setAdapter(commonAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // A tab click moves the pager and reloads that page's fragment.
        commonAdapter.setOnTabClickListener(position -> {
            vp_pager.setCurrentItem(position);
            fresh(position);
        });
        //将指示器和viewpager绑定起来
        ViewPagerHelper.bind(magicIndicator, vp_pager);
        jussage();
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fresh(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Maps the "index" extra to the page one higher, skipping the all-orders tab; for example "2"
     * selects page 3, 售后, while null or any other value leaves page 0 selected.
     */
    private void jussage() {
        index = getIntent().getStringExtra("index");
        if ( index != null) {
            if ("0".equals(index)) {
                vp_pager.setCurrentItem(1);
                setSelect(1);
            } else if ("1".equals(index)) {
                vp_pager.setCurrentItem(2);
                setSelect(2);
            } else if ("2".equals(index)) {
                vp_pager.setCurrentItem(3);
                setSelect(3);
            } else if ("3".equals(index)) {
                vp_pager.setCurrentItem(4);
                setSelect(4);
            }
        }
    }

    /**
     * Tells the navigator directly which tab is selected and redraws the tab titles, so the
     * indicator matches a page that was set in code.
     */
    private void setSelect(int position) {
        magicIndicator.getNavigator().onPageSelected(position);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Casts the fragment at position to GoodsOrderFragment and has it request its data again;
     * position must be 0 to 4.
     */
    private void fresh(int position) {

        (( GoodsOrderFragment)fragments.get(position)).doRequest();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_goods_order;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it reloads a fragment; after a successful payment or a
     * cancelled refund the page now showing is reloaded, and other EventConfig values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig msg){
        switch (msg){
            case ORDERPAYSUCCESS:
                fresh(vp_pager.getCurrentItem());
                break;
            case CANCEREFUNDSHOPORDER:
                fresh(vp_pager.getCurrentItem());
                break;
        }
    }
}
