/*
 * Shows a paged list loaded from the server, where pull-to-refresh starts again from the first
 * page and scrolling to the end asks for the next one. The `page` field is shared by every path:
 * refresh, load-more and bus events set it, then getListData sends it and hands the reply to
 * LoadMoremanager with that same number. A failed load-more steps `page` back, so the next attempt
 * asks for the same page again. The edit button opens ReleaseVideoActivity with no extras, and a
 * row tap opens it with that row's id. Release and delete events on EventBus reload page 1 until
 * onDestroy unregisters.
 */
package com.ys.ysm.ui.media

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.ys.ysm.R
import com.ys.ysm.adepter.MedicalTalentRvAdepter
import com.ys.ysm.bean.FengCaiListBean
import com.ys.ysm.statelayout.LoadMoremanager
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.ReleaseVideoActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MedicalTalentActivity : BaseActivity() {
    private var medicalTalentRvAdepter: MedicalTalentRvAdepter? = null
    /**
     * One-based page number sent with each request. Refresh and events put it back to 1, and only
     * a load-more raises it, so a value above 1 always means the current request is a load-more.
     */
    private var page = 1


    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_medical_talent
    }

    override fun beforeSetView() {
        // EventBus holds a reference to this activity from here until the unregister in onDestroy.
        EventBus.getDefault().register(this)
        sinitView()
        initClick()
        // Must run before getListData, because the reply callbacks use the adapter through `!!`.
        initRv()
        getListData()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.title_text).text = "个人风采"
        findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btn_right).setImageResource(R.drawable.edit_img)
        findViewById<ImageView>(R.id.btn_right).setOnClickListener {
            startActivity(Intent(this, ReleaseVideoActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
    }

    private fun sinitView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initRv() {
        medicalTalentRvAdepter = MedicalTalentRvAdepter(R.layout.item_medical_talent_rv_adepter_layout)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = medicalTalentRvAdepter
        medicalTalentRvAdepter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_list))
        medicalTalentRvAdepter!!.setOnLoadMoreListener({
            // The counter is raised before the request goes out, and the failure paths lower it
            // again.
            page += 1
            getListData()
        }, findViewById<RecyclerView>(R.id.rv_list))
        medicalTalentRvAdepter!!.setOnItemClickListener { adapter, view, i ->
            var bean = medicalTalentRvAdepter!!.data[i]
            startActivity(
                Intent(this, ReleaseVideoActivity::class.java)
                    .putExtra("id", bean.id.toString())
            )
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getListData()
            }
        })
    }
    private fun getListData() {
        val map = hashMapOf<String, String>()
        map.put("page", page.toString())
        RetrofitHelper.getInstance()
            .getMedicalTalent(map)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    // Called for load-more replies too, so the refresh header never keeps spinning
                    // whatever started the request.
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    // First parse reads only the shared envelope. On any code other than 200 the
                    // message is toasted and the list is left as it was; a failed load-more takes
                    // the page back.
                    var bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                    if(bean.code != 200) {
                        toast(bean.msg)
                        if (page > 1) {
                            page -= 1
                            medicalTalentRvAdepter!!.loadMoreFail()
                        }
                        return
                    }
                    // The same reply text is parsed a second time into the typed list bean, and
                    // `data.data` holds this page's rows.
                    var bean1 = Gson().fromJson(t.toString(), FengCaiListBean::class.java)
                    // Passes the rows, the page number and a view inflated from
                    // base_common_layout, and LoadMoremanager decides how the adapter takes them.
                    LoadMoremanager.loadData(
                        bean1.data.data, page, medicalTalentRvAdepter!!, LoadMoremanager.loadView(
                            this@MedicalTalentActivity, R.layout.base_common_layout
                        )
                    )
                }

                override fun onFault(errorMsg: String?) {
                    // This callback shows no message itself and leaves the list as it is. For
                    // example, if loading page 3 fails, `page` goes back to 2, so the next
                    // load-more asks for page 3 again.
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    if (page > 1) {
                        page -= 1
                        medicalTalentRvAdepter!!.loadMoreFail()
                    }
                }
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        when (event) {
            // Both events reset to page 1 and reload, so any deeper pages already shown are
            // replaced by a fresh first page.
            EventConfig.RELEASEVIDEOSUCCESS,EventConfig.DELETEVIDEOSUCCESS ->{
                page = 1
                getListData()
            }
            else -> {}
        }
    }
}
