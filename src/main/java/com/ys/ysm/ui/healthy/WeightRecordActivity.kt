/*
 * Shows the history of one body measurement for a patient, chosen by the title and ahId extras.
 * Setup reads the extras, labels the screen and picks a unit label. It then requests the list with
 * a numeric type derived from the title. Adding or tapping a record opens AddWeightRecordActivity;
 * EventBus events reload the list, and a HealthyEventBean event replaces the latest-value text.
 */
package com.ys.ysm.ui.healthy

import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.WeightRecordAdepter
import com.ys.ysm.bean.CommonUnitBean
import com.ys.ysm.bean.HealthyEventBean
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_weight_record.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class WeightRecordActivity : BaseActivity() {
    private var weightRecordAdepter: WeightRecordAdepter? = null
    /**
     * Drives the labels, the unit and the type code sent by getList. The type is sent only when
     * title is one of the five strings matched there.
     */
    private var title = ""
    private var caseValue = ""
    private var ahId = ""

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_weight_record
    }

    /**
     * initData must run before parseIntent and getList, which read title and ahId. The click
     * listeners read title only when tapped, so their earlier setup is fine.
     */
    override fun beforeSetView() {
        initView()
        initClick()
        initRv()
        initData()
        parseIntent()
        getList()
    }

    private fun initData() {
        // Each of title, caseValue and ahId must be present in the intent, or !! throws.
        title = intent.getStringExtra("title")!!
        caseValue = intent.getStringExtra("caseValue")!!
        // An empty caseValue shows the placeholder text instead.
        if (!TextUtils.isEmpty(caseValue)){
            dataTv.text = caseValue
        }else{
            dataTv.text = "暂无记录"
        }
        ahId = intent.getStringExtra("ahId")!!
        toolbar.setTitleText(title)
        add_weight_tv.text = "添加"+title+"记录"
        recordTv.text = title+"记录"
    }

    private fun parseIntent() {
        // The unit text is the title with a unit suffix appended. A title outside these five
        // leaves unitTv untouched.
        when (title) {
            "体重" -> {
                unitTv.text = title+"kg"
            }
            "心率" -> {
                unitTv.text = title+"bpm"
            }
            "血压" -> {
                unitTv.text = title+"mmHg"
            }
            "血糖" -> {
                unitTv.text = title+"mmol/L"
            }
            "血脂" -> {
                unitTv.text = title+"mmol/L"
            }
        }
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initClick() {
        add_weight_tv.setOnClickListener{
            val intent = Intent(this, AddWeightRecordActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("caseId", ahId)
            startActivity(intent)
        }
    }

    private fun initRv() {
        // Registration happens here and is undone in onDestroy, so initRv must run exactly once
        // per instance.
        EventBus.getDefault().register(this)
        rv_list.layoutManager = LinearLayoutManager(this)
        weightRecordAdepter = WeightRecordAdepter(R.layout.item_weight_record_layout)
        rv_list.adapter = weightRecordAdepter

        weightRecordAdepter!!.bindToRecyclerView(rv_list)
        // Compared with the add button, which sends only title and caseId, a row tap also sends
        // the record's id, type, value and time. The next screen therefore receives an existing
        // record's fields.
        weightRecordAdepter!!.setOnItemClickListener { adapter, view, position ->
            var record = weightRecordAdepter!!.data[position]
            val intent = Intent(this, AddWeightRecordActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("caseId", record.ah_id.toString())
            intent.putExtra("id", record.id.toString())
            intent.putExtra("type", record.type.toString())
            intent.putExtra("value", record.value)
            intent.putExtra("time", record.time.toString())
            startActivity(intent)
        }
    }
    private fun getList(){
        val hashMap = hashMapOf<String, String>()
        hashMap["ah_id"] = ahId
        // Maps the title to a type code. For example, a title matching the fifth case sends type
        // 5; any other title sends ah_id alone.
        when (title) {
            "血糖" -> {
                hashMap["type"] = "1"
            }
            "心率" -> {
                hashMap["type"] = "2"
            }
            "血脂" -> {
                hashMap["type"] = "3"
            }
            "血压" -> {
                hashMap["type"] = "4"
            }
            "体重" -> {
                hashMap["type"] = "5"
            }
        }
        RetrofitHelper.getInstance().getBodyIndexList(hashMap).subscribe(
            BaseObserver(this, true, object : ResponseCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    val requestBean = Gson().fromJson(t.toString(), RequestBean::class.java)
                    // A non-200 code only shows a toast, and the current rows stay as they are.
                    if (requestBean.code != 200) {
                        toast(requestBean.msg)
                        return
                    }
                    val response = Gson().fromJson(t.toString(), CommonUnitBean::class.java)
                    // A null or empty data list clears the rows and shows the empty view. It also
                    // resets dataTv to the placeholder, replacing any caseValue shown.
                    if (response.data!=null && response.data.size>0){
                        weightRecordAdepter!!.setNewData(response.data)
                    }else{
                        weightRecordAdepter!!.setNewData(ArrayList<CommonUnitBean.DataBean>())
                        weightRecordAdepter!!.setEmptyView(R.layout.empty_data_layout)
                        dataTv.text = "暂无记录"
                    }
                }

                override fun onFault(errorMsg: String?) {
                }

            }))
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Add, edit and delete events each reload the list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: EventConfig?) {
        when (data) {
            EventConfig.ADDWEIGHTSUCCESS -> getList()
            EventConfig.EDITSUCCESS -> getList()
            EventConfig.DELETEINDEXBODYSUCCESS -> getList()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: HealthyEventBean?) {
        dataTv.text = data!!.value
    }



}
