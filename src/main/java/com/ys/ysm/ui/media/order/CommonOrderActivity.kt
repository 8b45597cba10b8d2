/*
 * Hosts a pager of three MediaGoodsListFragment tabs whose order type depends on the "type" intent
 * extra, with a tab strip linked to the pager. Both a tab click and a page change refresh the
 * fragment that becomes visible. A CloseServiceBean event asks for the camera permission and then
 * opens a QR scanner with request code 17. The scanned text is treated as an order id and sent to
 * jussageIsServiceEnd; on code 200 the visible tab is refreshed and the order's detail screen
 * opens.
 */
package com.ys.ysm.ui.media.order

import android.Manifest
import android.content.Intent
import android.graphics.Color

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.base.MyFragmentPagerAdapter
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter
import com.ys.slideindicator.magicindicator.ViewPagerHelper
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ys.ysm.R
import com.ys.ysm.bean.CloseServiceBean
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.chat.util.ToastUtil
import com.ys.ysm.ui.media.fragment.MediaGoodsListFragment

import kotlinx.android.synthetic.main.activity_common_order.*

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class CommonOrderActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_common_order
    }

    /**
     * The tab titles and their fragments, matched by index; both stay null unless type is 0, 1 or
     * 2.
     */
    private var dataList: List<String>? = null
    private var fragments: List<Fragment>? = null
    /**
     * Parsed from the "type" string extra; initView reads it to choose the fragments and tab
     * titles.
     */
    private var type: Int? = -1

    /**
     * initView must run before initMagic, because initMagic reads fragments and dataList.
     * Integer.parseInt throws NumberFormatException when the extra is missing or not a number.
     */
    override fun beforeSetView() {
        EventBus.getDefault().register(this)
        val stringExtra = intent.getStringExtra("type")
        type = Integer.parseInt(stringExtra)
        initView()
        initMagic()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        // Type 0 maps to request type 3, type 1 to 1 and type 2 to 2. Each mapping builds three
        // tabs with statuses 2, 3 and 4 in that order.
        when (type) {
            0 -> {
                toolbar.setTitleText("上门订单")
                fragments = listOf(
                    MediaGoodsListFragment.getInstance(3, 2),
                    MediaGoodsListFragment.getInstance(3, 3),
                    MediaGoodsListFragment.getInstance(3, 4)
                )
                dataList = listOf("待上门", "进行中", "已完成")

            }
            1 -> {
                toolbar.setTitleText("图文问诊")
                fragments = listOf(
                    MediaGoodsListFragment.getInstance(1, 2),
                    MediaGoodsListFragment.getInstance(1, 3),
                    MediaGoodsListFragment.getInstance(1, 4)
                )
                dataList = listOf("待接单", "进行中", "已完成")

            }
            2 -> {
                toolbar.setTitleText("电话咨询")
                fragments = listOf(
                    MediaGoodsListFragment.getInstance(2, 2),
                    MediaGoodsListFragment.getInstance(2, 3),
                    MediaGoodsListFragment.getInstance(2, 4)
                )
                dataList = listOf("待接单", "进行中", "已完成")

            }

        }
    }

    private fun initMagic() {
        val mAdapters = MyFragmentPagerAdapter(supportFragmentManager, fragments)
        vp_pager.adapter = mAdapters
        // A limit equal to the page count, three here, keeps every fragment alive. So each
        // fragment's init runs once, and later reloads come from the tab and page listeners.
        vp_pager.offscreenPageLimit = fragments!!.size
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        val commonAdapter = IndicatorCommonAdapter(
            IndicatorCommonAdapter.IndicatorType.Linear,
            dataList
        )
        commonAdapter.setIndicatorOffset(12)
            .setMinimumTextScale(0.8f)
            .setTextSize(18)
            .setDefaultColor(Color.parseColor("#666666"))
            .setSelectedColor(Color.parseColor("#11C86A"))
            .setIndicatorColor(Color.parseColor("#11C86A"))
        commonNavigator.adapter = commonAdapter
        magicIndicator.navigator = commonNavigator
        // Setting currentItem to a different page also fires onPageSelected, so switching tabs by
        // a click refreshes the target fragment twice. Clicking the tab already shown refreshes it
        // once.
        commonAdapter.setOnTabClickListener { index ->
            vp_pager.currentItem = index
            (fragments!!.get(index) as MediaGoodsListFragment).refresh()
        }

        ViewPagerHelper.bind(magicIndicator, vp_pager)
        commonAdapter.setDataList(dataList)
        vp_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }


            // Fires on a page change, not at start-up; the first tab's initial load comes from its
            // own init.
            override fun onPageSelected(position: Int) {
                (fragments!!.get(position) as MediaGoodsListFragment).refresh()

            }
        })
    }

    /**
     * Request code 17 matches the scanner launched in onEvent. A result_type of 1 carries the
     * scanned string, and 2 means decoding failed; any other value is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果
        if (requestCode == 17 && data != null) {
            val bundle = data.extras ?: return
            if (bundle.getInt("result_type") == 1) {
                bundle.getString("result_string")?.let {
                    try {
                        jussage(it)

                    } catch (e: JSONException) {

                        e.printStackTrace();
                    }
                }
            } else if (bundle.getInt("result_type") == 2) {
                toast("解析二维码失败")
            }
        }


    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Refreshes only the tab currently shown, which is the one a scanned order is expected to have
     * changed.
     */
    private fun doRefresh() {
        val index: Int = vp_pager.currentItem
        (fragments!!.get(index) as MediaGoodsListFragment).refresh()
    }

    /**
     * Posts a JSON body whose order_id is the scanned string itself. On code 200 it refreshes the
     * visible tab and opens MediaOrderDetailActivity with the same id. On any other code it shows
     * the server message, and a parse error is only printed. Transport failures are silently
     * ignored.
     */
    private fun jussage(id: String) {
        val body: RequestBody =
            JSONReqParams.construct().put("order_id", id)
                .buildRequestBody()
        RetrofitHelper.getInstance().jussageIsServiceEnd(
            body
        ).subscribe(
            BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    try {
                        val bean: RequestBean =
                            Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (bean.code == 200) {
                            doRefresh()
                            startActivity(
                                Intent(this@CommonOrderActivity, MediaOrderDetailActivity::class.java).putExtra(
                                    "id",
                                    id
                                )
                            )
                        } else {
                            toast(bean.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                override fun onFault(errorMsg: String?) {

                }
            })
        )
    }

    /**
     * Every CloseServiceBean event starts a camera permission request. If the permission is
     * granted the scanner opens; if not, a toast asks the user to enable it in settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseServiceBean) {
        RxPermissions(this).requestEach(
            Manifest.permission.CAMERA
        ).subscribe { permission ->
            if (permission.granted) {
                val intent = Intent(this, CaptureActivity::class.java)
                startActivityForResult(intent, 17)
            } else ToastUtil.shortToast(
                this,
                "相机权限未开启，请去设置打开权限！"
            )
        }

    }

}
