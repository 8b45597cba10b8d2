/*
 * Lists commission records for a chosen year and month. The month picker and pull-to-refresh both
 * call getList, which sends whatever text yearTv holds as the time parameter, so yearTv is the one
 * source of the query value. beforeSetView fills yearTv with the current month first, so the first
 * request already has a value. Each response is checked as RequestBean for code 200 and then
 * parsed as CommissionSubsidBean for the adapter. When there are no records, the adapter gets an
 * empty list and empty_layout.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.ys.ysm.R
import com.ys.ysm.adepter.CommissionSubsidiaryListRvAdepter
import com.ys.ysm.bean.CommissionSubsidBean
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_commission_subsidiary_list.*
import java.text.SimpleDateFormat
import java.util.Date

class CommissionSubsidiaryListActivity : BaseActivity() {
    private var pvYearTime: TimePickerView? = null
    private var rvAdepter: CommissionSubsidiaryListRvAdepter? = null

    override fun beforeSetView() {
        // This runs before getList at the end of this method, so the first request uses the
        // current month.
        yearTv.text = getCurrentDate()
        initView()
        initRv()
        // This must run before initClick so that pvYearTime is built before any tap reaches the !!
        // in showYearView.
        initYearView()
        initClick()
        getList()
    }

    private fun initRv() {
        rvList.layoutManager = LinearLayoutManager(this)
        rvAdepter = CommissionSubsidiaryListRvAdepter(R.layout.item_commission_subs_idiarylist_layout)
        rvList.adapter = rvAdepter
        rvAdepter!!.bindToRecyclerView(rvList)
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        // initClick later sets another refresh listener on the same view; both listeners call
        // getList, so a pull reloads the list whichever one the view keeps.
        initRefresh()
    }

    private fun initClick() {
        yearTv.setOnClickListener {
            showYearView()
        }
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList()
            }
        })
    }

    private fun initYearView() {
        pvYearTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            yearTv.text = TimeFormat.getYear(date.time)
            getList()
        })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("请选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.GREEN)//确定按钮文字颜色
                .setCancelColor(Color.GREEN)//取消按钮文字颜色
                .setBgColor(Color.parseColor("#ffffff"))//滚轮背景颜色 Night mode
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build()
    }

    //显示时间选择器
    private fun showYearView() {
        pvYearTime!!.show()
    }

    private fun initRefresh() {
        smartRefresh.setOnRefreshListener {
            getList()
        }
    }


    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_commission_subsidiary_list
    }

    //获取当前日期
    private fun getCurrentDate(): String {
        // Produces a four-digit year, a dash and a two-digit month, which is the format the first
        // request sends.
        val formatter = SimpleDateFormat("yyyy-MM")
        val curDate = Date(System.currentTimeMillis())//获取当前时间
        return formatter.format(curDate)
    }

    private fun getList() {
        stateLayout2.showLoadingLayout()
        val map = hashMapOf<String, String>()

        var s = yearTv.text.toString()
        // The text is trimmed so that stray spaces in the label do not reach the server.
        map["time"] = s.trim()

        RetrofitHelper.getInstance().getIncomeCommission(map)
                .subscribe(BaseObserver(
                        this, false, object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        // Ending the refresh first means every success path, including the early
                        // return, stops the spinner.
                        smartRefresh.finishRefresh()
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                                stateLayout2.showErrorLayout()
                                return
                            }
                            stateLayout2.showContentLayout()
                            val bean1 =
                                    Gson().fromJson<CommissionSubsidBean>(
                                            t.toString(),
                                            CommissionSubsidBean::class.java
                                    )
                            // A null or empty list still replaces the old rows with an empty list,
                            // so the records of a previously chosen month are not left on screen.
                            if (bean1!!.data != null && bean1!!.data.size > 0) {
                                rvAdepter!!.setNewData(bean1!!.data)
                            } else {
                                rvAdepter!!.setNewData(ArrayList<CommissionSubsidBean.DataBean>())
                                rvAdepter!!.setEmptyView(R.layout.empty_layout)
                            }
                        } catch (e: Exception) {
                            // Parse failures show the error layout; this finishRefresh repeats the
                            // one at the top of onSuccess.
                            e.printStackTrace()
                            smartRefresh.finishRefresh()
                            stateLayout2.showErrorLayout()
                        }
                    }

                    // Request failures stop the spinner and show the error layout; errorMsg is not
                    // shown to the user.
                    override fun onFault(errorMsg: String?) {
                        smartRefresh.finishRefresh()
                        stateLayout2.showErrorLayout()
                    }
                })
                )
    }
}
