/*
 * Shows the user's collected hospitals in a paged list and fetches each page with the current page
 * number and the user's coordinates. Pull-to-refresh resets page to 1, and load-more raises it
 * before fetching, so page names the page last requested. Each response is parsed twice: first as
 * RequestBean to check the code, then as MyCollectListBean, whose list goes to
 * LoadMoremanager.loadData with the adapter. Tapping an item opens HospitalDetailActivity with
 * that item's id.
 */
package com.ys.ysm.ui

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.CollectionMedicalListRvAdepter
import com.ys.ysm.area.UserLocationManager
import com.ys.ysm.bean.MyCollectListBean
import com.ys.ysm.statelayout.LoadMoremanager
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_collection_medical_list.*

class CollectionMedicalListActivity : BaseActivity() {
    private var collectionMedicalListRvAdepter: CollectionMedicalListRvAdepter? = null
    // One-based page counter that refresh, load-more and the request all share.
    private var page: Int = 1

    // The adapter must exist before getCollectList runs, since its success path uses the adapter
    // with !!.
    override fun beforeSetView() {
        initView()
        initRv()
        getCollectList()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_collection_medical_list
    }

    private fun initRv() {
        collectionMedicalListRvAdepter = CollectionMedicalListRvAdepter(R.layout.item_collect_medical_layout)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = collectionMedicalListRvAdepter
        collectionMedicalListRvAdepter!!.bindToRecyclerView(rv_list)
        collectionMedicalListRvAdepter!!.setOnLoadMoreListener({
            page++
            getCollectList()
        }, rv_list)
        // The id is sent as a String extra under the key id, so the receiving screen must read it
        // as a String.
        collectionMedicalListRvAdepter!!.setOnItemClickListener { adapter, view, i ->
            val bean = collectionMedicalListRvAdepter!!.data[i]
            startActivity(
                    Intent(this, HospitalDetailActivity::class.java)
                            .putExtra("id", "" + bean.id)
            )
        }
        smartRefresh.setOnRefreshListener {
            page = 1
            getCollectList()
        }

    }

    private fun getCollectList() {
        stateLayout.showLoadingLayout()

        val map = hashMapOf<String, String>()
        map["page"] = page.toString() + ""
        // Longitude comes first, then latitude, joined by a comma; for example, lon 113.2 and lat
        // 23.1 give "113.2,23.1".
        map["coordinate"] =
                UserLocationManager.instance().lon + "," + UserLocationManager.instance().lat
        RetrofitHelper.getInstance().getCollectList(map)
                .subscribe(BaseObserver(
                        this, false, object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            // Any code other than 200 shows the server message and the error
                            // layout, and stops the refresh spinner before returning.
                            if (bean.code != 200) {
                                toast(bean.msg)
                                stateLayout.showErrorLayout()
                                smartRefresh.finishRefresh()
                                return
                            }
                            stateLayout.showContentLayout()
                            val dataListBean =
                                    Gson().fromJson<MyCollectListBean>(
                                            t.toString(),
                                            MyCollectListBean::class.java
                                    )

                            smartRefresh.finishRefresh()
                            // If parsing yields a null bean, the !! throws and the catch below
                            // shows the error layout.
                            LoadMoremanager.loadData(dataListBean!!.data.data, page, collectionMedicalListRvAdepter!!,
                                    LoadMoremanager.loadView(this@CollectionMedicalListActivity, R.layout.base_common_layout))
                        } catch (e: Exception) {
                            // Parse or cast failures land here, so the screen shows the error
                            // layout instead of staying on loading.
                            e.printStackTrace()
                            stateLayout.showErrorLayout()
                            smartRefresh.finishRefresh()
                        }
                    }

                    // Network or server failures also end the refresh, so the spinner does not
                    // stay on along this path.
                    override fun onFault(errorMsg: String?) {
                        stateLayout.showErrorLayout()
                        smartRefresh.finishRefresh()
                    }
                })
                )
    }
}
