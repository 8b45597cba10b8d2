/*
 * Shows the user's coupons in three swipeable tabs (unused, used and expired) with
 * pull-to-refresh. beforeSetView registers with EventBus, requests the list through
 * CouponsPresenter, and then builds the pager and the tab indicator. The presenter reports back
 * through getListSuccess or getListError, and on success the response is split across the three
 * tab fragments. A money extra in the launch intent changes the request used for both the first
 * load and refresh. A CouponsNewBean event closes the screen.
 */
package com.ys.ysm.ui;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.baselibrary.base.MyFragmentPagerAdapter;
import com.common.baselibrary.mvp.BaseMvpActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.slideindicator.magicindicator.ViewPagerHelper;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ys.ysm.R;
import com.ys.ysm.bean.CouponListBean;
import com.ys.ysm.bean.CouponsNewBean;
import com.ys.ysm.fragment.ExpireCouponsFragment;
import com.ys.ysm.fragment.NoUseCouponsFragment;
import com.ys.ysm.fragment.UseCouponsFragment;
import com.ys.ysm.mvp.constract.CouponsConstract;
import com.ys.ysm.mvp.presenter.CouponsPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsActivity  extends BaseMvpActivity<CouponsConstract.CouponsView, CouponsPresenter> implements CouponsConstract.CouponsView {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    private NoUseCouponsFragment noUseCouponsFragment;
    /**
     * Taken from the id extra, or left empty when the extra is missing.
     */
    private String serviceId = "";
    private String money = "";
    private UseCouponsFragment useCouponsFragment;
    private ExpireCouponsFragment expireCouponsFragment;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_coupons;
    }

    private String data = "";

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        if (getIntent().getStringExtra("id") != null) {
            serviceId = getIntent().getStringExtra("id");
        } else {
            serviceId = "";
        }

        // With a money extra, the request is getCouponsList(2, money). Without one, the first load
        // sends (0, "0"), while a refresh sends (1, "0").
        if (getIntent().getStringExtra("money")!=null){

            getPresenter().getCouponsList(2, getIntent().getStringExtra("money"));
        }else {

            getPresenter().getCouponsList(0, "0");
        }
        initView();
        initMagic();
    }

    @Override
    protected CouponsPresenter createPresenter() {
        return new CouponsPresenter();
    }
    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        // Each pull repeats the request, reading the intent again. Both getListSuccess and
        // getListError end the refresh animation started here.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            if (getIntent().getStringExtra("money")!=null){

               getPresenter().getCouponsList(2, getIntent().getStringExtra("money"));
            }else {

                getPresenter().getCouponsList(1, "0");
            }
        });
    }
    /**
     * The order fixes the tab positions: index 0 is unused, 1 is used and 2 is expired, matching
     * the indicator titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initMagic() {
        noUseCouponsFragment = NoUseCouponsFragment.getInsTance();
        useCouponsFragment = UseCouponsFragment.getInsTance();
        expireCouponsFragment = ExpireCouponsFragment.getInsTance();
        fragments.add(noUseCouponsFragment);
        fragments.add(useCouponsFragment);
        fragments.add(expireCouponsFragment);
        vp_pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count (3) keeps all three fragments around instead of
        // recreating them on swipes.
        vp_pager.setOffscreenPageLimit(fragments.size());
        //创建CommonNavigator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //设置等分
        commonNavigator.setAdjustMode(true);
        //数据适配
        IndicatorCommonAdapter indicatorCommonAdapter = new IndicatorCommonAdapter(IndicatorCommonAdapter.IndicatorType.Linear, Arrays.asList("未使用", "已使用", "已过期"));
        // 24 / 2 gives an indicator offset of 12.
        indicatorCommonAdapter.setIndicatorOffset(24 / 2)
                .setMinimumTextScale(0.80f)
                .setTextSize(18)
                .setDefaultColor(Color.parseColor("#666666"))
                .setSelectedColor(Color.parseColor("#11C86A"))
                .setIndicatorColor(Color.parseColor("#11C86A"));
        //添加适配器
        commonNavigator.setAdapter(indicatorCommonAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Tab taps move the pager, and ViewPagerHelper.bind below carries pager scrolls back to
        // the indicator.
        indicatorCommonAdapter.setOnTabClickListener(index -> {
            vp_pager.setCurrentItem(index);
        });
        //导航器和ViewPager绑定
        ViewPagerHelper.bind(magicIndicator, vp_pager);
    }

    /**
     * Expects initMagic to have created the three fragments. Each fragment receives its own list
     * from the response data.
     */
    @Override
    public void getListSuccess(CouponListBean bean) {
        smartRefresh.finishRefresh();
        noUseCouponsFragment.setData(bean.getData().getNot_used());
        useCouponsFragment.setData(bean.getData().getUsed());
        expireCouponsFragment.setData(bean.getData().getExpire());
    }

    /**
     * Ends the refresh and shows the presenter's message. The tabs keep their previous data.
     */
    @Override
    public void getListError(String msg) {
        smartRefresh.finishRefresh();
        toast(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any posted CouponsNewBean closes this screen; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponsNewBean bean) {
        finish();
    }
}
