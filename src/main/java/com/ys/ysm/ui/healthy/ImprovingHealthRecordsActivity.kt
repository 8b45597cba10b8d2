/*
 * Builds a form that creates a health record, or edits one when the activity is started with a
 * "type" extra. In edit mode the record named by the "id" extra is loaded and later resubmitted.
 * beforeSetView registers with EventBus, wires clicks and text watchers, builds the birth-date
 * picker, fetches the server option lists and starts location. In edit mode the record detail is
 * requested only from the option-list callback, so the motion and relationship lists exist before
 * loaded ids are turned back into labels. Pickers, the map-search event and the location fix all
 * write shared fields (sex, isDefault, is_smoke, is_dw, is_rm, associateId, lon, lat, cityCode),
 * which the submit methods send with the trimmed text fields. Each successful create, edit or
 * delete posts an EventConfig event and finishes the activity.
 */
package com.ys.ysm.ui.healthy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.area.AMapHelper
import com.ys.ysm.area.CityData
import com.ys.ysm.bean.HealthyInfoBean
import com.ys.ysm.bean.HurtBean
import com.ys.ysm.bean.MediaHistoryBean
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.SoftKeyboardStateHelper
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.tool.map.SelectLocDialog
import com.ys.ysm.ui.MapSearchActivity

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_improving_health_records.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImprovingHealthRecordsActivity : BaseActivity(){
    private var pvTime: TimePickerView?=null
    private var selectLocDialog: SelectLocDialog? = null
    /**
     * 1 for the male option and 2 otherwise; only jussage writes it, and the initial 2 matches
     * isMan=false before the first repaint.
     */
    private var sex=2
    /**
     * Latest location fix; only its null-ness is read, by the dialog's current-location choice, to
     * tell whether any fix has arrived yet.
     */
    private var locMapLocation: AMapLocation? =null
    /**
     * Parsed option-list response; its four lists are appended into the fields below, which the
     * pickers and getInfoChange read.
     */
    private var mediaHistoryBean: MediaHistoryBean?=null
    private var medical_history=ArrayList<MediaHistoryBean.DataBean.MedicalHistoryBean>()
    private var medication_history=ArrayList<MediaHistoryBean.DataBean.MedicationHistoryBean>()
    private var motion=ArrayList<MediaHistoryBean.DataBean.MotionBean>()
    private var relationship=ArrayList<MediaHistoryBean.DataBean.RelationshipBean>()
    /**
     * Record id taken from the "id" extra; sent with the delete, detail and edit requests.
     */
    private var detailId=""
    /**
     * Relationship id from the relationship picker or the loaded record; it stays 0 until either
     * sets it, and 0 is what gets submitted then.
     */
    private var associateId=0
    /**
     * 1 or 0, mirrored from the default switch and from a loaded record; submitted as "default".
     */
    private var isDefault=0
    /**
     * is_smoke and is_dw take a HurtBean state (1, 2 or 3) once picked or loaded, while is_rm
     * takes a motion item id; all start at 0 and are sent as-is.
     */
    private var is_smoke=0 //是否吸烟
    private var is_dw=0//是否饮酒
    private var is_rm=0//是否锻炼
    /**
     * Values actually submitted; they come from the map-search event, the location fix in create
     * mode, the dialog's current-location choice or the loaded record.
     */
    private var lon = ""
    private var lat = ""
    private var cityCode=""
    /**
     * Copy of the latest fix kept apart from the submitted values, so that in edit mode a fix does
     * not overwrite the loaded location until the user picks current location in the dialog.
     */
    private var lonLoc = ""
    private var latLoc = ""
    private var cityCodeLoc=""
    private var cityAddressLoc=""//当前定位地址
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_improving_health_records
    }

    /**
     * Label lists rebuilt from the option data each time a picker opens; each is cleared first so
     * repeated opens do not stack entries.
     */
    private var firstList =ArrayList<String>()//既往病史
    private var secondList =ArrayList<String>()//过敏史
    private var thirdList =ArrayList<String>()//家族史
    private var releationShip=ArrayList<String>()//本人关系
    private var regularMotion=ArrayList<String>()//是否经常锻炼
    /**
     * Fixed three-entry option lists, filled once by initBottomData; the String lists beside them
     * are rebuilt as picker labels.
     */
    private var smokingList=ArrayList<HurtBean>()//是否吸烟
    private var smokingStringList=ArrayList<String>()//是否吸烟
    private var drinkingDataList=ArrayList<HurtBean>()//是否饮酒
    private var drinkStringList=ArrayList<String>()

    /**
     * Drives jussage; set by the sex buttons and by setData.
     */
    private var isMan=false
    /**
     * Order matters: initView fills the smoking and drinking lists and reads detailId before any
     * request can return, and jussage paints the default female choice before a loaded record
     * repaints it. pvTime is built by initDate here, before any tap on the birth-date row can
     * reach its handler.
     */
    override fun beforeSetView() {
        EventBus.getDefault().register(this)
        initView()
        initClick()
        jussage()
        sumOnListener()
        initDate()
        getAssociateData()
        initLocation()
    }

    //初始化编辑框
    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true,0.2f)
            .init()
        // The fixed smoking and drinking options must exist before a loaded record reaches
        // getInfoChange, which looks their labels up in these lists.
        initBottomData()
        // Id of the record to edit; it is used in delete, detail and edit requests.
        detailId=intent.getStringExtra("id")//编辑传值
        // Only the presence of the "type" extra selects edit mode; the same check is repeated at
        // submit, after the option lists load and when a location fix arrives.
        if(intent.getStringExtra("type")!=null){
            title_text.text="完善健康档案"
            ll_more.visibility=View.VISIBLE
            btn_right.setImageResource(R.drawable.delete_every)
            // In edit mode the right header button opens the delete confirmation for this record.
            btn_right.setOnClickListener {
                delete(this@ImprovingHealthRecordsActivity,detailId)
            }
        }else{
            title_text.text="创建健康档案"
            ll_more.visibility=View.GONE
        }
        ll_back.setOnClickListener { finish() }

    }
    /**
     * Hides the submit button while the soft keyboard is open and shows it again when the keyboard
     * closes.
     */
    private fun keybordListener(){
        SoftKeyboardStateHelper(rootview).addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                release_posts_tv.visibility=View.GONE
            }
            override fun onSoftKeyboardClosed() {
                release_posts_tv.visibility=View.VISIBLE
            }
        })
    }
    /**
     * Only the dialog's confirm action sends the delete; cancel just dismisses. On confirm the
     * dialog stays open until the server accepts the delete.
     */
    private fun delete(context: Context, caseId: String){
        val commonDialog = CommonDialog(context,"是否删除该档案?")
        commonDialog.setCallBack(object : CommonDialog.CallBack{
            override fun sure() {
                delAh(caseId,commonDialog)
            }
            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * Sends the record id to delAh. A reply with code 200 dismisses the dialog, posts
     * DELDANGANSUCCESS and finishes the activity. Any other code only toasts the server message,
     * leaving the dialog open. Parse exceptions are printed and swallowed.
     */
    private fun delAh(s: String,
        dialog: CommonDialog
    ) {
        // The progress indicator is opened here and closed by hand in both onSuccess and onFault.
        showProgress()
        val map=HashMap<String,String>()
        map["id"]=s
        RetrofitHelper.getInstance().delAh(map).subscribe(
            BaseObserver(
                this,
                false,
                object : ResponseCallBack<Any?> {
                    override fun onSuccess(data: Any?) {
                        closeProgress()
                        try{
                            // The raw reply is turned back into text and parsed as RequestBean
                            // first, to read code and msg before acting.
                            val responseBean = Gson().fromJson(data.toString(), RequestBean::class.java)
                            if(responseBean.code!=200){
                                toast(responseBean.msg)
                                return
                            }
                            dialog.dismiss()
                            EventBus.getDefault().post(EventConfig.DELDANGANSUCCESS)
                            finish()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                    override fun onFault(errorMsg: String?) {
                        closeProgress()
                    }

                })
        )

    }
    //各种监听
    private fun initClick() {
        // Opens the exercise-habit picker, which stores a motion id in is_rm.
        first_rela.setOnClickListener { showRegularMotionView() }//是否经常锻炼
        // The sex buttons only flip isMan; jussage then repaints both options and updates sex.
        man_ll.setOnClickListener {
            isMan=true
            jussage()
        }
        woman_ll.setOnClickListener {
            isMan=false
            jussage()
        }
        relation_rela.setOnClickListener { showReleationShip() }
        firstRela.setOnClickListener { showFirst() }//既往病史选择
        sencondRela.setOnClickListener { showSecond() }
        thirdRelea.setOnClickListener { showThird() }
        birth_date_rela.setOnClickListener {
            // pvTime is assigned in initDate during beforeSetView, so it is set before any tap can
            // reach this handler.
            pvTime!!.show()
        }
        // The address row and the address field both open the same location dialog.
        addressRela.setOnClickListener {
            showLocMap() }
        input_address_et.setOnClickListener {
            showLocMap() }


        release_posts_tv.setOnClickListener {//创建档案
            // Required fields are checked first; the "type" extra then picks the edit endpoint
            // over the create endpoint.
            if(jussageNext()){
                if(intent.getStringExtra("type")!=null){
                    editHealthyDataInfo()
                }else{
                    createHealthCase()
                }
            }
        }
        // The switch only mirrors its state into isDefault; setData sets isDefault itself and
        // toggles the switch to match.
        switch_button1.setOnCheckedChangeListener { view, isChecked ->  //设置默认档案
            if(isChecked){
                isDefault=1
            }else{
                isDefault=0
            }
        }

        initBoomViewShow()
    }
    //性别选择的darw样式
    private fun jussage() {
        // The chosen option gets the selected icon, text colour and background, and the other gets
        // the normal ones. The sex code follows, e.g. isMan=true gives sex=1 and anything else
        // gives sex=2.
        if(isMan){
            man_sex_img.setImageResource(R.drawable.man_select)
            sex_man_tv.setTextColor(getColor(R.color.index_color))

            woman_sex_img.setImageResource(R.drawable.woman_normal)
            sex_woman_tv.setTextColor(getColor(R.color.index_text_color))

            man_ll.setBackgroundResource(R.drawable.shape_address_woman_line_bg)
            woman_ll.setBackgroundResource(R.drawable.shape_address_line_bg)
            sex=1
        }else{
            woman_sex_img.setImageResource(R.drawable.woman_select)
            sex_woman_tv.setTextColor(getColor(R.color.index_color))

            man_sex_img.setImageResource(R.drawable.man_normal)
            sex_man_tv.setTextColor(getColor(R.color.index_text_color))

            man_ll.setBackgroundResource(R.drawable.shape_address_line_bg)
            woman_ll.setBackgroundResource(R.drawable.shape_address_woman_line_bg)
            sex=2

        }
    }
    //生日日期选择
    private fun initDate() {
        // The type array shows only year, month and day wheels. On confirm, the chosen Date's
        // milliseconds are formatted by TimeFormat.getTransUtils into birth_date_tv, whose text is
        // later submitted as "birthday".
        pvTime = TimePickerBuilder(this){ date, v ->
                // 时间选择回调
            birth_date_tv.text=TimeFormat.getTransUtils(date.time)
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消")//取消按钮文字
            .setSubmitText("确定")//确认按钮文字
            .setTitleSize(20)//标题文字大小
            .setTitleText("请选择日期")//标题文字
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(true)//是否循环滚动
            .setTitleColor(Color.BLACK)//标题文字颜色
            .setSubmitColor(Color.GREEN)//确定按钮文字颜色
            .setCancelColor(Color.GREEN)//取消按钮文字颜色
            .setBgColor(Color.parseColor("#ffffff"))//滚轮背景颜色
            .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(false)//是否显示为对话框样式
            .build()

    }
    //请求创建病例
    private fun createHealthCase() {
        // Builds the JSON body from trimmed field text plus the shared state fields, without an
        // id. A code 200 reply posts CREATECASESUCCESS and finishes. Any other code only toasts
        // the message, and the form stays open.
        showProgress()
        val params = JSONReqParams.construct()
        params.put("name",input_name_et.text.toString().trim())
        params.put("id_card",edit_idify_number.text.toString().trim())
        params.put("sex",sex.toString())
        params.put("birthday",birth_date_tv.text.toString().trim())
        params.put("height",height_et.text.toString().trim())
        params.put("weight",weight_et.text.toString().trim())
        params.put("mobile",phone_et.text.toString().trim())
        params.put("address",input_address_et.text.toString().trim())
        // Numeric state is sent as its decimal string, e.g. associateId 0 becomes "0".
        params.put("relationship",associateId.toString())
        params.put("default",isDefault.toString())
        params.put("pmh",gwbs_et.text.toString().trim())
        params.put("ah",gms_et.text.toString().trim())
        params.put("fh",familys_et.text.toString().trim())
        params.put("medication",recent_yao_et.text.toString().trim())
        params.put("is_rm",is_rm.toString())
        params.put("is_smoke",is_smoke.toString())
        params.put("is_dw",is_dw.toString())
        params.put("longitude",lon)
        params.put("latitude",lat)
        params.put("citycode",cityCode+"")
        RetrofitHelper.getInstance().createHealthData(params.buildRequestBody()).subscribe(
            BaseObserver(
                this,
                false,
                object : ResponseCallBack<Any?> {
                    override fun onSuccess(data: Any?) {
                        closeProgress()
                        try{
                            val responseBean = Gson().fromJson(data.toString(), RequestBean::class.java)
                            if(responseBean.code!=200){
                                toast(responseBean.msg)
                                return
                            }
                            EventBus.getDefault().post(EventConfig.CREATECASESUCCESS)
                            finish()

                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                    override fun onFault(errorMsg: String?) {
                        closeProgress()
                    }

                })
        )

    }

    //获取各种数据的请求
    private fun getAssociateData() {
        // Fetches the medical-history, medication-history, motion and relationship options that
        // feed the pickers.
        RetrofitHelper.getInstance().getMedicalHistory().subscribe(
            BaseObserver(
                this,
                true,
                object : ResponseCallBack<Any?> {
                    override fun onSuccess(data: Any?) {
                        try{
                            val responseBean = Gson().fromJson(data.toString(), RequestBean::class.java)
                            if(responseBean.code!=200){
                                toast(responseBean.msg)
                                return
                            }
                            mediaHistoryBean=Gson().fromJson(data.toString(), MediaHistoryBean::class.java)
                            // addAll appends to the existing lists, so each successful call adds
                            // its entries behind any already held.
                            medical_history.addAll(mediaHistoryBean!!.data.medical_history)
                            medication_history.addAll(mediaHistoryBean!!.data.medication_history)
                            motion.addAll(mediaHistoryBean!!.data.motion)
                            relationship.addAll(mediaHistoryBean!!.data.relationship)
                            // The record detail is requested only now, so getInfoChange can
                            // resolve loaded motion and relationship ids against lists that are
                            // already filled.
                            if(intent.getStringExtra("type")!=null){
                                getHealthyInfo()
                            }

                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                    // onFault does nothing, so in edit mode the record detail is not requested
                    // either and the form stays blank.
                    override fun onFault(errorMsg: String?) {
                    }

                })
        )
    }
    //条件判断
    private fun jussageNext():Boolean{
        // Checks name, ID card, address and phone in that order. The first empty one, after
        // trimming, toasts and stops. Height, weight, birthday and the history fields are not
        // checked.
        if(TextUtils.isEmpty(input_name_et.text.toString().trim())){
            toast("姓名不能为空")
            return false
        }
        if(TextUtils.isEmpty(edit_idify_number.text.toString().trim())){
            toast("身份证不能为空")
            return false
        }
        if(TextUtils.isEmpty(input_address_et.text.toString().trim())){
            toast("服务地址不能为空")
            return false
        }
        if(TextUtils.isEmpty(phone_et.text.toString().trim())){
            toast("手机号不能为空")
            return false
        }
        return true
    }

    //请求编辑后的健康档案信息
    private fun getHealthyInfo() {
        // Fetches the detail of detailId; a code 200 reply is parsed as HealthyInfoBean and copied
        // into the form by setData.
        val map=HashMap<String,String>()
        map["id"]=detailId
        RetrofitHelper.getInstance().getHealthyDetail(map).subscribe(
            BaseObserver(
                this,
                true,
                object : ResponseCallBack<Any?> {
                    override fun onSuccess(data: Any?) {
                        try{
                            val responseBean = Gson().fromJson(data.toString(), RequestBean::class.java)
                            if(responseBean.code!=200){
                                toast(responseBean.msg)
                                return
                            }
                            val dataBean = Gson().fromJson(data.toString(), HealthyInfoBean::class.java)
                            setData(dataBean)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                    override fun onFault(errorMsg: String?) {
                    }

                })
        )
    }

    //赋值健康信息
    private fun setData(healthyData: HealthyInfoBean) {
        // Any exception here is printed and swallowed, leaving the fields that were already set
        // filled.
        try{
            input_name_et.setText(healthyData.data.name)
            edit_idify_number.setText(healthyData.data.id_card)
            // Only sex 1 counts as male; any other value paints the female option, and jussage
            // then sets sex to 1 or 2.
            if(healthyData.data.sex==1){
                isMan=true
            }else{
                isMan=false
            }
            jussage()
            birth_date_tv.text=healthyData.data.birthday
            // String concatenation turns the loaded values into text for the edit fields.
            height_et.setText(""+healthyData.data.height)
            weight_et.setText(healthyData.data.weight+"")
            phone_et.setText(healthyData.data.mobile+"")
            input_address_et.text=healthyData.data.address
            // Both isDefault and the switch are set here, so the submitted value matches what the
            // switch shows.
            if(healthyData.data.defaultX==1){
                isDefault=1
                switch_button1.toggle(true)
            }else{
                isDefault=0
                switch_button1.toggle(false)
            }
            gwbs_et.setText(healthyData.data.pmh)
            gms_et.setText(healthyData.data.ah)
            familys_et.setText(healthyData.data.fh)
            recent_yao_et.setText(healthyData.data.medication)
            // The loaded codes and location must be stored before getInfoChange, which maps them
            // to labels.
            is_dw=healthyData.data.is_dw
            is_rm=healthyData.data.is_rm
            is_smoke=healthyData.data.is_smoke
            associateId=healthyData.data.relationship
            lat=healthyData.data.latitude
            lon=healthyData.data.longitude
            cityCode=healthyData.data.citycode
            getInfoChange()

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    //赋值映射
    private fun getInfoChange() {
        // Maps stored codes back to labels by scanning each list. If no entry matches, e.g. a code
        // of 0, the text view keeps its current text. Example: is_smoke=2 matches the "否" entry,
        // so secondTv shows it.
        for(item in drinkingDataList){
            if(is_dw==item.state){//饮酒习惯
                thirdTv.text=item.content
            }
        }
        for(item in smokingList){//吸烟
            if(is_smoke==item.state){
                secondTv.text=item.content
            }
        }
        for(item in motion){//锻炼习惯
            if(is_rm==item.id){
                firstTv.text=item.name
            }
        }
        for(item in relationship){//与本人关系
            if(associateId==item.id){
                assotionate_tv.text=item.name
            }
        }
    }

    //请求编辑健康档案数据
    private fun editHealthyDataInfo() {
        // Same body as createHealthCase plus the record id, sent to the edit endpoint. Code 200
        // posts EDITCASESUCCESS and finishes, and onFault closes progress and toasts the error
        // text.
        showProgress()
        val params = JSONReqParams.construct()
        // This method is reached only from the edit branch of the submit handler, so the id is
        // added on every call from there.
        if(intent.getStringExtra("type")!=null){
            params.put("id",detailId)
        }
        params.put("name",input_name_et.text.toString().trim())
        params.put("id_card",edit_idify_number.text.toString().trim())
        params.put("sex",sex.toString())
        params.put("birthday",birth_date_tv.text.toString().trim())
        params.put("height",height_et.text.toString().trim())
        params.put("weight",weight_et.text.toString().trim())
        params.put("mobile",phone_et.text.toString().trim())
        params.put("address",input_address_et.text.toString().trim())
        params.put("relationship",associateId.toString())
        params.put("default",isDefault.toString())
        params.put("pmh",gwbs_et.text.toString().trim())
        params.put("ah",gms_et.text.toString().trim())
        params.put("fh",familys_et.text.toString().trim())
        params.put("medication",recent_yao_et.text.toString().trim())
        params.put("is_rm",is_rm.toString())
        params.put("is_smoke",is_smoke.toString())
        params.put("is_dw",is_dw.toString())
        params.put("longitude",lon.toString())
        params.put("latitude",lat.toString())
        params.put("citycode",cityCode+"")
        RetrofitHelper.getInstance().createEditCase(params.buildRequestBody()).subscribe(
            BaseObserver(
                this,
                false,
                object : ResponseCallBack<Any?> {
                    override fun onSuccess(data: Any?) {
                        closeProgress()
                        // This parse is not wrapped in try/catch, unlike the other reply handlers.
                        val responseBean = Gson().fromJson(data.toString(), RequestBean::class.java)
                        if(responseBean.code!=200){
                            toast(responseBean.msg)
                            return
                        }
                        EventBus.getDefault().post(EventConfig.EDITCASESUCCESS)
                        finish()
                    }
                    override fun onFault(errorMsg: String?) {
                        closeProgress()
                        toast(errorMsg)
                    }

                })
        )


    }

    //既往史数据
    private fun showFirst() {
        // Labels are rebuilt from medical_history in list order, so the picker's options1 index
        // maps straight back to the same item.
        firstList.clear()
        if(medical_history.size>0){
            for(item in medical_history){
                firstList.add(item.name)
            }
            val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
               gwbs_et.setText(medical_history[options1].name)
                jiwangbingshiLL.visibility=View.VISIBLE
            }
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build<String>()
            pvOptions.setPicker(firstList,null,null)
            pvOptions.show()
        }else{
            // An empty option list, e.g. when the option fetch failed, toasts instead of opening
            // an empty picker.
            toast("数据异常")
        }
    }
    //过敏史
    private fun showSecond() {
        // Same flow as showFirst, driven by medication_history and writing into gms_et.
        secondList.clear()
        if(medication_history.size>0){
            for(item in medication_history){
                secondList.add(item.name)
            }
            val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
                gms_et.setText(medication_history[options1].name)
                guomingshiLL.visibility=View.VISIBLE
            }
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build<String>()
            pvOptions.setPicker(secondList,null,null)
            pvOptions.show()
        }else{
            toast("数据异常")
        }
    }
    //家族史
    private fun showThird() {
        // Same flow as showFirst; it also reads medical_history but writes into familys_et.
        thirdList.clear()
        if(medical_history.size>0){
            for(item in medical_history){
                thirdList.add(item.name)
            }
            val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
                familys_et.setText(medical_history[options1].name)
                jiazushiLL.visibility=View.VISIBLE
            }
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build<String>()
            pvOptions.setPicker(thirdList,null,null)
            pvOptions.show()
        }else{
            toast("数据异常")
        }
    }

    /**
     * lateinit watchers; each must be created by its setXListener before sumOnListener attaches
     * it, or access throws.
     */
    private lateinit var firstWatcher: TextWatcher
    private lateinit var secondWatcher: TextWatcher
    private lateinit var thirdWatcher: TextWatcher
    private fun setFirstListener(){
        // Hand-written trim: st moves past leading characters at or below ' ', then end moves back
        // past trailing ones, and the row shows only if something remains. Example: "  ab " gives
        // st=2, end=3, length 2, so it shows. "   " pushes st past end, giving length 0, so it
        // hides. An empty string skips the loop because end starts at -1.
        firstWatcher=object :  TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                val len = value.length
                var st = 0
                var end = len - 1
                var startFound = false

                // 去掉首尾空白后判断是否有内容
                while (st<=end){
                    // While the start is still being searched the character at st is tested; after
                    // that the character at end is tested.
                    val isBlank = value[if (!startFound) st else end] <= ' '
                    if (!startFound){
                        if (!isBlank){
                            startFound = true
                        } else {
                            st++
                        }
                    } else {
                        if (!isBlank){
                            break
                        }else{
                            end--
                        }
                    }
                }
                val subVal = value.subSequence(st, end+1).toString().length
                if (subVal > 0) {
                    // The delete icon and the history row appear and disappear together, tracking
                    // whether the field has content.
                    img_delete_phone.visibility = View.VISIBLE
                    jiwangbingshiLL.visibility=View.VISIBLE
                } else {
                    img_delete_phone.visibility = View.GONE
                    jiwangbingshiLL.visibility=View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
    }
    private fun setSecondListener(){
        // Same trim-and-toggle logic as firstWatcher, for gms_et with its own delete icon and row.
        secondWatcher=object :  TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                val len = value.length
                var st = 0
                var end = len - 1
                var startFound = false

                // 去掉首尾空白后判断是否有内容
                while (st<=end){
                    val isBlank = value[if (!startFound) st else end] <= ' '
                    if (!startFound){
                        if (!isBlank){
                            startFound = true
                        } else {
                            st++
                        }
                    } else {
                        if (!isBlank){
                            break
                        }else{
                            end--
                        }
                    }
                }
                val subVal = value.subSequence(st, end+1).toString().length
                if (subVal > 0) {
                    img_delete_gms.visibility = View.VISIBLE
                    guomingshiLL.visibility=View.VISIBLE
                } else {
                    img_delete_gms.visibility = View.GONE
                    guomingshiLL.visibility=View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
    }
    private fun setThirdListener(){
        // Same trim-and-toggle logic as firstWatcher, for familys_et with its own delete icon and
        // row.
        thirdWatcher=object :  TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                val len = value.length
                var st = 0
                var end = len - 1
                var startFound = false

                // 去掉首尾空白后判断是否有内容
                while (st<=end){
                    val isBlank = value[if (!startFound) st else end] <= ' '
                    if (!startFound){
                        if (!isBlank){
                            startFound = true
                        } else {
                            st++
                        }
                    } else {
                        if (!isBlank){
                            break
                        }else{
                            end--
                        }
                    }
                }
                val subVal = value.subSequence(st, end+1).toString().length
                if (subVal > 0) {
                    img_delete_jzs.visibility = View.VISIBLE
                    jiazushiLL.visibility=View.VISIBLE
                } else {
                    img_delete_jzs.visibility = View.GONE
                    jiazushiLL.visibility=View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
    }
    /**
     * The watchers are built before being attached, as the lateinit fields require, and then the
     * delete icons are wired.
     */
    private fun sumOnListener(){
        setFirstListener()
        setSecondListener()
        setThirdListener()
        gwbs_et.addTextChangedListener(firstWatcher)
        gms_et.addTextChangedListener(secondWatcher)
        familys_et.addTextChangedListener(thirdWatcher)
        setDeleteOnClick()
    }
    private fun setDeleteOnClick(){
        // Each delete icon hides itself and its row and then clears the field; the cleared text
        // also reaches the watcher, which hides them again.
        img_delete_phone.setOnClickListener {
            img_delete_phone.visibility=View.GONE
            jiwangbingshiLL.visibility=View.GONE
            gwbs_et.setText("")
        }
        img_delete_gms.setOnClickListener {
            img_delete_gms.visibility=View.GONE
            guomingshiLL.visibility=View.GONE
            gms_et.setText("")
        }
        img_delete_jzs.setOnClickListener {
            img_delete_jzs.visibility=View.GONE
            jiazushiLL.visibility=View.GONE
            familys_et.setText("")
        }
    }

    //与年户人关系
    private fun showReleationShip() {
        // Labels follow relationship order, so options1 indexes the same item; the pick stores its
        // id in associateId and its name in the label.
        releationShip.clear()
        if(relationship.size>0){
            for(item in relationship){
                releationShip.add(item.name)
            }
            val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
                associateId=relationship[options1].id
                assotionate_tv.text=relationship[options1].name
            }
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build<String>()
            pvOptions.setPicker(releationShip,null,null)
            pvOptions.show()
        }else{
            toast("数据异常")
        }
    }
    /**
     * The pick stores the motion item's id in is_rm, which is what gets submitted, and its name in
     * firstTv.
     */
    private fun showRegularMotionView() {
        regularMotion.clear()
        if(motion.size>0){
            for(item in motion){
                regularMotion.add(item.name)
            }
            val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
                is_rm=motion[options1].id
                firstTv.text=motion[options1].name
            }
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build<String>()
            pvOptions.setPicker(regularMotion,null,null)
            pvOptions.show()
        }else{
            toast("数据异常")
        }
    }
    //吸烟选项
    private fun setSmokingData() {
        // Three fixed smoking options with states 1, 2 and 3; called once from initBottomData, and
        // each call appends all three again.
        val smo1=HurtBean()
        smo1.content="是"
        smo1.state=1

        val smo2=HurtBean()
        smo2.content="否"
        smo2.state=2


        val smo3=HurtBean()
        smo3.content="未知"
        smo3.state=3

        smokingList.add(smo1)
        smokingList.add(smo2)
        smokingList.add(smo3)
    }
    /**
     * After initBottomData the list holds three entries. The pick stores the state in is_smoke and
     * the label in secondTv.
     */
    private fun showSmoking() {
        smokingStringList.clear()
        if(smokingList.size>0){
            for(item in smokingList){
                smokingStringList.add(item.content)
            }
            val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
                is_smoke=smokingList[options1].state
                secondTv.text=smokingList[options1].content
            }
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build<String>()
            pvOptions.setPicker(smokingStringList,null,null)
            pvOptions.show()
        }else{
            toast("数据异常")
        }

    }
    //饮酒
    private fun setDrinkingData() {
        // Three fixed drinking options with states 1, 2 and 3, built like the smoking options and
        // appended once from initBottomData.
        val smo1= HurtBean()
        smo1.content="是"
        smo1.state=1

        val smo2= HurtBean()
        smo2.content="否"
        smo2.state=2


        val smo3= HurtBean()
        smo3.content="未知"
        smo3.state=3

        drinkingDataList.add(smo1)
        drinkingDataList.add(smo2)
        drinkingDataList.add(smo3)
    }
    /**
     * The picker labels come from drinkingDataList; the chosen row writes is_dw and thirdTv.
     */
    private fun showDrinking() {
        drinkStringList.clear()
        if(drinkingDataList.size>0){
            for(item in drinkingDataList){
                drinkStringList.add(item.content)
            }
            val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
                is_dw=smokingList[options1].state
                thirdTv.text=smokingList[options1].content
            }
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build<String>()
            pvOptions.setPicker(drinkStringList,null,null)
            pvOptions.show()
        }else{
            toast("数据异常")
        }

    }

    /**
     * Wires the smoking and drinking rows to their pickers.
     */
    private fun initBoomViewShow(){

        second_rela.setOnClickListener { showSmoking() }
        third_rela.setOnClickListener { showDrinking() }

    }
    /**
     * Fills the fixed smoking and drinking lists; it must run before getInfoChange can resolve
     * loaded codes.
     */
    private fun initBottomData(){
        setSmokingData()
        setDrinkingData()
    }

    /**
     * Opens the map search without waiting for a result; the chosen place returns as a PoiItem
     * event handled by onEvent.
     */
    private fun startLocation(){
        val intent=Intent(this, MapSearchActivity::class.java)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Unregisters the EventBus subscriber that beforeSetView registered.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Receives the place picked in the map search on the main thread. It stores its coordinates as
     * strings and its adCode as cityCode. The address text joins province name, city name,
     * direction and snippet without separators.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PoiItem?) {
        lat = event!!.latLonPoint.latitude.toString()
        lon = event.latLonPoint.longitude.toString()
        cityCode = event.adCode
        val area = event.adName
        input_address_et.setText(event.provinceName+event.cityName+event.direction+event.snippet)
    }
    private fun initLocation() {
        // The permission-denied listener is empty, so a refusal only leaves locMapLocation null.
        AMapHelper.newInstance(this).setOnLocationPermissionDeniedListener {
        }.setOnGetLocationListener(object : AMapHelper.OnGetLocationListener {
            override fun onGetLocation(aMapLocation: AMapLocation, cityData: CityData) {
                locMapLocation = aMapLocation
                // In edit mode the fix goes only into the Loc fields, so the loaded record's
                // location and address stay unless the user picks current location.
                if(intent.getStringExtra("type")!=null){
                    lonLoc = aMapLocation.longitude.toString()
                    latLoc = aMapLocation.latitude.toString()
                    cityCodeLoc=aMapLocation.cityCode
                    cityAddressLoc=aMapLocation.address
                }else{
                    // In create mode the fix is written straight into the submitted fields and the
                    // address box, and kept for the dialog's current-location choice as well.
                    lon = aMapLocation.longitude.toString()
                    lat = aMapLocation.latitude.toString()
                    cityCode = aMapLocation.cityCode
                    cityAddressLoc=aMapLocation.address
                    lonLoc = lon; latLoc = lat; cityCodeLoc = cityCode
                    input_address_et.setText(cityAddressLoc)
                }


            }

            // A failed fix toasts and leaves the location fields as they were.
            override fun getLocationComparedFailed(aMapLocation: AMapLocation) {
                toast("定位失败请打开位置信息")
            }
        }).startLocation(this)
    }

    /**
     * The dialog is created once, gets its listener and centre gravity then, and is reused on
     * later taps.
     */
    private fun showLocMap() {
        if (selectLocDialog == null){
            selectLocDialog = SelectLocDialog(this, R.style.Dialog)
            selectLocDialog!!.setMapChoiceListener(object : SelectLocDialog.MapChoiceListener{
                override fun current_location_rela() {
                    // Without any fix there is nothing to copy, so the choice only toasts and
                    // keeps the dialog open.
                    if (locMapLocation == null){
                        toast("请打开位置信息")
                        return
                    }
                    // Copies the stored fix into the submitted fields and the address box; in
                    // create mode these already match unless a map pick replaced them.
                    lat = latLoc
                    lon = lonLoc
                    cityCode=cityCodeLoc
                    input_address_et.setText(cityAddressLoc)
                    selectLocDialog!!.dismiss()
                }

                // Opens the map search and closes the dialog; the result arrives later through
                // onEvent.
                override fun select_map_rela() {
                    startLocation()
                    selectLocDialog!!.dismiss()
                }

            })
            selectLocDialog!!.window!!.setGravity(Gravity.CENTER)
            selectLocDialog!!.show()
        }else{
            selectLocDialog!!.show()
        }
        // After each show the dialog window is widened to the full width of the default display.
        val defaultDisplay: Display = windowManager.getDefaultDisplay()
        val attributes: WindowManager.LayoutParams = selectLocDialog!!.getWindow()!!.getAttributes()
        attributes.width = (defaultDisplay.width)
        selectLocDialog!!.getWindow()!!.attributes = attributes
    }
}
