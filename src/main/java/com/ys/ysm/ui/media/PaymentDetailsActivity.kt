/*
 * Lists the user's balance detail entries from the myInconmeDetail request under a fixed header
 * row, with pull-to-refresh. beforeSetView builds the adapter, loads once, then wires refresh to
 * the same getData. getData moves stateLayout from loading to content or error. The body is
 * checked as RequestBean for code 200, then reparsed as PayDetailListBean for rows. Unlike the
 * success path, finishRefresh is called separately in every branch.
 */
package com.ys.ysm.ui.media

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.state.DataStateLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.ysm.R
import com.ys.ysm.adepter.PaymentDetailsRvAdepter
import com.ys.ysm.bean.PayDetailListBean
import com.ys.ysm.tool.interceptor.RetrofitHelper

import java.util.ArrayList

/**
 * 我的-余额-赚丁明细
 * */
class PaymentDetailsActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_payment_details
    }

    /**
     * Created in initRv and dereferenced with !! in the callbacks, so initRv must precede getData.
     */
    private var paymentDetailsRvAdepter: PaymentDetailsRvAdepter? = null

    /**
     * The refresh listener is attached after the first load starts; either path runs the same
     * getData.
     */
    override fun beforeSetView() {
        initView()
        initRv()
        getData()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            getData()
        }
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
            .init()
    }

    private fun initRv() {
        paymentDetailsRvAdepter = PaymentDetailsRvAdepter(R.layout.item_payment_details_rv_adepter_layout)
        // The header is added once, before the adapter is attached to rv_list.
        paymentDetailsRvAdepter!!.addHeaderView(getView())

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = paymentDetailsRvAdepter
        paymentDetailsRvAdepter!!.bindToRecyclerView(findViewById(R.id.rv_list))
    }

    /**
     * Inflating with a null parent means the root layout_ attributes of item_rv_header are not
     * applied.
     */
    private fun getView(): View {
        return LayoutInflater.from(this).inflate(R.layout.item_rv_header, null)
    }

    /**
     * Each call shows the loading layout first; every callback branch then replaces it and ends
     * any pull-to-refresh.
     */
    private fun getData() {
        findViewById<DataStateLayout>(R.id.stateLayout).showLoadingLayout()
        RetrofitHelper.getInstance().myInconmeDetail.subscribe(
            BaseObserver(
                this,
                false,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code == 200) {
                                findViewById<DataStateLayout>(R.id.stateLayout).showContentLayout()
                                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                                // The same raw body is parsed a second time for the row list, but
                                // only after code 200.
                                val tbean = Gson().fromJson(t.toString(), PayDetailListBean::class.java)
                                if (tbean.data != null && tbean.data.size > 0) {
                                    paymentDetailsRvAdepter!!.setNewData(tbean.data)
                                } else {
                                    // An empty or null list clears old rows and uses
                                    // base_common_layout as the empty view.
                                    paymentDetailsRvAdepter!!.setNewData(ArrayList())
                                    paymentDetailsRvAdepter!!.setEmptyView(R.layout.base_common_layout)
                                }

                            } else {
                                // A non-200 code toasts the server msg, then shows the error
                                // layout.
                                toast(bean.msg)
                                findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()

                        }
                    }

                    // Failures show the error layout and stop refresh; errorMsg is not displayed
                    // here.
                    override fun onFault(errorMsg: String?) {
                        findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()

                    }
                })
        )
    }

}
