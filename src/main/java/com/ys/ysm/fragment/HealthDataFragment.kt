/*
 * Shows a health record as two two-column grids: four lifestyle items (exercise, smoking,
 * drinking, medication) in rv_list and five measurements (weight, blood sugar, blood pressure,
 * heart rate, blood fat) in rv_list_first. init builds both adapters. After that the host calls
 * setData with a JSON response or setEmptyData for blank placeholders. Each of these rebuilds
 * every item and replaces the adapter lists. detailId is the shared state: the fill methods set
 * it, and the click handlers read it to choose which activity to open. Every click handler returns
 * early when the host activity's intent has a "type" extra.
 */
package com.ys.ysm.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.common.baselibrary.base.BaseFragment
import com.google.gson.Gson
import com.ys.ysm.R
import com.ys.ysm.adepter.LifeDataRvAdepter
import com.ys.ysm.bean.CommonBean
import com.ys.ysm.bean.HealthyListItem
import com.ys.ysm.ui.healthy.HealthRecordsActivity
import com.ys.ysm.ui.healthy.ImprovingHealthRecordsActivity
import com.ys.ysm.ui.healthy.PatientManagerListActivity
import com.ys.ysm.ui.healthy.WeightRecordActivity
import kotlinx.android.synthetic.main.fragment_healthy_layout.*

/**
 * 健康数据
 */
class HealthDataFragment : BaseFragment() {
    // Assigned in onAttach from the attaching context; it is not read by any other method here.
    private var healthRcr: HealthRecordsActivity? = null

    // Adapter for the lifestyle grid; its positions 0 to 3 are exercise, smoking, drinking and
    // medication, in the order setData and setEmptyData add them.
    private var lifeDataRvAdepter2: LifeDataRvAdepter? = null

    // Adapter for the measurement grid; WeightRecordActivity is launched with fields read from its
    // items.
    private var lifeDataRvAdepter3: LifeDataRvAdepter? = null

