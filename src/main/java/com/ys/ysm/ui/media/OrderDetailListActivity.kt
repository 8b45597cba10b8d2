/*
 * Shows the order income list for one month and reloads it from the server each time the user
 * picks a new year or month. The text of yearNewTv is the shared state: beforeSetView seeds it
 * with the current "yyyy-MM", both picker callbacks rewrite it, and getOrderBenihit sends it as
 * the "time" parameter. Each load switches stateLayout1 to loading, then to content or error. A
 * successful response is parsed twice: once as RequestBean for code and msg, then as
 * OrderBalanceListBean for the rows handed to the adapter.
 */
package com.ys.ysm.ui.media

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.state.DataStateLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.ysm.R
import com.ys.ysm.adepter.OrderDetailListRvAdepter
import com.ys.ysm.bean.OrderBalanceListBean
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.interceptor.RetrofitHelper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * 订单收益列表
 * */
class OrderDetailListActivity : BaseActivity() {

    /**
     * Both pickers are built once in beforeSetView; showYearView and showMonthView dereference
     * them with !!, so they must exist before year_ll or month_ll can be tapped.
     */
    private var pvYearTime: TimePickerView? = null
    private var pvMonthTime: TimePickerView? = null
    /**
     * Created in initRv; every response branch uses it with !!, so initRv must run before the
     * first getOrderBenihit.
     */
    private var orderDetailListRvAdepter: OrderDetailListRvAdepter? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_order_detail_list
    }

    /**
     * yearNewTv gets its text before getOrderBenihit runs, because the request reads that text as
     * its filter. The pickers are built before any click can reach them, since the listeners only
     * fire after this method returns.
     */
    override fun beforeSetView() {
        initView()
        // getCurrentDate returns "yyyy-MM", so the first load asks for the current month.
        findViewById<TextView>(R.id.yearNewTv).text = getCurrentDate()
        initClick()
        initRv()
        initMonthView()
        initYearView()
        getOrderBenihit()
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
            .init()
    }

    private fun initClick() {
        findViewById<LinearLayout>(R.id.year_ll).setOnClickListener {
            showYearView()
        }
        findViewById<LinearLayout>(R.id.month_ll).setOnClickListener {
            showMonthView()
        }
    }

    private fun initRv() {
        orderDetailListRvAdepter = OrderDetailListRvAdepter(R.layout.item_order_detail_list_rv_layhout)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = orderDetailListRvAdepter
        orderDetailListRvAdepter!!.bindToRecyclerView(findViewById(R.id.rv_list))
        // Pull-to-refresh reloads whatever month yearNewTv currently shows.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            getOrderBenihit()
        }
    }

    /**
     * The request is built from the label text, so whatever yearNewTv displays is exactly what the
     * server receives.
     */
    private fun getOrderBenihit() {
        findViewById<DataStateLayout>(R.id.stateLayout1).showLoadingLayout()
        val map = HashMap<String, String>()
        val time = findViewById<TextView>(R.id.yearNewTv).text?.toString()
        // The value is trimmed before it is sent, and the !! throws if the text is null.
        map["time"] = time!!.trim()
        RetrofitHelper.getInstance().getOrderIncomeList(map).subscribe(
            BaseObserver(
                this,
                false,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        // Refresh is finished before parsing, so the spinner stops on the success,
                        // error and exception paths alike.
                        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            // Any other code toasts msg and shows the error layout.
                            if (bean.code == 200) {
                                findViewById<DataStateLayout>(R.id.stateLayout1).showContentLayout()

                                // Rows are parsed from the same raw body only after the 200 check
                                // has passed.
                                val bean1 = Gson().fromJson(t.toString(), OrderBalanceListBean::class.java)
                                if (bean1.data != null && bean1.data.size > 0) {
                                    orderDetailListRvAdepter!!.setNewData(bean1.data)
                                } else {
                                    // An empty or null list clears the previous month's rows and
                                    // shows empty_layout, so stale data is never left on screen.
                                    orderDetailListRvAdepter!!.setNewData(ArrayList())
                                    orderDetailListRvAdepter!!.setEmptyView(R.layout.empty_layout)
                                }

                            } else {
                                findViewById<DataStateLayout>(R.id.stateLayout1).showErrorLayout()
                                toast(bean.msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<DataStateLayout>(R.id.stateLayout1).showErrorLayout()
                        }
                    }

                    // Transport or observer failures stop the refresh, show the error layout and
                    // toast the message.
                    override fun onFault(errorMsg: String?) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                        findViewById<DataStateLayout>(R.id.stateLayout1).showErrorLayout()
                        toast(errorMsg)
                    }
                })
        )
    }

    /**
     * Both the year and month columns are enabled, yet on confirm the whole yearNewTv text is
     * replaced with TimeFormat.getYear of the picked date before reloading.
     */
    private fun initYearView() {
        pvYearTime = TimePickerBuilder(this) { date, _ ->
            findViewById<TextView>(R.id.yearNewTv).text = TimeFormat.getYear(date.time)
            getOrderBenihit()
        }.setType(booleanArrayOf(true, true, false, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleSize(20)
            .setTitleText("请选择时间")
            .setOutSideCancelable(false)
            .isCyclic(true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.GREEN)
            .setCancelColor(Color.GREEN)
            .setBgColor(Color.parseColor("#ffffff"))
            .setLabel("年", "月", "", "", "", "")
            .isCenterLabel(false)
            .isDialog(false)
            .build()
    }

    private fun initMonthView() {
        // Shows the month in monthNewTv, puts it into the "yyyy-MM" of yearNewTv and reloads.
        pvMonthTime = TimePickerBuilder(this) { date, _ ->
            findViewById<TextView>(R.id.monthNewTv).text = TimeFormat.getMonth(date.time)
            // take(4) keeps the leading four characters as the year. For example, "yyyy-MM"
            // becomes "yyyy", and the picked month is then appended after "-".
            val year = findViewById<TextView>(R.id.yearNewTv).text.take(4).toString()
            findViewById<TextView>(R.id.yearNewTv).text = year + "-" + TimeFormat.getMonth(date.time)
            getOrderBenihit()
        }.setType(booleanArrayOf(false, true, false, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleSize(20)
            .setTitleText("请选择时间")
            .setOutSideCancelable(false)
            .isCyclic(true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.GREEN)
            .setCancelColor(Color.GREEN)
            .setBgColor(Color.parseColor("#ffffff"))
            .setLabel("", "月", "", "", "", "")
            .isCenterLabel(false)
            .isDialog(false)
            .build()
    }


    private fun showYearView() {
        pvYearTime!!.show()
    }

    private fun showMonthView() {
        pvMonthTime!!.show()
    }


    /**
     * The pattern uses the device's default locale and time zone, which is the lint warning being
     * suppressed.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getCurrentDate(): String {
        val systemTime = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM")
        val date = Date(systemTime)
        return sdf.format(date)
    }

}
