/*
 * Shows a list of medical records from a JSON response that the host passes to setData, and lets
 * the user expand or collapse each record. The save button checks the user through
 * LoginUtilsManager and then opens NewRecordsActivity with the record id taken from the last
 * successful response. When the host activity's intent carries a "type" extra, row taps and the
 * save button do nothing, and the adapter is switched into its edit type. initRv runs from init
 * and creates the adapter, so setData and setEmptyData rely on init having run first.
 */
package com.ys.ysm.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.baselibrary.base.BaseFragment
import com.common.baselibrary.request.RequestBean
import com.google.gson.Gson
import com.ys.ysm.R
import com.ys.ysm.adepter.HealthyMedicalRecordsNewRvAdepter
import com.ys.ysm.bean.CommonBean
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.ui.healthy.NewRecordsActivity

/**
 * 病历状态
 */
class HealthyMedicalRecordsFragment : BaseFragment() {

    private var healthyMedicalRecordsNewRvAdepter:HealthyMedicalRecordsNewRvAdepter?=null
    /**
     * Holds the ah_id from the last response with code 200, and stays "" until then. The save
     * button sends this value as the "id" extra.
     */
    var detailId:String=""
    companion object{

        @JvmStatic
        fun getInstance():HealthyMedicalRecordsFragment{
            return HealthyMedicalRecordsFragment()
        }

        @JvmStatic
        fun getInstance(type:String):HealthyMedicalRecordsFragment{
            return HealthyMedicalRecordsFragment().apply {
                this.editType=type
            }
        }
    }
    private var editType=""
    override fun init(view: View) {
        initRv()
    }

    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.rv_process_list).layoutManager=LinearLayoutManager(activity)
        healthyMedicalRecordsNewRvAdepter= HealthyMedicalRecordsNewRvAdepter(R.layout.healthy_medical_records_new_rvadepter_layout,activity)
        healthyMedicalRecordsNewRvAdepter!!.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.rv_process_list))
        view!!.findViewById<RecyclerView>(R.id.rv_process_list).adapter=healthyMedicalRecordsNewRvAdepter
        // Tapping a row flips that record's isFolds flag and then redraws the whole list.
        healthyMedicalRecordsNewRvAdepter!!.setOnItemClickListener { adapter, view, position ->
            if (activity!!.intent.getStringExtra("type")!=null)return@setOnItemClickListener
          healthyMedicalRecordsNewRvAdepter!!.data.get(position).apply {
              isFolds=!isFolds
          }
            healthyMedicalRecordsNewRvAdepter!!.notifyDataSetChanged()
        }


        // The user check must pass before NewRecordsActivity opens. If it fails, a toast asks the
        // user to add a patient.
        view!!.findViewById<TextView>(R.id.save_tv).setOnClickListener {
            if (activity!!.intent.getStringExtra("type")!=null)return@setOnClickListener
            LoginUtilsManager.getInstance().jussageCheckUserAh(activity,object :
                LoginUtilsManager.CheckUserCallBack {
                override fun checkUserSuccess() {
                    startActivity(Intent(activity,NewRecordsActivity::class.java).putExtra("id",detailId))
                }

                override fun checkUserError() {
                    toast("请去添加就诊人")
                }

            })
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.fragment_healthy_medical_records_layout
    }

    fun setData(t: Any?){
        try {
            // The response is read from t.toString(), so t must print as JSON. It is parsed once
            // as RequestBean to read code and msg, and again as CommonBean to read the data.
            val result= Gson().fromJson(t.toString(),RequestBean::class.java)
            // Code 801 clears the list and shows the empty view. It then also meets the check
            // below, so its msg is toasted as well.
            if (result.code==801){
                healthyMedicalRecordsNewRvAdepter!!.setNewData(arrayListOf())
                healthyMedicalRecordsNewRvAdepter!!.setEmptyView(R.layout.empty_layout)
            }
            if (result.code != 200){
                toast(result.msg)
                return
            }

            val commonBean= Gson().fromJson(t.toString(),CommonBean::class.java)
            // detailId is set before the list is checked, so a response with an empty case_list
            // still updates it.
            detailId=commonBean.data.ah_info.ah_id.toString()
            if (commonBean.data.case_list==null||commonBean.data.case_list.size<=0){
                healthyMedicalRecordsNewRvAdepter!!.setNewData(arrayListOf())
                healthyMedicalRecordsNewRvAdepter!!.setEmptyView(R.layout.empty_layout)
                return
            }
            healthyMedicalRecordsNewRvAdepter!!.setNewData(commonBean.data.case_list)
            // The adapter gets the fixed value "type" whenever the host intent has that extra,
            // whatever the extra's value is.
            if (activity!!.intent.getStringExtra("type")!=null) healthyMedicalRecordsNewRvAdepter!!.setEditType("type")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 设置空数据
     */
    public fun setEmptyData(){
        healthyMedicalRecordsNewRvAdepter!!.setNewData(arrayListOf())
        healthyMedicalRecordsNewRvAdepter!!.setEmptyView(R.layout.empty_layout)
    }
}
