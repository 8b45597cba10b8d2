/*
 * Shows a patient's case records as a refreshable list, keyed by the ah_id extra that the
 * launching screen must supply. Each load posts ah_id to the health-data endpoint. setDataNew then
 * parses the raw result twice: first as a status envelope, then as grouped cases that are
 * flattened into one row list. The initial setup, pull-to-refresh and EventBus events all lead to
 * the same getHealthyDataInfo call.
 */
package com.ys.ysm.ui.healthy

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.PatientManagerRvListAdepter
import com.ys.ysm.bean.CommonBean
import com.ys.ysm.bean.HealthyPatientBean
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_patient_manager_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

class PatientManagerListActivity : BaseActivity() {
    /**
     * Set once from the intent in initView. It is used as the request key and passed on to
     * NewRecordsActivity as id.
     */
    var ah_id = ""

    private var patientRvAdepter: PatientManagerRvListAdepter? = null
    /**
     * Reused across loads. setDataNew clears it before rebuilding, so repeated refreshes do not
     * stack rows.
     */
    private var dataList = ArrayList<HealthyPatientBean>();

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_patient_manager_list
    }

    /**
     * Order matters. EventBus is registered here and unregistered in onDestroy. initView must read
     * ah_id and initRv must create the adapter before getHealthyDataInfo runs, because the request
     * uses ah_id and the response handler dereferences the adapter with !!.
     */
    override fun beforeSetView() {
        EventBus.getDefault().register(this)
        initView()
        initRv()
        getHealthyDataInfo()
    }

    private fun initView() {
        // Throws if the extra is absent, so every launcher must put ah_id.
        ah_id = intent.getStringExtra("ah_id")!!
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init()
        smartHealthyRefresh.setOnRefreshListener {
            getHealthyDataInfo()
        }
        release_posts_tv.setOnClickListener(){
            // The new-record screen opens only when the user check succeeds; otherwise only a
            // toast is shown.
            LoginUtilsManager.getInstance().jussageCheckUserAh(this,object : LoginUtilsManager.CheckUserCallBack{
                override fun checkUserSuccess() {
                    startActivity(Intent(this@PatientManagerListActivity, NewRecordsActivity::class.java).putExtra("id", ah_id))
                }

                override fun checkUserError() {
                    toast("请去添加就诊人")
                }

            })
        }
    }

    private fun initRv() {
        rv_list.layoutManager = LinearLayoutManager(this)
        patientRvAdepter = PatientManagerRvListAdepter(R.layout.item_patient_layout)
        rv_list.adapter = patientRvAdepter
        patientRvAdepter!!.bindToRecyclerView(rv_list)
        // Unlike the add button, which sends only id, a tapped row also sends the record itself, a
        // type extra and editId, all taken from that row's bean.
        patientRvAdepter!!.setOnItemClickListener { adapter, view, position ->
            var caseRecord = patientRvAdepter!!.data[position]
            startActivity(Intent(this, NewRecordsActivity::class.java)
                    .putExtra("data",caseRecord)
                    .putExtra("type",  "type")
                    .putExtra("id", caseRecord.ah_id.toString())
                    .putExtra("editId", caseRecord.id.toString())
            )
        }
    }

    /**
     * Shows the loading layout before the request. Failure shows the error layout and stops the
     * refresh indicator.
     */
    private fun getHealthyDataInfo() {
        stateLayout.showLoadingLayout()
        val param = HashMap<String, String>()
        param.put("ah_id", ah_id)
        RetrofitHelper.getInstance().getHealthyData(param).subscribe(
                BaseObserver(this, true, object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        stateLayout.showContentLayout()
                        setDataNew(t)
                    }

                    override fun onFault(errorMsg: String?) {
                        toast(errorMsg)
                        stateLayout.showErrorLayout()
                        smartHealthyRefresh.finishRefresh()
                    }
                }))
    }
    /**
     * The list ends up empty with the empty view in every case except code 200 with a non-empty
     * case_list. A parse exception also switches to the error layout.
     */
    private fun setDataNew(t: Any?) {
        smartHealthyRefresh.finishRefresh()
        stateLayout.showContentLayout()
        try {
            val requestBean = Gson().fromJson(t.toString(), RequestBean::class.java)
            // A code of 801 empties the list here. Since 801 is not 200, the next check also
            // toasts its msg and returns.
            if (requestBean.code == 801) {
                patientRvAdepter!!.setNewData(ArrayList<HealthyPatientBean>())
                patientRvAdepter!!.setEmptyView(R.layout.empty_layout)
            }
            if (requestBean.code != 200) {
                toast(requestBean.msg)
                patientRvAdepter!!.setNewData(ArrayList<HealthyPatientBean>())
                patientRvAdepter!!.setEmptyView(R.layout.empty_layout)
                return
            }
            // The same string is parsed a second time, now into the typed bean.
            val response = Gson().fromJson(t.toString(), CommonBean::class.java)
            if (response.data.case_list!=null && response.data.case_list.size>0){
                dataList.clear()
                // Flattens groups into rows in order, copying each record field by field. For
                // example, two groups holding 3 and 2 records yield 5 rows.
                for (e in response.data.case_list){
                    for (list in e.case_data){
                        val healthBean = HealthyPatientBean()
                        healthBean.age = list.age
                        healthBean.dpt = list.dpt
                        healthBean.ah_id = list.ah_id
                        healthBean.describe = list.describe
                        healthBean.diagnosis = list.diagnosis
                        healthBean.doctor_id = list.doctor_id
                        healthBean.id = list.id
                        healthBean.images = list.images
                        healthBean.remarks = list.remarks
                        healthBean.time = list.time
                        dataList.add(healthBean)
                    }
                }
                patientRvAdepter!!.setNewData(dataList)
            }else{
                patientRvAdepter!!.setNewData(ArrayList<HealthyPatientBean>())
                patientRvAdepter!!.setEmptyView(R.layout.empty_layout)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            patientRvAdepter!!.setNewData(ArrayList<HealthyPatientBean>())
            patientRvAdepter!!.setEmptyView(R.layout.empty_layout)
            stateLayout.showErrorLayout()
            smartHealthyRefresh.finishRefresh()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delete, edit and add-case events from other screens each trigger a full reload on the main
     * thread. Other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        when (event) {
            EventConfig.DELCASESUCCESS-> {
                getHealthyDataInfo()
            }
            EventConfig.EDITCASENEWSUCCESS-> {
                getHealthyDataInfo()
            }
            EventConfig.ADDBINGLISUCCESS-> {
                getHealthyDataInfo()
            }
        }
    }

}
