/*
 * Shows a list of records for one year-month fetched from the server, with a year/month picker and
 * pull-to-refresh. The text of yearTv is the shared state: it starts as the current month, getList
 * sends it as the "time" parameter, and both the picker and the refresh gesture reload through
 * getList. Each response is parsed twice with Gson, first as RequestBean to read code and msg,
 * then as VipDataBean to get the rows for the adapter.
 */
package com.ys.ysm.ui

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.CommonRvAdepter
import com.ys.ysm.bean.VipDataBean
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_invite_register_list.*
import java.text.SimpleDateFormat
import java.util.Date

class InviteRegisterListActivity : BaseActivity() {

    private var commonRvAdepter: CommonRvAdepter? = null
    private var pvYearTime: TimePickerView? = null

    override fun getContentViewLayoutID(): Int = R.layout.activity_invite_register_list

    override fun beforeSetView() {
        initView()
        // The label must be set before getList runs, because getList reads its text as the query
        // value.
        yearTv.text = getCurrentDate()
        initRv()
        initYearView()
        getList()
        yearTv.setOnClickListener {
            showYearView()
        }
        smartRefresh.setOnRefreshListener {
            getList()
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initRv() {
        commonRvAdepter = CommonRvAdepter(R.layout.item_register_layout)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = commonRvAdepter
        // The adapter is bound here, before getList can call setEmptyView on it.
        commonRvAdepter!!.bindToRecyclerView(rv_list)
    }


    private fun getList() {
        stateLayout.showLoadingLayout()
        val map = HashMap<String, String>()
        // The request filter is whatever the label shows, trimmed: the current month at first, or
        // the picker's formatted result later.
        map["time"] = yearTv.text.toString().trim()
        RetrofitHelper.getInstance().getIncomeAuthentication(map)
            .subscribe(BaseObserver(this, true, object :ResponseCallBack<Any?>{
                override fun onSuccess(t: Any?) {
                    // The refresh spinner is stopped on every success, whatever the response code.
                    smartRefresh.finishRefresh()
                    // This first parse only reads code and msg; the VipDataBean parse below
                    // shadows this bean.
                    val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                    if (bean.code == 200) {
                        stateLayout.showContentLayout()
                        val bean = Gson().fromJson(t.toString(), VipDataBean::class.java)
                        // When data is null or empty, the old rows are replaced with an empty list
                        // so the empty view shows.
                        if (bean.data != null && bean.data.size > 0) {
                            commonRvAdepter!!.setNewData(bean.data)
                        } else {
                            commonRvAdepter!!.setNewData(ArrayList<VipDataBean.DataBean>())
                            commonRvAdepter!!.setEmptyView(R.layout.empty_layout)
                        }
                    } else {
                        // A non-200 code shows the server message and switches the state layout to
                        // its empty page.
                        toast(bean.msg)
                        stateLayout.showEmptyLayout()
                    }
                }

                override fun onFault(errorMsg: String?) {
                    // On a transport failure the error page is shown and the spinner is stopped so
                    // the user can pull again.
                    stateLayout.showErrorLayout()
                    smartRefresh.finishRefresh()
                }

            }))
    }

    private fun initYearView() {
        pvYearTime = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, v ->
                yearTv.text = TimeFormat.getYear(date.time)
                // Choosing a date reloads at once with the new label text.
                getList()
            }).setType(booleanArrayOf(true, true, false, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleSize(20)
            .setTitleText("请选择时间")
            .setOutSideCancelable(false)
            .isCyclic(true)//是否循环滚动
            .setTitleColor(Color.BLACK)//标题文字颜色
            .setSubmitColor(Color.GREEN)//确定按钮文字颜色
            .setCancelColor(Color.GREEN)//取消按钮文字颜色
            .setBgColor(Color.parseColor("#ffffff"))
            .setLabel("年", "月", "", "", "", "")
            .isCenterLabel(false)
            .isDialog(false)
            .build()
    }

    private fun showYearView() {
        // pvYearTime is built in beforeSetView before this click listener is attached.
        pvYearTime!!.show()
    }

    //获取当前日期的格式为 年/月
    private fun getCurrentDate(): String {
        // Formats with the default locale as a four-digit year, a dash and a two-digit month.
        val sdf = SimpleDateFormat("yyyy-MM")
        return sdf.format(Date(System.currentTimeMillis()))
    }
}
