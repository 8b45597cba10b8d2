/*
 * Shows medical orders in four tabs, one MedicalordersListFragment per title, in a ViewPager
 * driven by a MagicIndicator tab strip. beforeSetView styles the status bar, then builds the
 * fragment list, then wires the pager and the indicator. The order matters because initVp sizes
 * the adapter and the offscreen limit from fragments. Each tab click and each page selection calls
 * refresh on the fragment at that index.
 */
package com.ys.ysm.ui.order

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.graphics.Color
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.base.MyFragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter
import com.ys.slideindicator.magicindicator.MagicIndicator
import com.ys.slideindicator.magicindicator.ViewPagerHelper
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ys.ysm.R
import com.ys.ysm.fragment.MedicalordersListFragment

class MedicalordersListActivity : BaseActivity() {
    /**
     * Must line up by index with fragments, because the tab strip reads this list and the pager
     * reads the other.
     */
    private var titles: List<String>
    private var fragments = java.util.ArrayList<Fragment>()

    init {
        this.titles = listOf(
            "待付款",
            "待接单",
            "进行中",
            "已完成",
        )

    }

    override fun beforeSetView() {
        initView()
        // This must run before initVp, or the adapter starts empty and the offscreen limit is set
        // to 0.
        initList()
        initVp()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_medicalorders_list
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initList() {
        // Arguments 1 to 4 follow tab order, so the tab at index i is built with argument i + 1.
        fragments.add(MedicalordersListFragment.getFragment(1))
        fragments.add(MedicalordersListFragment.getFragment(2))
        fragments.add(MedicalordersListFragment.getFragment(3))
        fragments.add(MedicalordersListFragment.getFragment(4))
    }

    private fun initVp() {
        findViewById<ViewPager>(R.id.vp_pager).adapter =
            MyFragmentPagerAdapter(supportFragmentManager, fragments)
        // A limit of 4 keeps every page alive once created, so tab switches rely on the explicit
        // refresh calls rather than on new fragments.
        findViewById<ViewPager>(R.id.vp_pager).offscreenPageLimit = fragments.size
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        val adapter =
            IndicatorCommonAdapter(IndicatorCommonAdapter.IndicatorType.Linear, titles)
        adapter.setIndicatorOffset(12).setMinimumTextScale(0.8f)
            .setTextSize(16)
            .setDefaultColor(Color.parseColor("#666666")).setSelectedColor(
                Color.parseColor("#11C86A")
            )
            .setIndicatorColor(Color.parseColor("#11C86A"))
        commonNavigator.adapter = adapter
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // A click moves the pager and refreshes. When the page really changes, onPageSelected
        // refreshes the same fragment again.
        adapter.setOnTabClickListener { index ->
            findViewById<ViewPager>(R.id.vp_pager).currentItem = index
            (fragments.get(index) as MedicalordersListFragment).refresh()
        }
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<ViewPager>(R.id.vp_pager)
        )

        findViewById<ViewPager>(R.id.vp_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Swipes and clicks both end here, so whichever page becomes current is refreshed.
            override fun onPageSelected(position: Int) {
                (fragments.get(position) as MedicalordersListFragment).refresh()
            }

            override fun onPageScrollStateChanged(state: Int) {


            }

        })

    }
}
