/*
 * Shows the list of video play or income entries for one year-month and lets the user change that
 * month. The text of yearTv is the state that every load reads: it starts as the current
 * "yyyy-MM", and each picker confirm rewrites it before reloading. getVideoDetailList sends that
 * text as "time" through RetrofitHelper.goIncomeVideo. It parses the reply twice: first as
 * RequestBean to check the code, then as VideoPlayListBean to fill the adapter. The first load,
 * pull-to-refresh and each picker confirm all go through that same method, and stateLayout
 * switches between loading, content and error.
 */
package com.ys.ysm.ui.media

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.ys.ysm.R
import com.ys.ysm.adepter.PlayDetailListRvAdepter
import com.ys.ysm.bean.VideoPlayListBean
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_play_detail.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class PlayDetailListActivity : BaseActivity() {

    /**
     * Created in initRv and then dereferenced with !! in the response callback, so initRv has to
     * run before the first getVideoDetailList.
     */
    private var playDetailListRvAdepter: PlayDetailListRvAdepter? = null
    /**
     * Both pickers are built once in beforeSetView and reused on every tap.
     */
    private var pvYearTime: TimePickerView? = null
    private var pvMonthTime: TimePickerView? = null
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_play_detail
    }

    /**
     * yearTv is set first because getVideoDetailList reads it, and initRv must precede the load
     * because the callback uses the adapter.
     */
    override fun beforeSetView() {
        yearTv.text = getCurrentDate()
        initView()
        initRv()
        initClick()
        initYearView()
        initMonthView()
        getVideoDetailList()
    }

    private fun initClick() {

        month_ll.setOnClickListener {
            showMonthView()
        }
        yearTv.setOnClickListener{
            showYearView()
        }

        // Pull-to-refresh reloads whatever month yearTv currently shows.
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getVideoDetailList()
            }
        })
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initRv() {
        playDetailListRvAdepter = PlayDetailListRvAdepter(R.layout.item_play_detail_list_rv_adepter_layout)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = playDetailListRvAdepter
        playDetailListRvAdepter!!.bindToRecyclerView(rv_list)
    }

    private fun getVideoDetailList() {
        // The loading layout is shown on every load, refreshes included.
        stateLayout.showLoadingLayout()
        val map = HashMap<String, String>()
        // The "time" value is whatever yearTv shows. That is getCurrentDate's "yyyy-MM" at start,
        // then the year/month or month pick.
        map["time"] = yearTv.text.toString().trim()
        RetrofitHelper.getInstance().goIncomeVideo(map)
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    smartRefresh.finishRefresh()
                    try {
                        // The reply is turned into a string and read as RequestBean only for code
                        // and msg. Any code other than 200 toasts msg and returns without touching
                        // the list.
                        val data = Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (data.code != 200) {
                            toast(data.msg)
                            return
                        }
                        stateLayout.showContentLayout()
                        // The same string is parsed a second time, now as VideoPlayListBean, to
                        // get the rows.
                        val bean = Gson().fromJson(t.toString(), VideoPlayListBean::class.java)
                        // A null or empty list replaces the old rows with an empty list and sets
                        // empty_layout, so rows from the previous month do not stay on screen.
                        if (bean.data != null && bean.data.size > 0) {
                            playDetailListRvAdepter!!.setNewData(bean.data)
                        } else {
                            playDetailListRvAdepter!!.setNewData(ArrayList())
                            playDetailListRvAdepter!!.setEmptyView(R.layout.empty_layout)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        smartRefresh.finishRefresh()
                        stateLayout.showErrorLayout()
                    }
                }
                // This is the request failure path: stop the refresh, show the error layout and
                // toast the message.
                override fun onFault(errorMsg: String?) {
                    smartRefresh.finishRefresh()
                    stateLayout.showErrorLayout()
                    toast(errorMsg)
                }

            }))
    }

    private fun initYearView() {
        // Year-and-month wheels. On confirm, TimeFormat.getYear's text for the picked date
        // replaces yearTv and the list reloads.
        pvYearTime = TimePickerBuilder(this, { date, v ->//选中事件回调
            yearTv.text = TimeFormat.getYear(date.time)
            getVideoDetailList()
        })
            .setType(booleanArrayOf(true, true, false, false, false, false)) // 只显示年月
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setTitleSize(20) //标题文字大小
            .setTitleText("请选择时间")//标题文字
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(true)//是否循环滚动
            .setTitleColor(Color.BLACK)//标题文字颜色
            .setSubmitColor(Color.GREEN)//确定按钮文字颜色
            .setCancelColor(Color.GREEN)//取消按钮文字颜色
            .setBgColor(Color.parseColor("#ffffff"))//滚轮背景颜色
            .setLabel("年", "月", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(false)//是否显示为对话框样式
            .build()
    }

    private fun initMonthView() {
        // A month pick replaces the month of the sent "yyyy-MM" and reloads the list.
        pvMonthTime = TimePickerBuilder(this, { date, v ->//选中事件回调
            monthTv.text = TimeFormat.getMonth(date.time)
            // take(4) assumes yearTv starts with a four-character year, as getCurrentDate's
            // "yyyy-MM" does. The text from TimeFormat.getMonth is then appended after the "-".
            yearTv.text = yearTv.text.take(4).toString() + "-" + monthTv.text
            getVideoDetailList()
        })
            .setType(booleanArrayOf(false, true, false, false, false, false)) // 只显示月
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setTitleSize(20) //标题文字大小
            .setTitleText("请选择时间")//标题文字
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(true)//是否循环滚动
            .setTitleColor(Color.BLACK)//标题文字颜色
            .setSubmitColor(Color.GREEN)//确定按钮文字颜色
            .setCancelColor(Color.GREEN)//取消按钮文字颜色
            .setBgColor(Color.parseColor("#ffffff"))//滚轮背景颜色
            .setLabel("", "月", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(false)//是否显示为对话框样式
            .build()
    }

    private fun showYearView() {
        // Built in beforeSetView, so it is set by the time a click can arrive.
        pvYearTime!!.show()
    }

    private fun showMonthView() {
        pvMonthTime!!.show()
    }
    /**
     * 获取当前日期
     */
    private fun getCurrentDate(): String {
        // Formats the device's current time with the default time zone.
        @SuppressLint("SimpleDateFormat") val simpleDateFormat = SimpleDateFormat(
            "yyyy-MM")
        val date = Date(System.currentTimeMillis())
        return simpleDateFormat.format(date)
    }
}