    // An empty value makes both grids route clicks to skip(). setData fills it from the response
    // and setEmptyData clears it back to empty.
    var detailId = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_healthy_layout
    }

    // The adapters are created here. setData and setEmptyData dereference them with !!, so both must
    // run only after init.
    override fun init(view: View?) {
        initRv()
        initRv2()
    }

    // Wires the other_tv link and the lifestyle grid. It reads the synthetic view references, so
    // it only works once the layout is inflated.
    private fun initRv() {
        other_tv.setOnClickListener {
            // Only the presence of the "type" extra is tested, not its value, so any value at all
            // disables this link.
            if ((activity!!.intent.getStringExtra("type")) != null) {
                return@setOnClickListener
            }
            // Sends detailId under the key "ah_id". Before a successful setData, or after
            // setEmptyData, that value is empty.
            activity!!.startActivity(Intent(activity, PatientManagerListActivity::class.java).putExtra("ah_id",detailId))
        }
        // Two columns, so the four lifestyle items fill two rows.
        rv_list.layoutManager = GridLayoutManager(activity, 2)
        rv_list.setHasFixedSize(true)
        lifeDataRvAdepter2 = LifeDataRvAdepter(R.layout.item_life_data_layout, activity)
        lifeDataRvAdepter2!!.bindToRecyclerView(rv_list)
        rv_list.adapter = lifeDataRvAdepter2

        // The position is not used, so every item in this grid opens the same screen. Only whether
        // detailId is empty decides between skip() and the edit screen.
        lifeDataRvAdepter2!!.setOnItemClickListener { adapter, view, position ->
            if ((activity!!.intent.getStringExtra("type")) != null) {
                return@setOnItemClickListener
            }
            if (TextUtils.isEmpty(detailId)) {
                skip()
            } else {
                // The extra "type" with the value "type" is the only difference between this
                // launch and skip(), which passes just the id.
                startActivity(Intent(activity, ImprovingHealthRecordsActivity::class.java).putExtra("type", "type").putExtra("id",detailId))
            }

        }
    }

    // Sets up the measurement grid the same way as initRv. Here a click carries the tapped item's
    // fields instead of ignoring the position.
    private fun initRv2() {
        rv_list_first.layoutManager = GridLayoutManager(activity, 2)
        rv_list_first.setHasFixedSize(true)
        lifeDataRvAdepter3 = LifeDataRvAdepter(R.layout.item_life_data_layout, activity)
        rv_list_first.adapter = lifeDataRvAdepter3
        lifeDataRvAdepter3!!.bindToRecyclerView(rv_list_first)
        lifeDataRvAdepter3!!.setOnItemClickListener { adapter, view, position ->
            if ((activity!!.intent.getStringExtra("type")) != null) {
                return@setOnItemClickListener
            }
            if (TextUtils.isEmpty(detailId)) {
                skip()
            } else {
                // The position indexes the list passed to setNewData, so it follows the order
                // weight, blood sugar, blood pressure, heart rate, blood fat built in setData and
                // setEmptyData.
                val  healthyItem= lifeDataRvAdepter3!!.data[position]
                  // For example, tapping position 2 after setData sends title "血压", the
                  // blood_pressure data string as caseValue, and the current id under "ahId". Note
                  // that the id key differs between launches: "ah_id", "id" and "ahId".
                  startActivity(Intent(activity, WeightRecordActivity::class.java).putExtra("title", healthyItem.title).putExtra("caseValue", healthyItem.data).putExtra("ahId",detailId))
            }

        }


    }

    // Called only while detailId is empty, so the "id" extra it sends is empty too.
    private fun skip() {
        activity!!.startActivity(Intent(activity, ImprovingHealthRecordsActivity::class.java).putExtra("id",detailId))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // attached to HealthRecordsActivity.
        healthRcr = context as HealthRecordsActivity
    }

    // Calls toString on t and parses the result as CommonBean JSON. If t is null, this yields
    // "null", Gson returns null, and the bean.data access throws. That exception, malformed JSON,
    // a missing nested field and a detached activity all end in the catch below.
    fun setData(t: Any?) {
        try {
            val bean = Gson().fromJson(t.toString(), CommonBean::class.java)
            // Read here but assigned only after every item is built, so a failure keeps the old id.
            val ahId = bean.data.ah_info.ah_id.toString()
            val listData: ArrayList<HealthyListItem> = ArrayList();
            var listItem: HealthyListItem = HealthyListItem()
            // For each of the nine items the pattern is the same: data is copied as is, time goes
            // through toString, and isRecord is true exactly when data is null or empty, since
            // TextUtils.isEmpty covers both.
            listItem.data = (bean.data.ah_info.is_rm.data)
            listItem.time = (bean.data.ah_info.is_rm.time.toString())
            listItem.title = "运动"
            // When the "type" extra is present, every item gets isViewsAdd "1111"; otherwise the
            // field keeps the default set in HealthyListItem.
            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem.isViewsAdd = "1111"
            }
            if (TextUtils.isEmpty(bean.data.ah_info.is_rm.data)) {
                listItem.isRecord = true
            } else {
                listItem.isRecord = false
            }
            // The drawables run first to nine across the two lists, one per item, so each position
            // in both grids has its own icon.
            listItem.resId = (R.drawable.icon_healthy_first)
            var listItem1: HealthyListItem = HealthyListItem()
            listItem1.data = (bean.data.ah_info.is_smoke.data)

            if (TextUtils.isEmpty(bean.data.ah_info.is_smoke.data)) {
                listItem1.isRecord = true
            } else {
                listItem1.isRecord = false
            }

            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem1.isViewsAdd = "1111"
            }
            listItem1.time = (bean.data.ah_info.is_smoke.time.toString())
            listItem1.title = "抽烟"
            listItem1.resId = (R.drawable.icon_healthy_second)
            var listItem2: HealthyListItem = HealthyListItem()
            listItem2.data = (bean.data.ah_info.is_dw.data)
            listItem2.time = (bean.data.ah_info.is_dw.time.toString())
            listItem2.title = "饮酒"

            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem2.isViewsAdd = "1111"
            }
            if (TextUtils.isEmpty(bean.data.ah_info.is_dw.data)) {
                listItem2.isRecord = true

            } else {
                listItem2.isRecord = false
            }
            listItem2.resId = (R.drawable.icon_healthy_third)
            var listItem3: HealthyListItem = HealthyListItem()
            listItem3.data = (bean.data.ah_info.medication.data)
            if (TextUtils.isEmpty(bean.data.ah_info.medication.data)) {
                listItem3.isRecord = true
            } else {
                listItem3.isRecord = false
            }
            listItem3.time = (bean.data.ah_info.medication.time.toString())
            listItem3.title = "用药"
            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem3.isViewsAdd = "1111"
            }
            listItem3.resId = (R.drawable.icon_healthy_four)
            // The add order fixes the adapter positions: 0 is exercise and 3 is medication.
            listData.add(listItem)
            listData.add(listItem1)
            listData.add(listItem2)
            listData.add(listItem3)
            val listData2: ArrayList<HealthyListItem> = ArrayList();
            var listItem12: HealthyListItem = HealthyListItem()
            listItem12.data = (bean.data.ah_info.weight.data)
            listItem12.time = (bean.data.ah_info.weight.time.toString())
            listItem12.title = "体重"
            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem12.isViewsAdd = "1111"
            }
            if (TextUtils.isEmpty(bean.data.ah_info.weight.data)) {
                listItem12.isRecord = true
            } else {
                listItem12.isRecord = false
            }
            listItem12.resId =(R.drawable.icon_healthy_five)
            var listItem13: HealthyListItem = HealthyListItem()
            if (TextUtils.isEmpty(bean.data.ah_info.blood_sugar.data)) {
                listItem13.isRecord = true
            } else {
                listItem13.isRecord = false
            }
            listItem13.data = (bean.data.ah_info.blood_sugar.data)
            listItem13.time = (bean.data.ah_info.blood_sugar.time.toString())
            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem13.isViewsAdd = "1111"
            }
            listItem13.title = "血糖"
            listItem13.resId = (R.drawable.icon_healthy_six)
            var listItem14: HealthyListItem = HealthyListItem()

            if (TextUtils.isEmpty(bean.data.ah_info.blood_pressure.data)) {
                listItem14.isRecord = true

            } else {
                listItem14.isRecord = false
            }
            listItem14.data = (bean.data.ah_info.blood_pressure.data)
            listItem14.time = (bean.data.ah_info.blood_pressure.time.toString())
            listItem14.title = "血压"
            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem14.isViewsAdd = "1111"
            }
            listItem14.resId = (R.drawable.icon_healthy_seven)
            var listItem15: HealthyListItem = HealthyListItem()
            if (TextUtils.isEmpty(bean.data.ah_info.heart_rate.data)) {
                listItem15.isRecord = true
            } else {
                listItem15.isRecord = false
            }
            listItem15.data = (bean.data.ah_info.heart_rate.data)
            listItem15.time = (bean.data.ah_info.heart_rate.time.toString())
            listItem15.title = "心率"
            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem15.isViewsAdd = "1111"
            }
            listItem15.resId = (R.drawable.icon_healthy_eight)
            var listItem16: HealthyListItem = HealthyListItem()
            if (TextUtils.isEmpty(bean.data.ah_info.blood_fat.data)) {
                listItem16.isRecord = true
            } else {
                listItem16.isRecord = false
            }
            listItem16.data = (bean.data.ah_info.blood_fat.data)
            listItem16.time = bean.data.ah_info.blood_fat.time.toString()
            listItem16.title = "血脂"
            if ((activity!!.intent.getStringExtra("type")) != null) {
                listItem16.isViewsAdd = "1111"
            }
            listItem16.resId = (R.drawable.icon_healthy_nine)
            listData2.add(listItem12)
            listData2.add(listItem13)
            listData2.add(listItem14)
            listData2.add(listItem15)
            listData2.add(listItem16)
            // The view, id and grids change only after every item is built, so a failed parse
            // leaves the previous state in place.
            no_data_list.visibility = View.GONE
            data_list.visibility = View.VISIBLE
            detailId = ahId
            lifeDataRvAdepter2!!.setNewData(listData)
            lifeDataRvAdepter3!!.setNewData(listData2)
        } catch (e: Exception) {
            // The error is only printed. Nothing tells the caller or the user, and the grids,
            // visibility and detailId stay as they were.
            e.printStackTrace()
        }
    }

    // Fills both grids with placeholder items: data "", time "0", isRecord true and the same
    // titles and icons as setData. Clearing detailId first makes every later grid click go to
    // skip(). Unlike setData, it does not switch no_data_list or data_list visibility, so
    // whichever of the two was shown before stays shown.
    fun setEmptyData() {
        detailId = ""
        val listData: ArrayList<HealthyListItem> = ArrayList();
        var listItem: HealthyListItem = HealthyListItem()
        listItem.data = ("")
        listItem.time = ("0")
        listItem.title = "运动"
        // The same presence-only "type" check as in setData, so placeholders get isViewsAdd "1111"
        // under the same conditions as real items.
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem.isViewsAdd = "1111"
        }
        listItem.isRecord = true
        listItem.resId = (R.drawable.icon_healthy_first)
        var listItem1: HealthyListItem = HealthyListItem()
        listItem1.data = ("")
        listItem1.isRecord = true

        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem1.isViewsAdd = "1111"
        }
        listItem1.time = ("0")
        listItem1.title = "抽烟"
        listItem1.resId = (R.drawable.icon_healthy_second)
        var listItem2: HealthyListItem = HealthyListItem()
        listItem2.data = ("")
        listItem2.time = "0"
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem2.isViewsAdd = "1111"
        }
        listItem2.title = "饮酒"

        listItem2.isRecord = true
        listItem2.resId = (R.drawable.icon_healthy_third)
        var listItem3: HealthyListItem = HealthyListItem()
        listItem3.data = ("")
        listItem3.isRecord = true
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem3.isViewsAdd = "1111"
        }
        listItem3.time = "0"
        listItem3.title = "用药"
        listItem3.resId = (R.drawable.icon_healthy_four)
        listData.add(listItem)
        listData.add(listItem1)
        listData.add(listItem2)
        listData.add(listItem3)
        // The lifestyle grid is replaced here, before the measurement list is built. If this
        // method failed between the two calls, the first grid would already be updated while the
        // second still held its old items.
        lifeDataRvAdepter2!!.setNewData(listData)
        val listData2: ArrayList<HealthyListItem> = ArrayList();
        var listItem12: HealthyListItem = HealthyListItem()
        listItem12.isRecord = true
        listItem12.data = ("")
        listItem12.time = "0"
        listItem12.title = "体重"
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem12.isViewsAdd = "1111"
        }
        listItem12.resId =(R.drawable.icon_healthy_five)
        var listItem13: HealthyListItem = HealthyListItem()
        listItem13.isRecord = true
        listItem13.data = ("")
        listItem13.time = "0"
        listItem13.title = "血糖"
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem13.isViewsAdd = "1111"
        }
        listItem13.resId = (R.drawable.icon_healthy_six)
        var listItem14: HealthyListItem = HealthyListItem()
        listItem14.isRecord = true
        listItem14.data = ("")
        listItem14.time = "0"
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem14.isViewsAdd = "1111"
        }
        listItem14.title = "血压"
        listItem14.resId = (R.drawable.icon_healthy_seven)
        var listItem15: HealthyListItem = HealthyListItem()
        listItem15.isRecord = true
        listItem15.data = ("")
        listItem15.time = "0"
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem15.isViewsAdd = "1111"
        }
        listItem15.title = "心率"
        listItem15.resId = (R.drawable.icon_healthy_eight)
        var listItem16: HealthyListItem = HealthyListItem()
        listItem16.isRecord = true
        listItem16.data = ""
        listItem16.time = "0"
        if ((activity!!.intent.getStringExtra("type")) != null) {
            listItem16.isViewsAdd = "1111"
        }
        listItem16.title = "血脂"
        listItem16.resId = (R.drawable.icon_healthy_nine)
        listData2.add(listItem12)
        listData2.add(listItem13)
        listData2.add(listItem14)
        listData2.add(listItem15)
        listData2.add(listItem16)
        // After this call both adapters hold fresh lists and detailId is empty.
        lifeDataRvAdepter3!!.setNewData(listData2)
    }
    companion object {
        /***
         * 提供静态调用获取新的实例
         * @return HealthDataFragment
         */
        @JvmStatic
        fun getInstance(): HealthDataFragment {
            // No arguments bundle is set. The fragment's content comes only from later calls to
            // setData or setEmptyData, which need init to have run first.
            return HealthDataFragment()
        }
    }
}
