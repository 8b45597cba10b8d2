/*
 * Shows the user's withdrawal records in a pull-to-refresh list. beforeSetView sets up the status
 * bar and the adapter, loads once, and then attaches the same loader to pull-to-refresh. Each load
 * shows the loading layout; the callbacks stop the refresh animation and switch the state layout
 * to content, empty or error.
 */
package com.ys.ysm.ui.media

import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.ys.ysm.R
import com.ys.ysm.adepter.WithDrawRecordListRvAdepter
import com.ys.ysm.bean.WithDrawRecordList
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_with_draw_record_list.*

/**
 * 提现记录
 */
class WithDrawRecordListActivity:BaseActivity() {
    private var withDrawRecordListRvAdepter:WithDrawRecordListRvAdepter?=null
    override fun getContentViewLayoutID(): Int {
       return R.layout.activity_with_draw_record_list
    }

    override fun beforeSetView() {
      initView()
      initRv()
      getWirthDrawRecordList()
      // A refresh reruns the full load and replaces all rows.
      smartRefresh.setOnRefreshListener(object : OnRefreshListener {
          override fun onRefresh(refreshLayout: RefreshLayout) {
              getWirthDrawRecordList()
          }
      })
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initRv() {
        withDrawRecordListRvAdepter = WithDrawRecordListRvAdepter(R.layout.item_withdrawlist_layout)
        rv_list.layoutManager=LinearLayoutManager(this)
        rv_list.adapter=withDrawRecordListRvAdepter
        // Binding gives the adapter the RecyclerView into which the setEmptyView layout below is
        // placed.
        withDrawRecordListRvAdepter!!.bindToRecyclerView(rv_list)
    }

    /**
     * 获取提现记录列表
     */
    private fun getWirthDrawRecordList() {
        stateLayout.showLoadingLayout()
        RetrofitHelper.getInstance().withDrawalRecordList.subscribe(BaseObserver(this, true, object : ResponseCallBack<Any> {
            override fun onSuccess(t: Any) {
                smartRefresh.finishRefresh()
                val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                // If the code is not 200, a toast appears and the whole page switches to the empty
                // layout.
                if (bean.code != 200) {
                    toast(bean.msg)
                    stateLayout.showEmptyLayout()
                    return
                }
                stateLayout.showContentLayout()
               val list = Gson().fromJson(t.toString(), WithDrawRecordList::class.java)
                // If data is null or has no items, the rows are cleared and the adapter's own
                // empty view is shown inside the content layout.
                if (list.data!=null&&list.data.size>0){
                    withDrawRecordListRvAdepter!!.setNewData(list.data)
                }else{
                    withDrawRecordListRvAdepter!!.setNewData(ArrayList())
                    withDrawRecordListRvAdepter!!.setEmptyView(R.layout.empty_layout)
                }
            }
            override fun onFault(errorMsg: String) {
                // On failure the error layout is shown and the refresh animation stops, so a later
                // pull can retry.
                stateLayout.showErrorLayout()
                smartRefresh.finishRefresh()
            }
        }))
    }
}
