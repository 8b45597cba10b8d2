/*
 * Shows consultation orders in four tabs, one ConsultFragment per title, in a ViewPager driven by
 * a MagicIndicator tab strip. The activity registers on EventBus in beforeSetView and unregisters
 * in onDestroy. Between those calls it keeps the last OrderBean posted, and when a WxPayBean event
 * arrives it opens MessageChatActivity for that order's doctor. initList must fill fragments
 * before initVp builds the pager adapter and sets the offscreen limit from its size. Each tab
 * click and each page selection calls refresh on the fragment at that index.
 */
package com.ys.ysm.ui.order

import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.base.MyFragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter
import com.ys.slideindicator.magicindicator.MagicIndicator
import com.ys.slideindicator.magicindicator.ViewPagerHelper
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ys.ysm.R
import com.ys.ysm.bean.OrderListBean
import com.ys.ysm.bean.WxPayBean
import com.ys.ysm.fragment.ConsultFragment
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.ui.MessageChatActivity
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConsultOrdersActivity : BaseActivity() {
    /**
     * Titles and fragments are matched by index: the tab strip reads titles and the pager reads
     * fragments, so both lists must keep the same length and order.
     */
    private var titles: List<String>
    private var fragments = java.util.ArrayList<Fragment>()
    /**
     * Holds the latest order posted on EventBus. It is null until one arrives and is never
     * cleared, so a later payment event uses whichever order came last.
     */
    private var orderBean: OrderListBean.DataBean.OrderBean? = null

    init {
        this.titles = listOf(
            "待付款",
            "待接单",
            "进行中",
            "已完成",
        )
    }

    override fun beforeSetView() {
        // Registration happens before setup and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initView()
        initList()
        initVp()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_consult_orders
    }

    private fun initList() {
        // Fragments get arguments 1 to 4 in tab order, so the tab at index i is built with
        // argument i + 1.
        fragments.add(ConsultFragment.getInstance(1))
        fragments.add(ConsultFragment.getInstance(2))
        fragments.add(ConsultFragment.getInstance(3))
        fragments.add(ConsultFragment.getInstance(4))
    }

    private fun initVp() {
        findViewById<ViewPager>(R.id.vp_pager).adapter =
            MyFragmentPagerAdapter(supportFragmentManager, fragments)
        // With the limit equal to the fragment count (4), every page stays alive once created, so
        // switching tabs does not rebuild fragments; refresh is called explicitly instead.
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
        // A click sets currentItem and refreshes. If the page actually changes, onPageSelected
        // fires as well, so the same fragment is refreshed twice.
        adapter.setOnTabClickListener { index ->
            findViewById<ViewPager>(R.id.vp_pager).currentItem = index
            (fragments.get(index) as ConsultFragment).refresh()
        }
        // Binding forwards pager scrolls and selections to the indicator, so the highlighted tab
        // follows swipes as well as clicks.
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

            // Both swipes and programmatic page changes arrive here, so each newly selected page
            // is refreshed.
            override fun onPageSelected(position: Int) {
                (fragments.get(position) as ConsultFragment).refresh()
            }

            override fun onPageScrollStateChanged(state: Int) {


            }

        })

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so this field is written on the same thread
     * where the WxPayBean handler reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: OrderListBean.DataBean.OrderBean) {
        orderBean = data
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WxPayBean) {
        // With no stored order nothing happens; the WxPayBean's own contents are never read.
        if (orderBean != null) {
            val intent = Intent(this, MessageChatActivity::class.java)
            // The doctor's IM account serves as both the conversation title and the chat target.
            intent.putExtra("conv_title", orderBean!!.doctor_id.im_account)
            val targetId = orderBean!!.doctor_id.im_account
            intent.putExtra("targetId", targetId)
            intent.putExtra("targetAppKey", LoginUtilsManager.IMCHATappkey)
            // The literal text "null" is passed here, not a null value.
            intent.putExtra("draft", "null")
            intent.putExtra(
                "conversationType",
                cn.jpush.im.android.api.enums.ConversationType.single as Serializable
            )
            // Joining with an empty string turns order_id into a String extra, whatever its
            // declared type.
            intent.putExtra("id", "" + orderBean!!.order_id)
            // The whole order is passed as a Serializable extra, so OrderBean must implement
            // Serializable or this cast throws.
            intent.putExtra("data", orderBean as Serializable)
            startActivity(intent)
        }
    }
}
