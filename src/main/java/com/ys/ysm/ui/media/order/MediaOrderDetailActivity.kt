/*
 * Shows one order to the doctor-side user. getDetail loads it with the current coordinate, setData
 * binds its fields, and setState then chooses which action panels are visible from type_hc, status
 * and grab_status. Click handlers lead to grabbing, previous or next order, navigation, delete,
 * accept, return, go-to-door, calling, and ending the service by QR scan. Most successful actions
 * call getDetail again, so the screen is always rebuilt from the server's answer. The handlers
 * read shared fields (orderId, callBackData, state, message, isEndSuccess), and only setData and
 * setState write them.
 */
package com.ys.ysm.ui.media.order

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.common.baselibrary.state.DataStateLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.ys.ysm.R
import com.ys.ysm.adepter.MediaOrderDetailRvAdepter
import com.ys.ysm.area.UserLocationManager
import com.ys.ysm.bean.MediaOrderDetailBean
import com.ys.ysm.bean.ScanBean
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.DaoHangUtils
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.dialog.ComfirmCommonDialog
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.dialog.MobilePhoneDialog
import com.ys.ysm.tool.dialog.ReturnDiagnosisDialog
import com.ys.ysm.tool.imagepreview.ImagePreviewManager
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.PatientDataActivity
import com.ys.ysm.ui.chat.util.ToastUtil
import com.ys.ysm.ui.healthy.HealthRecordsActivity

import kotlinx.android.synthetic.main.activity_media_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * 描述：订单详情
 */
