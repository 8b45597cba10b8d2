/*
 * Shows the user's patient records loaded from the health data endpoint, and lets the user pick,
 * edit or add one. beforeSetView registers with EventBus, sets up the list and the add button,
 * then starts the first load. Pull-to-refresh and three record-change events all rerun that same
 * load. Tapping a row posts the chosen record back as an EventBus event and closes the screen.
 * Which event is posted depends on whether the launching intent carried a "data" extra. The
 * EventBus subscription lasts until onDestroy unregisters it.
 */
package com.ys.ysm.ui.person

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.ysm.R
import com.ys.ysm.adepter.MedicalRecordManagementListRvAdepter
import com.ys.ysm.bean.CommonBean
import com.ys.ysm.bean.HeartBYtBeanEvent
import com.ys.ysm.bean.ServiceReleaseBean
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.healthy.ImprovingHealthRecordsActivity
import kotlinx.android.synthetic.main.activity_medical_record_management2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *病历管理页面
 */
class MedicalRecordManagementActivity : BaseActivity() {

    //就诊列表
    private var medicalordersListRvAdepter: MedicalRecordManagementListRvAdepter? = null

    //当前选择id
    private var currentChoiceId = ""

    /**
     * Whole parsed response from the most recent successful load, replaced on each reload.
     */
    private var healthyData: CommonBean? = null

    override fun beforeSetView() {
        // Registered before the first load so that create, edit and delete events posted while
        // this screen is alive reach onEvent; onDestroy undoes this.
        EventBus.getDefault().register(this)
        initView()
        initRv()
        initClick()
        getHealthyDataInfo()
        findViewById<SmartRefreshLayout>(R.id.smartHealthyRefresh).setOnRefreshListener { refreshLayout ->
            getHealthyDataInfo()
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initClick() {
        //添加就诊档案
        release_posts_tv.setOnClickListener {
            startActivity(
                    Intent(this, ImprovingHealthRecordsActivity::class.java)
                            .putExtra("id", "")
            )
        }
    }

    private fun initRv() {
        rv_list.layoutManager = LinearLayoutManager(this)
        medicalordersListRvAdepter = MedicalRecordManagementListRvAdepter(R.layout.item_medical_list_layout)
        medicalordersListRvAdepter!!.bindToRecyclerView(rv_list)
        rv_list.adapter = medicalordersListRvAdepter

        // A row tap picks that record and closes the screen. With a "data" extra on the launching
        // intent, the record's fields are copied into a ServiceReleaseBean.DataBean.AhBean and
        // that object is posted. Without the extra, only the id is posted, as a string in a
        // HeartBYtBeanEvent.
        medicalordersListRvAdepter!!.setOnItemClickListener { adapter, view, i ->
            val data = medicalordersListRvAdepter!!.data[i] as CommonBean.DataBean.AhListBean
            if (intent.getStringExtra("data") != null) {
                //就诊人数据回填
                var data1 = ServiceReleaseBean.DataBean.AhBean()
                data1.address = data.address
                data1.age = data.age
                data1.ah = data.ah
                data1.birthday = data.birthday
                data1.fh = data.fh
                data1.id = data.id
                data1.mobile = data.mobile
                data1.name = data.name
                data1.pmh = data.pmh
                EventBus.getDefault().post(data1)
            } else {
                //就诊人数据回填
                var event = HeartBYtBeanEvent()
                event.id = data.id.toString()
                EventBus.getDefault().post(event)
            }

            finish()
        }


        // A tap on a child view inside a row opens the editor for that record with its id and a
        // "type" extra. The add button instead opens the editor with an empty id and no "type".
        medicalordersListRvAdepter!!.setOnItemChildClickListener { adapter, view, i ->
            val data = medicalordersListRvAdepter!!.data[i] as CommonBean.DataBean.AhListBean
            //编辑或查看
            startActivity(
                    Intent(this, ImprovingHealthRecordsActivity::class.java)
                            .putExtra("type", "type")
                            .putExtra("id", data.id.toString())
            )
        }

    }

    /**
     *获取个人健康信息
     */
    private fun getHealthyDataInfo() {
        // Each load shows the loading layout first, then branches on the response code. 301 shows
        // the error layout, and 801 shows the content layout with an empty list and empty view.
        // Any code other than 200, including 301 and 801, then toasts the server message and
        // stops. Only 200 parses the body again as CommonBean and fills the list.
        stateLayout.showLoadingLayout()
        val map = HashMap<String, String>()
        map.put("ah_id","")
        RetrofitHelper.getInstance().getHealthyData(map).subscribe(
                BaseObserver(this, true, object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        // Stops the pull-to-refresh spinner on every success path before parsing,
                        // so a toast-and-return also ends the refresh.
                        smartHealthyRefresh.finishRefresh()
                        try {
                            val requestBean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (requestBean.code == 301) {
                                stateLayout.showErrorLayout()
                            }
                            if (requestBean.code == 801) {
                                //就诊人列表为空
                                stateLayout.showContentLayout()
                                medicalordersListRvAdepter!!.setNewData(ArrayList())
                                medicalordersListRvAdepter!!.setEmptyView(R.layout.empty_layout)
                            }
                            if (requestBean.code != 200) {
                                toast(requestBean.msg)
                                return
                            }
                            stateLayout.showContentLayout()
                            healthyData = Gson().fromJson(t.toString(), CommonBean::class.java)

                            //获取当前选择的Id
                            currentChoiceId = healthyData!!.data.ah_info.ah_id.toString()

                            //列表数据处理
                            if (healthyData!!.data.ah_list != null && healthyData!!.data.ah_list.size > 0) {
                                medicalordersListRvAdepter!!.setNewData(healthyData!!.data.ah_list)
                                // The selected id goes to the adapter only with a non-empty list;
                                // the empty branch below sets no id.
                                medicalordersListRvAdepter!!.setId(currentChoiceId)
                            } else {
                                medicalordersListRvAdepter!!.setNewData(ArrayList())
                                medicalordersListRvAdepter!!.setEmptyView(R.layout.empty_layout)
                            }

                        } catch (e: Exception) {
                            // Covers JSON parse failures and null fields alike; the list keeps
                            // whatever it showed before.
                            e.printStackTrace()
                            smartHealthyRefresh.finishRefresh()
                            stateLayout.showErrorLayout()
                        }
                    }

                    // Network or transport failure: error layout shown, and the refresh spinner
                    // stopped so it does not hang.
                    override fun onFault(errorMsg: String) {
                        stateLayout.showErrorLayout()
                        smartHealthyRefresh.finishRefresh()
                    }
                }))
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_medical_record_management2
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        // Any of the three record-change events reloads the list from the server; other
        // EventConfig values and null are ignored.
        when (event) {
            EventConfig.CREATECASESUCCESS -> {
                //刷新页面
                getHealthyDataInfo()
            }
            EventConfig.EDITCASESUCCESS -> {
                //刷新页面
                getHealthyDataInfo()

            }

            EventConfig.DELDANGANSUCCESS -> {
                //刷新页面
                getHealthyDataInfo()
            }
            else -> {
            }
        }
    }
}
