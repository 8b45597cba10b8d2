/*
 * Collects a doctor's certification form (city, address with coordinates, hospital, category,
 * department, services and a good-at text) and passes every value as Intent extras to
 * ArtificialCertificationActivity when next_tv is tapped. beforeSetView registers with EventBus
 * and starts three independent loads: getData for the picker lists, getCityClassFy for the region
 * tree, and initLocation for the device position. When a "state" extra is present it also calls
 * getDetailData to prefill the form from a saved record. The fields are shared state, written by
 * network callbacks, pickers, dialogs and EventBus events from MapSearchActivity and
 * PostServiceActivity, and read by the next_tv handler. The device fix is kept in the *Loc fields,
 * apart from the lat/lon that are submitted, so that in edit mode the saved address is not
 * overwritten.
 */
package com.ys.ysm.ui.media

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.HospitalRvNewAdepter
import com.ys.ysm.area.AMapHelper
import com.ys.ysm.area.CityData
import com.ys.ysm.area.UserLocationManager
import com.ys.ysm.bean.ChoiceServiceBean
import com.ys.ysm.bean.CityNewBean
import com.ys.ysm.bean.MedicalDataBean
import com.ys.ysm.bean.MidicalCertificationBean
import com.ys.ysm.tool.CityChoiceCallBack
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.MyLinearLayout
import com.ys.ysm.tool.SoftKeyboardStateHelper
import com.ys.ysm.tool.dialog.DoctorChoiceHospitalDialog
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.tool.map.SelectLocDialog
import com.ys.ysm.ui.MapSearchActivity
import com.ys.ysm.ui.PostServiceActivity
import com.ys.ysm.ui.city.AreaUtils

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MedicalCertificationActivity: BaseActivity(){
    /**
     * The four bean lists and the four *StrList label lists are filled in step by getData, so a
     * picker's selected index options1 points at the bean with the same index in the matching bean
     * list.
     */
    val regionList = ArrayList<MedicalDataBean.DataBean.RegionBean>()
    val hospitalList = ArrayList<MedicalDataBean.DataBean.HospitalBean>()
    val cateList = ArrayList<MedicalDataBean.DataBean.CateBean>()
    val dptList = ArrayList<MedicalDataBean.DataBean.DptBean>()

    val regionStrList = ArrayList<String>()
    val hospitalStrList = ArrayList<String>()
    val cateStrList = ArrayList<String>()
    val dptStrList = ArrayList<String>()
    /**
     * Created once in initHospitalDialog, before any request is made, so it already exists when
     * getData or getDetailData hands it data.
     */
    private var hospitalDialog: DoctorChoiceHospitalDialog?=null
    /**
     * The ids stay empty strings until a picker, dialog, event or saved record sets them. next_tv
     * sends them as they are, even when empty.
     */
    var regionId = ""
    private var hospitalId = ""
    private var cateId = ""
    private var cateName = ""
    private var dptId = ""
    /**
     * Set only by getDetailData. In edit mode next_tv will not go on while this is null.
     */
    private var midicalcertificationData : MidicalCertificationBean?=null
    private var rvAdepter : HospitalRvNewAdepter?=null
    private var selectLocDialog: SelectLocDialog?=null
    /**
     * These are the coordinates and area code that get submitted. Each one is overwritten by the
     * last of these: a device fix in new mode, "current location" in the address dialog, a PoiItem
     * event, or the saved record.
     */
    private var lon  = ""
    private var lat = ""
    private var cityCode = ""
    private var locMapLocation: AMapLocation?=null
    val valueListStr = ArrayList<String>()//权益列表
    /**
     * Comma-free string of service ids from the saved record or from a ChoiceServiceBean event. It
     * is forwarded untouched.
     */
    private var service_ids = ""
    /**
     * Latest device fix, copied into lon/lat/cityCode only when the user picks "current location"
     * in showLocMap.
     */
    private var lonLoc = ""
    private var latLoc = ""
    private var cityCodeLoc = ""
    private var cityAddressLoc = ""
    /**
     * Height of hospital_name_ll, read once after layout. keybordListener uses it as the scroll
     * position after the keyboard closes.
     */
    private var distanceHeight = 0
    private var cityBean : CityNewBean?=null
    /**
     * These three values are copied from the launching intent and forwarded unchanged to
     * ArtificialCertificationActivity.
     */
    private var isRealName :String = ""
    private var id_card = ""
    private var id_name = ""
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_medical_certification
    }
    @SuppressLint("SetTextI18n")
    override fun beforeSetView() {
        // Registered before anything else so events posted by screens opened from here reach the
        // onEvent handlers. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        initView()
        // The dialog must exist before getData's response arrives, or that response skips handing
        // it the hospital list.
        initHospitalDialog()
        initClick()
        getData()
        setOnClickListener()
        // Fills cityBean, which the cityRela click handler needs.
        getCityClassFy()
        initLocation()
        // All three extras are required. Each `!!` throws NullPointerException when its extra is
        // missing, so every caller must supply them.
        isRealName = intent.getStringExtra("isRealName")!!
        id_card = intent.getStringExtra("id_card")!!
        id_name = intent.getStringExtra("id_name")!!
        // Any non-null "state" value selects edit mode. Edit mode loads the saved record, adds
        // data/type/state to next_tv's extras and stops initLocation from replacing the address.
        if (intent.getStringExtra("state")!=null){
            getDetailData()
        }
        // Posted to the main looper so the height is read after this call returns, once the view
        // has had a chance to be measured. Reading it here directly could give 0. The conditional
        // keeps an earlier nonzero value.
        Handler().post {
            distanceHeight = if (distanceHeight==0){
                findViewById<RelativeLayout>(R.id.hospital_name_ll).height
            }else{
                distanceHeight
            }
        }
        val text =resources.getString(R.string.text_content_protocal_new)
        // The adapter is given hospitalList itself, the same list getData appends to later.
        initRvList()
        // Unlike department_rela, this opens the category picker without checking whether cateList
        // has loaded.
        findViewById<RelativeLayout>(R.id.professional_rela).setOnClickListener {
            showCate()
        }
    }
    /**
     * 初始化事件
     */
    private fun initClick() {
        findViewById<RelativeLayout>(R.id.cityRela).setOnClickListener {
            // cityBean stays null until getCityClassFy succeeds. The chosen region's path is kept
            // as regionId and its "city/region" label fills city_tv.
            AreaUtils.getList(cityBean,this,object : CityChoiceCallBack {
                override fun callBackPath(path: String?, title: String?) {
                    findViewById<TextView>(R.id.city_tv).text = title
                    regionId = path.toString()
                }
            })
        }
        // The department picker opens only after getData has put at least one entry into dptList.
        // Before that, taps do nothing.
        findViewById<RelativeLayout>(R.id.department_rela).setOnClickListener {
            if (dptList.size>0){
                showDpt()
            }
        }
        // Sends the current cateId/cateName, possibly empty. The chosen services come back as a
        // ChoiceServiceBean event, which can also replace cateId and cateName.
        findViewById<RelativeLayout>(R.id.choiceServiceRela).setOnClickListener {
            //前往可服务项目
            startActivity(Intent(this,PostServiceActivity::class.java)
                .putExtra("cateId",cateId)
                .putExtra("catename",cateName))

        }
        // Checks, in this order, city text, address text and good-at text. The first empty one
        // shows a toast and stops. Hospital name, nickname, category, department and services are
        // not checked and may be sent empty.
        findViewById<TextView>(R.id.next_tv).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.city_tv).text.toString().trim())){
                toast("请选择城市")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.input_address_et).text.toString().trim())){
                toast("请选择地址")
                return@setOnClickListener
            }
            val hospitalName = findViewById<EditText>(R.id.hospital_name_tv).text.toString().trim()

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.input_goodAt_et).text.toString().trim())){
                toast("擅长不能为空")
                return@setOnClickListener
            }


            // Edit mode: sends the same fields plus the saved record, "type" and "state". It needs
            // getDetailData to have succeeded.
            if (intent.getStringExtra("state")!=null){
                if (midicalcertificationData==null){
                    toast("数据异常")
                    return@setOnClickListener
                }
                startActivity(Intent(this,ArtificialCertificationActivity::class.java)
                    .putExtra("hospitalId",hospitalId)
                    .putExtra("hospitalName",hospitalName)
                    .putExtra("dptId",dptId)
                    .putExtra("cate_id",cateId)
                    .putExtra("title",findViewById<EditText>(R.id.nickname_tv).text.toString().trim())
                    .putExtra("path",  regionId)
                    .putExtra("type","type")
                    .putExtra("data",midicalcertificationData)
                    .putExtra("address",findViewById<TextView>(R.id.input_address_et).text.toString().trim())
                    .putExtra("lat",lat)
                    .putExtra("service_ids",service_ids)
                    .putExtra("state",intent.getStringExtra("state"))
                    .putExtra("lon",lon)
                    .putExtra("goodsat",findViewById<EditText>(R.id.input_goodAt_et).text.toString())
                    .putExtra("data",midicalcertificationData)
                    .putExtra("code",cityCode)
                    .putExtra("isRealName",isRealName+"")
                    .putExtra("id_card",id_card)
                    .putExtra("id_name",id_name)
                    .putExtra("describe",findViewById<EditText>(R.id.input_goodAt_et).text.toString().trim())
                )

            }else{
                // New mode: the same form fields, without the saved record, "type" or "state".
                startActivity(Intent(this,ArtificialCertificationActivity::class.java)
                    .putExtra("hospitalId",hospitalId)
                    .putExtra("hospitalName",hospitalName)
                    .putExtra("dptId",dptId)
                    .putExtra("cate_id",cateId)
                    .putExtra("service_ids",service_ids)
                    .putExtra("title",findViewById<EditText>(R.id.nickname_tv).text.toString().trim())
                    .putExtra("path",  regionId)
                    .putExtra("address",findViewById<TextView>(R.id.input_address_et).text.toString().trim())
                    .putExtra("lat",lat)
                    .putExtra("lon",lon)
                    .putExtra("isRealName",isRealName+"")
                    .putExtra("id_card",id_card)
                    .putExtra("id_name",id_name)
                    .putExtra("goodsat",findViewById<EditText>(R.id.input_goodAt_et).text.toString())
                    .putExtra("code",cityCode)
                    .putExtra("describe",findViewById<EditText>(R.id.input_goodAt_et).text.toString().trim())
                )
            }
        }
        //获取地址
        findViewById<RelativeLayout>(R.id.addressRela).setOnClickListener {
            // The address row and the address text both open the same location dialog.
            showLocMap()
        }
        findViewById<TextView>(R.id.input_address_et).setOnClickListener {
            showLocMap()
        }
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }
    private fun getData() {
        // The option lists are requested for the city id held by UserLocationManager.
        val mapAll = HashMap<String, String>()
        mapAll.put("city",UserLocationManager.instance().cityId)
        RetrofitHelper.getInstance().getApplyDataList(mapAll)
            .subscribe(BaseObserver(this, true,object : ResponseCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    try {
                        // The response is parsed twice: first as RequestBean to check for code
                        // 200, where any other code shows the server message and stops, then in
                        // full as MedicalDataBean.
                        val request = Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (request.code != 200) {
                            toast(request.msg)
                            return
                        }
                        val data = Gson().fromJson(t.toString(), MedicalDataBean::class.java)
                        // Entries are appended and the lists are never cleared. getData runs once,
                        // from beforeSetView.
                        data.data.region.forEach {
                            regionList.add(it)
                            regionStrList.add(it.title)
                        }
                        data.data.hospital.forEach {
                            hospitalList.add(it)
                            hospitalStrList.add(it.name)
                        }
                        data.data.cate.forEach {
                            cateList.add(it)
                            cateStrList.add(it.name)
                        }
                        data.data.dpt.forEach {
                            dptList.add(it)
                            dptStrList.add(it.title)
                        }
                        if (hospitalDialog!=null){
                            hospitalDialog!!.setDataList(data.data.hospital)
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // On a network failure the lists stay empty, so the department picker never opens.
                override fun onFault(errorMsg: String?) {

                }
            }))
    }
    private fun showRegion() {
        // The picked index maps back by position. For example, choosing the third label gives
        // options1 = 2, so regionList[2].title fills city_tv and regionList[2].path becomes
        // regionId.
        val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, option3: Int, v: View? ->
            findViewById<TextView>(R.id.city_tv).text = regionList[options1].title
            regionId = regionList[options1].path
        }
            .setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A"))
            .build<Any>()
        // Only the first column is given data, so this is a single-level picker.
        pvOptions.setPicker(regionStrList, null,null)
        pvOptions.show()
    }
    private fun showCate() {
        // The chosen index gives the category bean. Its numeric id is kept as a string, and its
        // name is kept for PostServiceActivity.
        val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, option3: Int, v: View? ->
            findViewById<TextView>(R.id.professional_tv).text = cateList[options1].name
            cateId = cateList[options1].id.toString()
            cateName = cateList[options1].name

        }
            .setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A"))
            .build<Any>()
        pvOptions.setPicker(cateStrList, null,null)
        pvOptions.show()
    }
    private fun showDpt() {
        // Works like showCate: the index maps to dptList, and the id is stored as a string for
        // submission.
        val pvOptions = OptionsPickerBuilder(this) { options1: Int, option2: Int, option3: Int, v: View? ->
            findViewById<TextView>(R.id.department_tv).text = dptList[options1].title
            dptId = dptList[options1].id.toString()
        }
            .setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A"))
            .build<Any>()
        pvOptions.setPicker(dptStrList, null,null)
        pvOptions.show()
    }

    /**
     * Loads the saved certification record and copies it into the form and fields. It runs in
     * parallel with getData, so the lookups below in dptList and regionList match only if those
     * lists have already loaded.
     */
    private fun getDetailData() {
        RetrofitHelper.getInstance().getDoctorDetail()
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    try {
                        val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (bean.code != 200) {
                            toast(bean.msg)
                            return
                        }
                        // A non-null record is what next_tv checks before going on in edit mode.
                        midicalcertificationData = Gson().fromJson(t.toString(), MidicalCertificationBean::class.java)
                        hospitalId = midicalcertificationData!!.data.hospital_id.toString()
                        if (hospitalDialog!=null){
                            hospitalDialog!!.setContent(midicalcertificationData!!.data.hospital_name)
                        }
                        // Hospital name is shown both in the dialog's content and in the editable
                        // field, and hospitalId comes from the same record.
                        findViewById<EditText>(R.id.hospital_name_tv).setText(midicalcertificationData!!.data.hospital_name)
                        findViewById<EditText>(R.id.hospital_name_tv).setText(midicalcertificationData!!.data.hospital_name)
                        findViewById<EditText>(R.id.nickname_tv).setText(midicalcertificationData!!.data.title)
                        findViewById<EditText>(R.id.input_goodAt_et).setText(midicalcertificationData!!.data.describe)
                        cateId = midicalcertificationData!!.data.cate_id.toString()
                        cateName = midicalcertificationData!!.data.cate_name.toString()
                        findViewById<TextView>(R.id.professional_tv).text = cateName
                        if (dptId==midicalcertificationData!!.data.dpt.toString()){
                        }
                        // regionId starts as the saved path. The regionList loop below can only
                        // reset it to the same path.
                        regionId =  midicalcertificationData!!.data.path
                        dptId = midicalcertificationData!!.data.dpt.toString()
                        for (item in dptList){
                            if (midicalcertificationData!!.data.dpt.toString().equals(item.id.toString())){
                                findViewById<TextView>(R.id.department_tv).text = item.title
                                dptId = item.id.toString()
                            }
                        }
                        //设置权益数据
                        findViewById<TextView>(R.id.choice_positive_tv).text = midicalcertificationData!!.data.service_name
                        service_ids = midicalcertificationData!!.data.service_ids
                        //获取城市
                        findViewById<TextView>(R.id.city_tv).text = midicalcertificationData!!.data.pathName
                        // This runs after the dptList loop, so department_tv always ends up
                        // showing dptName. The loop's remaining effect is dptId.
                        findViewById<TextView>(R.id.department_tv).text = midicalcertificationData!!.data.dptName
                        findViewById<TextView>(R.id.input_address_et).text = midicalcertificationData!!.data.address
                        // Saved coordinates are loaded so that an unchanged address is resubmitted
                        // with its original position.
                        lon  = midicalcertificationData!!.data.longitude
                        lat = midicalcertificationData!!.data.latitude

                        // pathName is shown first. If regionList has already loaded, a matching
                        // path replaces it with that region's title. For example, a saved path
                        // equal to regionList[4].path shows regionList[4].title.
                        regionList.forEach {
                            if (it.path.equals(midicalcertificationData!!.data.path)){
                                findViewById<TextView>(R.id.city_tv).text = it.title
                                regionId = it.path
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                override fun onFault(errorMsg: String?) {}
            }))
    }

    /**
     * Unregistered before super.onDestroy, matching the register call in beforeSetView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Only APPLYARTFICIALATION closes this screen. Any other value, or null, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        when (event) {
            //关闭此界面
            EventConfig.APPLYARTFICIALATION -> finish()
            else -> {

            }
        }
    }
    /**
     * 获取市的分类列表
     */
    private fun getCityClassFy() {
        // Fetches the region tree that the cityRela click handler passes to AreaUtils.getList.
        RetrofitHelper.getInstance().getReginList()
            .subscribe(BaseObserver(this, true,object : ResponseCallBack<Any>{
                override fun onSuccess(t: Any?) {
                    try {
                        val request = Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (request.code != 200) {
                            toast(request.msg)
                            return
                        }
                        cityBean = Gson().fromJson(t.toString(), CityNewBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                override fun onFault(errorMsg: String?) {}
            }))
    }



    /**
     * Receives the place chosen in MapSearchActivity. `event!!` throws if a null PoiItem is
     * posted. The address text joins province, city, direction and snippet with no separators, and
     * cityCode becomes the place's adCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PoiItem?) {
        lat = event!!.latLonPoint.latitude.toString()
        lon = event.latLonPoint.longitude.toString()
        cityCode = event.adCode
        event.adName
        findViewById<TextView>(R.id.input_address_et).text = event.provinceName+event.cityName+event.direction+event.snippet
    }
    /**
     * Receives the services chosen in PostServiceActivity. The label reads "category: content", so
     * category A with content B shows "A: B". cateId and cateName are replaced here too, but
     * professional_tv keeps its old text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChoiceServiceBean) {
        service_ids = event.serviceId
        //重载设置服务内容
        findViewById<TextView>(R.id.choice_positive_tv).text = event.cateName+": "+event.serviceContent
        cateId = event.cateId
        cateName = event.cateName
    }
    /**
     * 搜索地址
     */
    private fun startLocation() {
        // The result does not come back as an activity result. It arrives as a PoiItem event
        // handled by onEvent(PoiItem).
        startActivity(Intent(this,  MapSearchActivity::class.java))
    }
    /**
     * 初始化定位
     */
    private fun initLocation() {
        // A denied permission gives no feedback here. The *Loc fields and locMapLocation stay
        // unset, and "current location" then only shows a toast.
        AMapHelper.newInstance(this).setOnLocationPermissionDeniedListener {
        }.setOnGetLocationListener(object : AMapHelper.OnGetLocationListener {
            // Each fix is stored in locMapLocation and the *Loc fields. Only in new mode does it
            // also become the submitted lat/lon/cityCode and fill the address text.
            override fun onGetLocation(aMapLocation: AMapLocation, mData: CityData) {
                locMapLocation = aMapLocation
                if (intent.getStringExtra("state")!=null){
                    lonLoc = aMapLocation.longitude.toString()
                    latLoc = aMapLocation.latitude.toString()
                    cityCodeLoc= aMapLocation.adCode
                    cityAddressLoc =  aMapLocation.address
                }else{
                    lon = aMapLocation.longitude.toString()
                    lat = aMapLocation.latitude.toString()
                    cityCode= aMapLocation.adCode
                    lonLoc = lon
                    latLoc = lat
                    cityCodeLoc = cityCode
                    cityAddressLoc =  aMapLocation.address
                    findViewById<TextView>(R.id.input_address_et).text = cityAddressLoc
                }
            }
            // A failed fix only shows a toast. Earlier values are kept.
            override fun getLocationComparedFailed(aMapLocation: AMapLocation) {
                toast("定位失败请打开位置信息")
            }
        }).startLocation(this)
    }
    /**
     * 显示地址对话框
     */
    private fun showLocMap() {
        // The dialog and its listener are created once and reused. Gravity is set only on
        // creation, while the width is reset on every call.
        if (selectLocDialog==null){
            selectLocDialog = SelectLocDialog(this,R.style.Dialog)
            selectLocDialog!!.setMapChoiceListener(object : SelectLocDialog.MapChoiceListener {
                // Needs a device fix. Without one it shows a toast and the dialog stays open.
                override fun current_location_rela() {
                    //获取当前位置信息
                    if (locMapLocation==null){
                        toast("请打开位置信息")
                        return
                    }
                    lat = latLoc
                    lon = lonLoc
                    cityCode = cityCodeLoc
                    findViewById<TextView>(R.id.input_address_et).text = cityAddressLoc
                    selectLocDialog!!.dismiss()
                }
                // The dialog closes at once. The map pick arrives later through the PoiItem event.
                override fun select_map_rela() {
                    //前往地图选择器
                    startLocation()
                    selectLocDialog!!.dismiss()
                }
            })
            selectLocDialog!!.window!!.setGravity(Gravity.CENTER)
            selectLocDialog!!.show()
        }else{
            selectLocDialog!!.show()
        }
        //固定大小
        val d = this.windowManager.defaultDisplay ///获取屏幕宽、高用
        val wlp = selectLocDialog!!.window!!.attributes
        wlp.width= d.width  ///设置宽度
        selectLocDialog!!.window!!.attributes = wlp
    }

    private fun setOnClickListener(){
        findViewById<NestedScrollView>(R.id.scroView).setOnScrollChangeListener(ScrollChangeListener())
        // Besides the text watcher, hospital_name_tv is written by the hospital dialog and by
        // getDetailData. Typing in it changes the text only, not hospitalId.
        findViewById<EditText>(R.id.hospital_name_tv).addTextChangedListener(TextChangedListener())
    }

    /**
     * When the keyboard opens, the form scrolls to half the keyboard height minus 50; an 800px
     * keyboard gives scrollY 350. When it closes, the form scrolls back to distanceHeight.
     */
    private fun keybordListener() {
        //在上面方法的监听器回调处就可以拿到键盘的高度了
        SoftKeyboardStateHelper(findViewById<MyLinearLayout>(R.id.medicalcertificationactivityView)).addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {

            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                //键盘打开时会走这个方法 keyboardHeightInPx为键盘的高度
                findViewById<NestedScrollView>(R.id.scroView).scrollY = (keyboardHeightInPx/2 )-50
            }

            override fun onSoftKeyboardClosed() {
                //键盘关闭时会走此方法
                findViewById<NestedScrollView>(R.id.scroView).scrollY = distanceHeight
            }
        })
    }
    /**
     * Setting the data from hospitalList makes the adapter show the same list that getData appends
     * to.
     */
    private fun initRvList() {
        rvAdepter = HospitalRvNewAdepter(R.layout.hospital_rv_new_adepter_layout)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = rvAdepter
        rvAdepter!!.setNewData(hospitalList)
    }
    /**
     * 提前伊始化医院选择dialog
     * **/
    private fun initHospitalDialog(){
        // The null check keeps a single dialog. Its callback is the only place, besides
        // getDetailData, that changes hospitalId, and it also fills hospital_name_tv.
        if (hospitalDialog==null){
            hospitalDialog = DoctorChoiceHospitalDialog(this)
            hospitalDialog!!.setHospitalParamListener(object : DoctorChoiceHospitalDialog.HospitalParamListener{
                override fun callBackParam(hospitalIdParam: String?, hospitalName: String?) {
                    hospitalId = hospitalIdParam.toString()
                    findViewById<EditText>(R.id.hospital_name_tv).setText(hospitalName)
                }
            })
        }
    }
    /**
     * 监听滚动事件类
     * */
    inner class ScrollChangeListener : NestedScrollView.OnScrollChangeListener{
        override fun onScrollChange(
            v: NestedScrollView?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
        }

    }

    /**
     * 文本监听类
     * */
    inner class TextChangedListener : TextWatcher{
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(p0: Editable?) {

        }

    }

}