class MediaOrderDetailActivity : BaseActivity() {
    /**
     * Adapter for the horizontal image strip. It is lateinit and is created in initRv. setData
     * writes to it, so initRv must run before the first response arrives, as beforeSetView
     * arranges.
     */
    private lateinit var mediaOrderDetailRvAdepter: MediaOrderDetailRvAdepter
    /**
     * Starts as the intent's "id" extra. setData replaces it with the response's order_id, so
     * after getNextOrder or a scan it names the order now on screen.
     */
    var  orderId = ""
    /**
     * Copy of grab_status. The click_rela handler toasts on 0, grabs on 1 and ignores every other
     * value.
     */
    private var state:Int = 0
    /**
     * alert_msg from the last bind. When it is non-empty, a grab first asks for confirmation with
     * this text.
     */
    private var message = ""
    /**
     * Tags joined by commas. For example, ["A","B"] becomes ",A,B" in the loop and "A,B" after the
     * first character is dropped.
     */
    private var tag = ""
    /**
     * Null until the first successful setData. Handlers that need order fields toast instead of
     * reading it while it is null.
     */
    private var callBackData: MediaOrderDetailBean? = null
    private var doctor_id = ""
    /**
     * Reset to false at the start of each setState. It becomes true only when type_hc is 3 with
     * status 4, or type_hc is 4 with status 4 and a "data" extra, and in both cases only if
     * is_service is 1. When true, finishOrderTv opens the scanner instead of PatientDataActivity.
     */
    private var isEndSuccess = false
    /**
     * Image URLs from the order's data list; setData appends to it on every bind.
     */
    private val photoUrl = ArrayList<String>()

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_media_order_detail
    }

    /**
     * The order matters. initView reads orderId from the intent and registers on EventBus, and
     * initRv creates the adapter that setData fills. Only after both does getDetail start the
     * first load.
     */
    override fun beforeSetView() {
        initView()
        initRv()
        initClick()
        getDetail(orderId)

        // Retry from the error layout reloads the same orderId. By then this may be an id that
        // setData wrote, not the one from the intent.
        findViewById<DataStateLayout>(R.id.stateLayout).setOnTryAgainListener {
            getDetail(orderId)
        }
    }

    /**
     * Wires every click handler. Most handlers guard on callBackData or orderId and show the same
     * toast when data is missing, so none of them crash before the first load.
     */
    private fun initClick() {
        click_rela.setOnClickListener {
            // state comes from grab_status. Only 1 leads to a grab request; 0 gives a toast, and
            // any other value makes the click do nothing.
            if (state == 0){
                toast("数据异常")
            }else if (state == 1){
                // A non-empty alert_msg goes through qiangdanCofirm. That dialog's sure runs the
                // two-argument goQiangDan, which closes the dialog only on success. With no
                // message the grab is sent at once.
                if (!TextUtils.isEmpty(message)){
                    qiangdanCofirm(message)
                }else{
                    goQiangDan(orderId)
                }
            }
        }
        rela_title.setOnClickListener {
            finish()
        }

        // Previous and next differ only in the type sent: up_tv sends 1 and next_tv sends 2. Both
        // send the current orderId and the location as "lon,lat".
        up_tv.setOnClickListener {
            if (TextUtils.isEmpty(orderId)){
                toast("数据异常")
            }else{
                getNextOrder(orderId,1,"${UserLocationManager.instance().lon},${UserLocationManager.instance().lat}")
            }

        }

        // The navigation menu receives the whole bound bean, so it is only opened after a load has
        // succeeded.
        locationAddressLL.setOnClickListener {
            if (callBackData == null) {
                toast("数据异常")
            }else {
                DaoHangUtils.showDaoHangBotommMenu(this@MediaOrderDetailActivity, callBackData!!)
            }
        }

        next_tv.setOnClickListener {
            if (TextUtils.isEmpty(orderId)){
                toast("数据异常")
            }else{
                getNextOrder(orderId,2,"${UserLocationManager.instance().lon},${UserLocationManager.instance().lat}")
            }
        }

        deleteOrderTv.setOnClickListener {
            if (callBackData == null){
                toast("数据异常")
            }else{
                deleteOrder(this@MediaOrderDetailActivity)
            }
        }

        // Opens the health record with ah_id turned into a string, plus a "type" extra.
        dataLL.setOnClickListener {
            if (callBackData == null){
                toast("数据异常")
            }else{
                startActivity(Intent(this, HealthRecordsActivity::class.java).putExtra("type","type").putExtra("id",callBackData!!.data.ah_id.toString()))
            }
        }
        // The return dialog opens without a null check, because it only needs orderId, which
        // always holds at least the intent value.
        returnTv.setOnClickListener {
            returnDialig(this@MediaOrderDetailActivity,orderId)
        }

        stateContetntTv.setOnClickListener {
            receiveDialog(this@MediaOrderDetailActivity,orderId)
        }

        // Asks for the call permission first. Only if it is granted does the phone dialog open
        // with the bound mobile number.
        telphoneTv.setOnClickListener {
            if (callBackData == null){
                toast("数据异常")
            }else{
                requestPhone(this@MediaOrderDetailActivity,callBackData!!.data.mobile)
            }
        }
        // Two outcomes depend on isEndSuccess, which setState sets. When true, the camera
        // permission is requested and CaptureActivity starts with request code 17, which
        // onActivityResult handles. Otherwise PatientDataActivity opens with the order id and
        // ah_id as "an_id".
        finishOrderTv.setOnClickListener {
            if (callBackData == null){
                toast("数据异常")
            }else{
                if (isEndSuccess){
                    val rxPermissions = RxPermissions(this)
                    // requestEach emits one result per requested permission; here only the camera
                    // permission is asked for, so the block runs once per tap.
                    rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe {
                        if (it.granted) {
                            startActivityForResult(Intent(this@MediaOrderDetailActivity, CaptureActivity::class.java), 17)
                        } else {
                            ToastUtil.shortToast(this@MediaOrderDetailActivity, "相机权限未开启，请去设置打开权限！")
                        }
                    }
                }else{
                    startActivity(Intent(this@MediaOrderDetailActivity, PatientDataActivity::class.java).putExtra("id",orderId).putExtra("an_id",callBackData!!.data.ah_id.toString()))
                }

            }
        }
        // Asks for confirmation before the go-to-door request; the request itself is sent by
        // goOrderDoor.
        goDoorTv.setOnClickListener {
            showDialog(orderId,this@MediaOrderDetailActivity)
        }
        // When is_case is above 1, PatientDataActivity gets the ah_id as "an_id". Otherwise it
        // gets a "type" extra. setState hides ll_fish in the first case.
        ll_fish.setOnClickListener {
            if (callBackData == null){
                toast("数据异常")
            }else{
                if (callBackData!!.data.is_case > 1){
                    startActivity(Intent(this@MediaOrderDetailActivity, PatientDataActivity::class.java).putExtra("id",orderId).putExtra("an_id",callBackData!!.data.ah_id.toString()))
                }else{
                    startActivity(Intent(this@MediaOrderDetailActivity, PatientDataActivity::class.java).putExtra("id",orderId).putExtra("type","type"))

                }
            }
        }

    }

    /**
     * Registers on EventBus here; onDestroy unregisters. EventBus throws if the same subscriber
     * registers twice, so this must run only once per instance.
     */
    private fun initView() {
       EventBus.getDefault().register(this)
          // The "id" extra is the first order to load; setData later replaces it.
          orderId = intent.getStringExtra("id")
        tvRight.text = "病历"
        title_text.text = "订单详情"
        // Sets a dark status-bar font with a 0.2 alpha.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * Sets up the horizontal image list and pull-to-refresh. An item tap opens a preview of all
     * adapter URLs, starting at the tapped index i.
     */
    private fun initRv() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_list.layoutManager = manager
        mediaOrderDetailRvAdepter = MediaOrderDetailRvAdepter(R.layout.item_order_layout)
        rv_list.adapter = mediaOrderDetailRvAdepter

        // The preview gets the adapter's current list, the layout manager and the image view id,
        // so it always shows the list from the latest bind.
        mediaOrderDetailRvAdepter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                val instance = ImagePreviewManager.getInstance()
                instance.BrowerseImageListString(
                    this@MediaOrderDetailActivity,
                    mediaOrderDetailRvAdepter.data,
                    manager,
                    R.id.iamgeView,
                    i
                )

            }

        // Pull-to-refresh reloads the current orderId. Both callbacks of getDetail call
        // finishRefresh, so the spinner stops on success, on a non-200 code and on a fault.
        smartRefresh.setOnRefreshListener { getDetail(orderId) }
    }

    /**
     * Shows the loading layout, then asks the server for the order. The body has order_id and the
     * coordinate. The reply is parsed twice: as RequestBean to check code, then as
     * MediaOrderDetailBean to bind it. A non-200 code, a parse error, an exception from setData,
     * or onFault each end on the error layout.
     */
    fun getDetail(order_id:String){
        findViewById<DataStateLayout>(R.id.stateLayout).showLoadingLayout()
        val map = HashMap<String, String>()
        map["order_id"] = order_id
        // Longitude comes first. For example, lon 116.4 and lat 39.9 are sent as "116.4,39.9".
        map["coordinate"] = "${UserLocationManager.instance().lon},${UserLocationManager.instance().lat}"
        RetrofitHelper.getInstance()
            .getDoctorOrderDetail(map)
            .subscribe(
                BaseObserver(
                    this,
                    false,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(t: Any?) {
                            smartRefresh.finishRefresh()
                            try {
                                // The response's toString is parsed as JSON text; only code and
                                // msg are used from this first pass.
                                val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                                // Any code other than 200 stops here. The server message is
                                // toasted and no field is bound, so earlier bound data stays in
                                // the views behind the error layout.
                                if (bean.code != 200) {
                                    toast(bean.msg)
                                    findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                                    return
                                }
                                val bean1 =
                                    Gson().fromJson(t.toString(), MediaOrderDetailBean::class.java)
                                // setData runs before showContentLayout. If binding throws, the
                                // content layout is never shown and the catch switches to the
                                // error layout.
                                setData(bean1)
                                findViewById<DataStateLayout>(R.id.stateLayout).showContentLayout()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                            }
                        }

                        override fun onFault(errorMsg: String?) {
                            smartRefresh.finishRefresh()
                            findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                        }
                    }
                )
            )
    }

    /**
     * Copies the response into fields and views in a fixed order. It then sets the status label
     * (setNewData), fills the image list, and finally calls setState. setState needs the fields
     * already updated, and isEndSuccess is only valid after it runs.
     */
    private fun setData(data: MediaOrderDetailBean) {
        try {
            // callBackData is set before any view binding. If a later field throws, the catch
            // below passes the exception on, so the caller can show the error layout.
            callBackData = data
            // The image loads with the application context, so the request does not depend on this
            // activity's context.
            ImageUtil.loadImageMemory(BaseApplication.context,data.data.photo,user_head_img)
            message = data.data.alert_msg
            userNameTv.text = data.data.name
            // Only sex 1 shows "男". Every other value, including 0, shows "女".
            if (data.data.sex == 1){
                sexTv.text = "男"
            }else{
                sexTv.text = "女"
            }
            ageTv.text = data.data.age.toString()+"岁"

            // An empty tag list gives an empty string, so substring is never called on an empty
            // string.
            if (data.data.tags.size > 0){
                tag = ""
                for (string in data.data.tags){
                    tag += ","+string
                }
                tag = tag.substring(1,tag.length)
            }else{
                tag = ""
             }
            // orderId is replaced by the response's id. Every handler that reads orderId then acts
            // on the order now shown.
            orderId = data.data.order_id.toString()
            state = data.data.grab_status
            // This text is overwritten a few lines below with create_at, so create_at is what
            // stays shown.
            timeDetailTv.text = data.data.time.toString()
            classfy_tv.text = data.data.title
            tagTv.text = tag
            distanceTv.text = data.data.km.toString() + "km"
            // price is shown after "¥ " as returned, with no number formatting.
            moneyTv.text = "¥ "+data.data.price
            doctor_id = data.data.doctor_id.toString()
            // The prefix "病情描述: " has six characters: four characters, a colon and a space.
            val str = "病情描述: "+data.data.describe
            val spannableStr = SpannableString(str)
            // The grey span runs from index 5, the space after the colon, to the end. So only the
            // four characters and colon keep the default colour. For example, with the description
            // "咳嗽", indices 5 to 7 are grey.
            spannableStr.setSpan(ForegroundColorSpan(Color.parseColor("#FF999999")), 5, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            doctor_describle_tv.text = spannableStr
            // time is treated as seconds and multiplied by 1000 before formatting. For example, 1
            // 600 000 000 becomes 1 600 000 000 000 milliseconds.
            timeTv.text = TimeFormat.getTransUtils(data.data.time.toLong()*1000)
            timeDetailTv.text = data.data.create_at
            addressTv.text = data.data.address

            // Sets the status label from status before the panels are chosen; the label does not
            // depend on setState.
            setNewData(data)
            // Each URL is appended to photoUrl.
            for (string in data.data.data){
                photoUrl.add(string)
            }
            // An empty image list clears the adapter's current items. A non-empty list replaces
            // them.
            if (data.data.data.size > 0){
                mediaOrderDetailRvAdepter.setNewData(data.data.data)
            }else{
                mediaOrderDetailRvAdepter.setNewData(null)
            }
            // setState runs last, after orderId, state and message hold the new values.
            setState(data)
        }catch (e:Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Chooses panel visibility. First it resets isEndSuccess and sets ll_fish from is_case, then
     * it enters one block per type_hc value from 1 to 4. Each branch sets only the views it names;
     * all others keep the visibility from the layout or from an earlier bind. A type_hc outside 1
     * to 4 changes only ll_fish.
     */
    private fun setState(data: MediaOrderDetailBean) {
        isEndSuccess = false
        // ll_fish is hidden when is_case is above 1 and shown for 1 or below.
        if (data.data.is_case > 1) {
            findViewById<LinearLayout>(R.id.ll_fish).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_fish).visibility = View.VISIBLE
        }
        // type_hc 1 handles status 2, 3, 4, 5 and 7 on its own; every other status, such as 1, 6
        // or 8 to 11, falls into else.
        if (data.data.type_hc == 1){
            when(data.data.status){
                // Status 2 shows only the diagnosis panel among the action panels and keeps the
                // time text visible.
                2 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE

                }
                // Status 3 shows the in-progress panel with the phone and go-to-door buttons.
                3 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.VISIBLE
                }
                // Status 4 swaps go-to-door for finish. The finish text is not changed here and
                // isEndSuccess stays false, so a tap opens PatientDataActivity.
                4 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE
                }
                // Status 5 shows the common panel with delete and hides the three state panels.
                5 -> {
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.deleteOrderTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                }

                // Status 7 hides the common panel and delete and changes nothing else.
                7 -> {
                  findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<TextView>(R.id.deleteOrderTv).visibility = View.GONE
                }
                else -> {
                    findViewById<TextView>(R.id.query_patient_tv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.GONE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.deleteOrderTv).visibility = View.VISIBLE
                }
            }
        }
        // type_hc 2 mirrors type_hc 1 for status 2 to 4. Status 5, 6, 8, 9 and 11 form one group;
        // the rest go to else.
        if (data.data.type_hc == 2) {
            when (data.data.status) {
                2 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE

                }
                3 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.VISIBLE
                }
                4 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE
                }
                // In this group commonRela is first set visible and later gone, so it ends hidden
                // along with every other listed panel.
                5, 6, 8, 9, 11 -> {
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.GONE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.GONE
                }
                else -> {
                    findViewById<TextView>(R.id.query_patient_tv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.deleteOrderTv).visibility = View.VISIBLE
                }
            }
        }

        // For type_hc 3, the time is hidden and the data link shown first. Status 2 to 4 then
        // reverse that; status 5, 7 and others keep this default.
        if (data.data.type_hc == 3){
            findViewById<TextView>(R.id.timeDetailTv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dataLL).visibility = View.VISIBLE
            when(data.data.status){
                2 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE

                }
                3 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.VISIBLE

                }
                4 -> {
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.VISIBLE

                    // is_service 1 labels the button "结束服务" and sets isEndSuccess, so a tap scans
                    // a QR code. Any other value labels it "结束订单" and a tap opens
                    // PatientDataActivity.
                    if (data.data.is_service == 1){
                        findViewById<TextView>(R.id.finishOrderTv).text = "结束服务"
                        isEndSuccess  = true
                    }else{
                        findViewById<TextView>(R.id.finishOrderTv).text = "结束订单"
                        isEndSuccess  = false
                    }
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE
                }
                5 -> {
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.deleteOrderTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                }

                // Unlike type_hc 1, status 7 here keeps the common panel visible and only hides
                // delete.
                7 -> {
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.deleteOrderTv).visibility = View.GONE
                }
                else -> {
                    findViewById<TextView>(R.id.query_patient_tv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.deleteOrderTv).visibility = View.VISIBLE
                }
            }
        }

        // type_hc 4 has two sets of status branches. Which one applies depends only on whether the
        // intent carries a string extra "data"; its value is not read. After the status branches,
        // the grab panel text and background are set from grab_status.
        if (data.data.type_hc == 4){
            if (intent.getStringExtra("data") != null){
                if (data.data.status == 2){
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    // With the extra, status 2 and 3 also show state_cut_rela, the panel that
                    // holds the grab button.
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                }else if (data.data.status == 3){
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    // The in-progress panel is hidden and then shown again, so it ends visible.
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE

                }else if (data.data.status == 4){
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE

                    // Same rule as type_hc 3: is_service 1 makes the finish button start a QR
                    // scan.
                    if (data.data.is_service == 1){
                        findViewById<TextView>(R.id.finishOrderTv).text = "结束服务"
                        isEndSuccess  = true
                    }else{
                        findViewById<TextView>(R.id.finishOrderTv).text = "结束订单"
                        isEndSuccess  = false
                    }

                }else{
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.GONE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                }
            }else{
                if (data.data.status == 2){
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE

                }else if (data.data.status == 3){
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility =View.GONE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                }else if (data.data.status == 4){
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.goDoorTv).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.VISIBLE

                }else{
                    findViewById<LinearLayout>(R.id.dataLL).visibility = View.GONE
                    findViewById<TextView>(R.id.timeDetailTv).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.state_cut_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosis_rela).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.diagnosising_rela).visibility = View.GONE
                    findViewById<TextView>(R.id.finishOrderTv).visibility = View.GONE
                    findViewById<TextView>(R.id.telphoneTv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commonRela).visibility = View.VISIBLE
                }
            }
            // Only type_hc 4 sets the grab label and background. For 1, the label matches the
            // click_rela handler, which sends a grab when state is 1. For 0 and unknown values the
            // background is left as it was.
            when (data.data.grab_status) {
                0 -> {
                    findViewById<TextView>(R.id.stateTv).text = "错误"
                }
                1 -> {
                    findViewById<TextView>(R.id.stateTv).text = "抢单"
                    findViewById<RelativeLayout>(R.id.click_rela).setBackgroundResource(R.drawable.bg_circle_order_item)
                }
                2 -> {
                    findViewById<TextView>(R.id.stateTv).text = "已过期"
                    findViewById<RelativeLayout>(R.id.click_rela).setBackgroundResource(R.drawable.bg_circle_order_orange_item)
                }
                3 -> {
                    findViewById<TextView>(R.id.stateTv).text = "已被抢"
                    findViewById<RelativeLayout>(R.id.click_rela).setBackgroundResource(R.drawable.bg_circle_order_blue_item)
                }
                else -> {
                    findViewById<TextView>(R.id.stateTv).text = "未知"
                }
            }
        }

    }

    /**
     * Maps status 1 to 11 to a label. Status 4 reads as departed for type_hc 3 and as in service
     * otherwise. Any other status leaves the previous label unchanged.
     */
    private fun setNewData(data: MediaOrderDetailBean) {
        when(data.data.status){
            1 -> {
                stateNewTv.text = "订单状态: 待付款"
            }
            2 -> {
                stateNewTv.text = "订单状态: 待接单"
            }
            3 -> {
                stateNewTv.text = "订单状态: 待上门"
            }
            4 -> {
                if (data.data.type_hc == 3){
                    stateNewTv.text = "订单状态: 已出发"
                }else{
                    stateNewTv.text = "订单状态: 服务中"
                }
            }
            5 -> {
                stateNewTv.text = "订单状态: 待评价"
            }
            6 -> {
                stateNewTv.text = "订单状态: 已取消"
            }
            7 -> {
                stateNewTv.text = "订单状态: 退款中"
            }
            8 -> {
                stateNewTv.text = "订单状态: 已退款"
            }
            9 -> {
                stateNewTv.text = "订单状态: 退款失败"
            }
            10 -> {
                stateNewTv.text = "订单状态: 已完成"
            }
            11 -> {
                stateNewTv.text = "订单状态: 退单"
            }
        }
    }

    /**
     * Grab request used from the confirmation dialog. The dialog is dismissed and the order
     * reloaded only on code 200. A non-200 code toasts and leaves the dialog open, so the user can
     * confirm again or cancel. onFault does nothing here.
     */
    private fun goQiangDan(orderId:String,dialog : ComfirmCommonDialog?) {
        val map = HashMap<String,String>()
        map["order_id"] = orderId
        RetrofitHelper.getInstance()
            .getGrapOrders(map)
            .subscribe(
                BaseObserver(
                    this,
                    true,
                    object : ResponseCallBack<Any?> {
                        override fun onSuccess(t: Any?) {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                                return
                            }
                            // dialog is nullable, so a null is accepted and only the reload
                            // happens.
                            dialog?.dismiss()
                            getDetail(orderId)
                        }
                        override fun onFault(errorMsg: String?) {

                        }
                    }
                )
            )
    }
    /**
     * Same grab request without a dialog. It is used when alert_msg is empty, and on success it
     * reloads the order.
     */
    private fun goQiangDan(orderId:String) {
        val map = HashMap<String,String>()
        map["order_id"] = orderId
        RetrofitHelper.getInstance()
            .getGrapOrders(map)
            .subscribe(
                BaseObserver(
                    this,
                    true,
                    object : ResponseCallBack<Any?> {
                        override fun onSuccess(t: Any?) {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                                return
                            }
                            getDetail(orderId)
                        }
                        override fun onFault(errorMsg: String?) {

                        }
                    }
                )
            )
    }
    /**
     * The response is bound into the screen as a full order, replacing the current one, including
     * orderId. The state layout is switched only to the error layout when binding fails, and a
     * non-200 code leaves the current order shown.
     */
    private fun getNextOrder(orderId:String,type:Int,coordinate:String) {
        val map = HashMap<String,String>()
        // type 1 is sent by up_tv and type 2 by next_tv.
        map["type"] = type.toString()
        map["order_id"] = orderId
        map["coordinate"] = coordinate
        RetrofitHelper.getInstance()
            .getNextOrder(map)
            .subscribe(
                BaseObserver(
                    this,
                    true,
                    object : ResponseCallBack<Any?> {
                        override fun onSuccess(t: Any?) {
                            try {
                                val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                                if (bean.code != 200) {
                                    toast(bean.msg)
                                    return
                                }
                                val bean1 = Gson().fromJson(t.toString(), MediaOrderDetailBean::class.java)
                                // No loading layout is shown before this request, so after a
                                // successful bind the state layout stays as it was.
                                setData(bean1)
                            }catch (e:Exception) {
                                e.printStackTrace()
                                findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                            }
                        }
                        override fun onFault(errorMsg: String?) {

                        }
                    }
                )
            )
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no more events reach this activity once
        // destruction begins.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Runs on the main thread because it may touch views through getDetail. Only the two
     * patient-edit events reload the current order; any other event, or null, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        when (event) {
            EventConfig.EDITPATIENTSUCCESS,EventConfig.DOCTORCREATEPATIENTSUCCESS -> {
                getDetail(orderId)
            }
        }
    }
    /**
     * The dialog shows alert_msg. sure passes the dialog to goQiangDan so it closes only on
     * success; cance closes it at once.
     */
    private fun qiangdanCofirm(message:String) {
        val commonDialog = ComfirmCommonDialog(this,message)
        commonDialog.setCallBack(object : ComfirmCommonDialog.CallBack{
            override fun sure() {
             goQiangDan(orderId,commonDialog)
            }

            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }
    /**
     * Asks for confirmation, then sends the delete through deleteOrder and deleteNewOrder with the
     * current orderId.
     */
    private fun deleteOrder(context:Context) {
        val commonDialog = CommonDialog(context,"是否删除该订单?")
        commonDialog.setCallBack(object : CommonDialog.CallBack{
            override fun sure() {
                deleteOrder(orderId,context,commonDialog)
            }

            override fun cance() {


            }
        })
        commonDialog.show()
    }

    /**
     * Only reorders the arguments for deleteNewOrder.
     */
    private fun deleteOrder(orderId:String,context:Context,commonDialog:CommonDialog) {
        deleteNewOrder(context,commonDialog,orderId)

    }
    /**
     * On code 200 it posts DELETEDOCTORSUCCESS for other subscribers, dismisses the dialog and
     * finishes this activity. A non-200 code toasts and keeps the dialog open. Parse errors are
     * only logged.
     */
    private fun deleteNewOrder(context:Context,commonDialog:CommonDialog,order_id:String) {
        val map = HashMap<String,String>()
        map["order_id"] = order_id
        RetrofitHelper.getInstance()
            .deleteDoctorOrder(map)
            .subscribe(
                BaseObserver(
                    context ,
                    true,
                    object : ResponseCallBack<Any?> {
                        override fun onSuccess(o: Any?) {
                            try {
                                val bean = Gson().fromJson(o.toString(), RequestBean::class.java)
                                if (bean.code != 200) {
                                    ToastUtil.shortToast(context,bean.msg)
                                    return
                                }
                                EventBus.getDefault().post(EventConfig.DELETEDOCTORSUCCESS)
                                commonDialog.dismiss()
                                finish()
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                        override fun onFault(errorMsg: String?) {

                        }
                    }
                )
            )
    }


    /**
     * Confirmation before accepting the order; sure sends the receive request with the given id.
     */
    private fun receiveDialog(context: Context,orderId:String){
        val commonDialog = CommonDialog(context,"是否接诊")
        commonDialog.setCallBack(object :CommonDialog.CallBack{
            override fun sure() {
                receive(orderId, context, commonDialog)
            }

            override fun cance() {

            }
        })
        commonDialog.show()
    }

    /**
     * Accepts the order. On success it posts LIJISHANGMEN, reloads the order in the orderId field
     * (not order_id), and then dismisses the dialog.
     */
    private fun receive(order_id:String,context:Context,commonDialog:CommonDialog){
        val map = HashMap<String,String>()
        map["order_id"] = order_id
        RetrofitHelper.getInstance()
            .goOrder_receiving(map)
            .subscribe(
                BaseObserver(
                    context ,
                    true,
                    object : ResponseCallBack<Any?> {
                        override fun onSuccess(o: Any?) {
                            try {
                                val bean = Gson().fromJson(o.toString(), RequestBean::class.java)
                                if (bean.code != 200) {
                                    ToastUtil.shortToast(context,bean.msg)
                                    return
                                }
                                EventBus.getDefault().post(EventConfig.LIJISHANGMEN)
                                getDetail(orderId)
                                commonDialog.dismiss()
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                        override fun onFault(errorMsg: String?) {

                        }
                    }
                )
            )
    }

/**
 * context is cast to Activity, which RxPermissions needs; a non-Activity context would throw a
 * ClassCastException. Without the permission only a toast is shown.
 */
private fun  requestPhone(context: Context,phone :String){
    val rxPermissions = RxPermissions(context as Activity?)
    rxPermissions.requestEach(android.Manifest.permission.CALL_PHONE).subscribe { permission ->
        if (permission.granted) {
            playPhone(context, phone)
        } else {
            ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！")
        }
    }
}


    /**
     * Shows MobilePhoneDialog with a prompt and the number; both callbacks are empty in this
     * method.
     */
    private fun playPhone(context: Context,phone:String) {
        val dialog = MobilePhoneDialog(context, "是否拨打电话?",phone)
        dialog.setCallBack(object : MobilePhoneDialog.CallBack {

            override fun cance() {

            }

            override fun sure() {

            }
        })
        dialog.show()
    }

    /**
     * The dialog gets an empty title. sure hands back the reason text, which returnDiagnosis sends
     * unchanged.
     */
    private fun returnDialig(context: Context,orderId: String){
        val commonDialog = ReturnDiagnosisDialog(context,"")
        commonDialog.setCallBack(object :ReturnDiagnosisDialog.CallBack{
            override fun sure(reason:String) {
                returnDiagnosis(context,commonDialog,orderId,reason)
            }

            override fun cance() {

            }

        })
        commonDialog.show()
    }
    /**
     * Sends order_id and reason. On code 200 it posts LIJISHANGMEN, reloads the orderId field and
     * dismisses the dialog. A non-200 code toasts and keeps the dialog open.
     */
    private fun returnDiagnosis(context: Context,returnDiagnosisDialog: ReturnDiagnosisDialog,order_id:String,reason:String){
        val map = HashMap<String,String>()
        map["order_id"] = order_id
        map["reason"] = reason
        RetrofitHelper.getInstance()
            .goOrderWithdrawal(map)
            .subscribe(
                BaseObserver(
                    context ,
                    true,
                    object : ResponseCallBack<Any?> {
                        override fun onSuccess(o: Any?) {
                            try {
                                val bean = Gson().fromJson(o.toString(), RequestBean::class.java)
                                if (bean.code != 200) {
                                    ToastUtil.shortToast(context,bean.msg)
                                    return
                                }
                                EventBus.getDefault().post(EventConfig.LIJISHANGMEN)
                                getDetail(orderId)
                                returnDiagnosisDialog.dismiss()
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                        override fun onFault(errorMsg: String?) {

                        }
                    }
                )
            )
    }

/**
 * Confirmation before the go-to-door request; sure passes the dialog along so it closes only after
 * success.
 */
private fun showDialog(orderId: String,context: Context) {
    val commonDialog = CommonDialog(context,"是否立即上门")
    commonDialog.setCallBack(object : CommonDialog.CallBack{
        override fun sure() {
            goOrderDoor(orderId, commonDialog, context)
        }

        override fun cance() {

        }
    })
    commonDialog.show()
}

/**
 * On code 200 it posts LIJISHANGMEN and reloads the orderId field, not the order_id parameter,
 * then dismisses. A non-200 code toasts and keeps the dialog open. Parse errors are only logged.
 */
private fun goOrderDoor(order_id:String,commonDialog:CommonDialog,context: Context){
    val map = HashMap<String,String>()
    map["order_id"] = order_id
    RetrofitHelper.getInstance()
        .goDoctorOrderDoor(map)
        .subscribe(
            BaseObserver(
                context ,
                true,
                object : ResponseCallBack<Any?> {
                    override fun onSuccess(o: Any?) {
                        try {
                            val bean = Gson().fromJson(o.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                ToastUtil.shortToast(context,bean.msg)
                                return
                            }
                            EventBus.getDefault().post(EventConfig.LIJISHANGMEN)
                            getDetail(orderId)
                            commonDialog.dismiss()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String?) {

                    }
                }
            )
        )
}


    /**
     * Handles request code 17 only, which the finishOrderTv scan starts. Missing data or extras
     * return without action. result_type 1 sends the scanned text to jussage, 2 shows a
     * decode-failure toast, and any other value is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果
        if (requestCode == 17&& data != null) {
            val bundle = data.extras ?: return
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")

                try {
                    var bean = ScanBean()
                    if (result != null) {
                        // The scanned text itself is sent as the order id; a null result sends
                        // nothing.
                        jussage(result)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (bundle.getInt("result_type") == 2) {
                toast("解析二维码失败")
            }
        }
    }


    /**
     * Sends the scanned text as order_id in a JSON body. On code 200 it reloads the order with
     * that same text. setData then replaces orderId with the id from the response. A non-200 code
     * toasts, and parse errors are only logged.
     */
    private fun jussage(order_id: String) {
        // JSONReqParams builds the request body from the single order_id pair, unlike the other
        // requests, which send a map.
        val body = JSONReqParams.construct().put("order_id", order_id).buildRequestBody()
        RetrofitHelper.getInstance()
            .jussageIsServiceEnd(body)
            .subscribe(
                BaseObserver(
                    this,
                    true,
                    object : ResponseCallBack<Any?> {
                        override fun onSuccess(t: Any?) {
                            try {
                                val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                                if (bean.code != 200) {
                                    toast(bean.msg)
                                    return
                                }
                                getDetail(order_id)
                            }catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFault(errorMsg: String?) {

                        }
                    }
                )
            )
    }

}
