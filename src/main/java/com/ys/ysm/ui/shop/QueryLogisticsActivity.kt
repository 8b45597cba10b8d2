/*
 * Loads and shows the logistics for one order. The order id comes from the launching intent and is
 * sent as order_id to getOrderLogistics. A 200 response is parsed into QueryLogistListBean, whose
 * courier name, tracking number and tracking list fill the header and the RecyclerView. The first
 * load, pull-to-refresh and the state layout's retry all run getData. The latest parsed bean is
 * kept so the copy button can put its tracking number on the clipboard.
 */
package com.ys.ysm.ui.shop

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.QueryLogisticsRvAdepter
import com.ys.ysm.bean.QueryLogistListBean
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_query_logistics.*

class QueryLogisticsActivity : BaseActivity() {
    // Sent as order_id in every request. It keeps its default when the intent has no orderId
    // extra.
    private var orderId: String = ""
    private var number: String = ""
    private lateinit var queryLogisticsRvAdepter: QueryLogisticsRvAdepter
    // Null until setData runs after a successful response. While it is null, the copy button shows
    // an error toast instead of copying.
    private var logisticsBeanData: QueryLogistListBean? = null

    // skipIntent must run before getData so the request carries the order id. initRv must also run
    // first so the adapter exists when setData fills it.
    override fun beforeSetView() {
        initView()
        skipIntent()
        initRv()
        getData()
        smartRefresh.setOnRefreshListener {
            getData()
        }
        stateLayout.setOnTryAgainListener {
            getData()
        }

    }

    private fun skipIntent() {
        if (intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId")
        }

    }

    private fun initRv() {
        queryLogisticsRvAdepter = QueryLogisticsRvAdepter(R.layout.logistics_item_layout)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = queryLogisticsRvAdepter
        queryLogisticsRvAdepter.bindToRecyclerView(rv_list)

        copyTv.setOnClickListener {
            logisticsBeanData?.let { it1 -> copy(it1) } ?: toast("数据异常")
        }
    }

    private fun copy(logisticsBeanData: QueryLogistListBean) {
        //获取剪贴板管理器：
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.text = logisticsBeanData.data.result.number
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show()

    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun getContentViewLayoutID(): Int = R.layout.activity_query_logistics

    private fun getData() {
        // The loading layout is shown on every call, including pull-to-refresh and retry. Each
        // outcome below replaces it with the content layout or the error layout.
        stateLayout.showLoadingLayout()
        val map = HashMap<String, String>()
        map["order_id"] = orderId
        RetrofitHelper.getInstance().getOrderLogistics(map)
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
                override fun onSuccess(data: Any) {
                    smartRefresh.finishRefresh()
                    try {
                        // The body is parsed twice. It is first read as RequestBean to check code
                        // and msg, and only when code is 200 is it read again as the full
                        // QueryLogistListBean.
                        val requestBean: RequestBean =
                            Gson().fromJson(data.toString(), RequestBean::class.java)
                        if (requestBean.code == 200) {
                            stateLayout.showContentLayout()
                            val logisticsBean: QueryLogistListBean =
                                Gson().fromJson(data.toString(), QueryLogistListBean::class.java)
                            setData(logisticsBean)

                        } else {
                            toast(requestBean.msg)
                            stateLayout.showErrorLayout()

                        }
                    } catch (e: Exception) {
                        // Parsing failures and exceptions thrown while setData fills the views
                        // both end up here and show the error layout.
                        stateLayout.showErrorLayout()
                        smartRefresh.finishRefresh()
                        e.printStackTrace()
                        toast(e.message)
                    }
                }

                override fun onFault(errorMsg: String?) {
                    toast(errorMsg)
                    stateLayout.showErrorLayout()
                    smartRefresh.finishRefresh()
                }
            }))
    }

    private fun setData(logisticsBean: QueryLogistListBean) {
        logisticsBeanData = logisticsBean
        // An empty tracking list clears the old rows and shows empty_layout. For example, a
        // refresh that returns zero entries replaces the earlier rows with the empty view.
        if (logisticsBean.data.result.list.size > 0) {
            queryLogisticsRvAdepter.setNewData(logisticsBean.data.result.list)
        } else {
            queryLogisticsRvAdepter.setNewData(ArrayList())
            queryLogisticsRvAdepter.setEmptyView(R.layout.empty_layout)
        }
        expressTv.text = "快递公司：${logisticsBean.data.result.expName}"
        orderNoTv.text = "快递单号：${logisticsBean.data.result.number}"
        number = logisticsBean.data.result.number


    }
}
