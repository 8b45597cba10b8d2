/*
 * Drives a form for a doctor's basic profile. On init it fetches the option lists (regions,
 * hospitals, categories, departments) and a city tree from the server, starts a location fix, and
 * wires click handlers that open pickers, dialogs or other activities. Picker callbacks, EventBus
 * events and dialog listeners write into shared id, coordinate and URL fields and their matching
 * text views. setData fills those fields from an existing profile, and getUpload reads them back
 * into a string map. The avatar path runs album pick, optional compression and upload, then keeps
 * the returned URL.
 */
package com.ys.ysm.ui.media.fragment

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.common.baselibrary.base.BaseFragment
import com.common.baselibrary.imagepicker.ImagePicker
import com.common.baselibrary.imagepicker.bean.ImageItem
import com.common.baselibrary.imagepicker.ui.ImageGridActivity
import com.common.baselibrary.request.MIMEConstant
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.FileReqParams
import com.google.gson.Gson
import com.ys.ysm.R
import com.ys.ysm.adepter.HospitalRvNewAdepter
import com.ys.ysm.area.AMapHelper
import com.ys.ysm.area.CityData
import com.ys.ysm.area.UserLocationManager
import com.ys.ysm.bean.ChoiceServiceBean
import com.ys.ysm.bean.CityNewBean
import com.ys.ysm.bean.MedicalDataBean
import com.ys.ysm.bean.PersonDoctorInfoBean
import com.ys.ysm.bean.UploadPicBean
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.CityChoiceCallBack
import com.ys.ysm.tool.FileUtil
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.compresshelper.CompressHelper
import com.ys.ysm.tool.dialog.DoctorChoiceHospitalDialog
import com.ys.ysm.tool.imageload.PicassoImageLoader
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.tool.map.SelectLocDialog
import com.ys.ysm.ui.MapSearchActivity
import com.ys.ysm.ui.PostServiceActivity
import com.ys.ysm.ui.city.AreaUtils
import com.ys.ysm.ui.editinfo.ChoiceHospitalView

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_author_info_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseInfoFragment : BaseFragment() {

    /**
     * Comes from ImagePicker.getInstance() in initFilePhoto; openAlbum dereferences it with !!, so
     * it depends on init having run.
     */
    private var imagePicker: ImagePicker? = null
    /**
     * Built once in initHospitalDialog; getData and setData reach it with ?., so those calls are
     * skipped while it is null.
     */
    private var hospitalDialog: DoctorChoiceHospitalDialog? = null
    /**
     * The selection ids are kept as strings and default to empty; getUpload sends them unchanged,
     * so an untouched choice is submitted as an empty string.
     */
    var dptId: String = ""
    var hospital_id: String = ""
    var regionId: String = ""
    var cateId: String = ""
    /**
     * Set only by the ChoiceServiceBean event, and passed on as the "catename" extra when
     * PostServiceActivity is opened.
     */
    var cateName: String = ""
    /**
     * Parsed city tree from getCityClassFy; stays null until that request succeeds, and showRegion
     * hands it to AreaUtils.getList.
     */
    private var cityBean: CityNewBean? = null
    private var choiceHospitalView: ChoiceHospitalView? = null
    /**
     * Assigned only from outside this class; getData's success handler dereferences it with !!
     * after all lists are filled, inside the try whose catch prints the stack trace.
     */
    var rvAdepter: HospitalRvNewAdepter? = null
    /**
     * Latest location fix; null until the first onGetLocation, and the "current location" option
     * refuses to run while it is null.
     */
    private var locMapLocation: AMapLocation? = null
    private var selectLocDialog: SelectLocDialog? = null
    /**
     * Avatar URL sent as "photo"; set by setData or by a successful upload, empty before either.
     */
    var headUrlSuccess: String = ""

    companion object {
        @JvmStatic
        fun getInstance(): BaseInfoFragment {
            // Each call builds a new fragment with no arguments bundle.
            return BaseInfoFragment()
        }
    }

    /**
     * Each bean list and its string list are appended in the same loop in getData, so index i of
     * the string list shown in a picker is item i of the bean list read back in the picker
     * callback. They are never cleared, so a second getData call would append duplicates.
     */
    val regionList = ArrayList<MedicalDataBean.DataBean.RegionBean>()
    val hospitalList = ArrayList<MedicalDataBean.DataBean.HospitalBean>()
    val cateList = ArrayList<MedicalDataBean.DataBean.CateBean>()
    val dptList = ArrayList<MedicalDataBean.DataBean.DptBean>()
    val regionStrList = ArrayList<String>()
    val hospitalStrList = ArrayList<String>()
    val cateStrList = ArrayList<String>()
    val dptStrList = ArrayList<String>()
    private var service_ids: String = ""
    /**
     * lon, lat and cityCode are the position that will be submitted; the *Loc fields below cache
     * the latest fix so the "current location" option can copy it over later.
     */
    private var lon: String = ""
    private var lat: String = ""
    private var cityCode: String = ""
    private var lonLoc: String = ""
    private var latLoc: String = ""
    private var cityCodeLoc: String = ""
    private var cityAddressLoc: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_author_info_layout
    }

    /**
     * Both requests are asynchronous, so a click can arrive before their data; each guarded
     * handler checks its list is non-empty and shows a toast instead of opening an empty picker.
     */
    override fun init(view: View) {
        EventBus.getDefault().register(this)
        getData()
        getCityClassFy()
        initLocation()
        initClick()
        initFilePhoto()
        initHospitalDialog()

        choiceServiceRelaNew.setOnClickListener {
            if (cateList.size <= 0) {
                toast("数据异常")
                return@setOnClickListener
            }
            showCate()
        }

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it writes to a TextView; stores the chosen service ids and
     * display text and the category name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChoiceServiceBean) {
        this.service_ids = event.serviceId
        choice_service_tv.text = event.serviceContent
        this.cateName = event.cateName
    }

    private fun initClick() {

        // The guard tests regionList from getData, while showRegion itself reads cityBean from
        // getCityClassFy.
        cityRela.setOnClickListener {
            if (regionList.size <= 0) {
                toast("数据异常")
                return@setOnClickListener
            }
            showRegion()
        }

        department_name_ll.setOnClickListener {
            if (dptList.size <= 0) {
                toast("数据异常")
                return@setOnClickListener
            }
            showDpt()
        }

        choiceHospitalRela.setOnClickListener {
            if (hospitalList.size <= 0) {
                toast("数据异常")
                return@setOnClickListener
            }
            hospitalDialog?.show()
        }

        headImageView.setOnClickListener {
            openAlbum()
        }

        addressRelaNew.setOnClickListener {
            showLocMap()
        }
        choice_service_relsa.setOnClickListener {
            // Passes the current cateId and cateName; with no category chosen yet both extras are
            // empty strings.
            startActivity(Intent(activity,PostServiceActivity::class.java)
                .putExtra("cateId",cateId).putExtra("catename",cateName))
        }
    }

    /**
     *选择职称
     */
    private fun showCate() {
        // options1 indexes cateStrList, which matches cateList position by position; options2 and
        // options3 are ignored because setPicker gets null for the second and third columns.
        val pvOptions = OptionsPickerBuilder(activity) { options1, options2, options3, v ->
            var tx = cateList.get(options1).name
            choice_zy_tv.text = tx
            cateId = cateList.get(options1).id.toString()
        }.setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A"))
            .build<String>()
        pvOptions.setPicker(cateStrList, null, null)
        pvOptions?.show()
    }


    /**
     * The dialog and its listener are created on the first call only; later calls just show it
     * again. After showing, its window width is set to the display width on every call.
     */
    private fun showLocMap() {
        if (selectLocDialog == null) {
            selectLocDialog = SelectLocDialog(activity, R.style.Dialog)
            selectLocDialog!!.setMapChoiceListener(object : SelectLocDialog.MapChoiceListener {
                override fun current_location_rela() {
                    // Copies the cached fix into the submitted fields; without a fix it shows a
                    // toast and the dialog stays open.
                    if (locMapLocation == null) {
                        toast("请打开位置信息")
                        return
                    }
                    lat = latLoc
                    lon = lonLoc
                    cityCode = cityCodeLoc
                    input_address_new_et.text = cityAddressLoc
                    selectLocDialog!!.dismiss()
                }

                override fun select_map_rela() {
                    // The place picked in MapSearchActivity comes back through onEvent(PoiItem).
                    startLocation()
                    selectLocDialog!!.dismiss()
                }
            })
            selectLocDialog!!.getWindow()!!.setGravity(Gravity.CENTER)
            selectLocDialog!!.show()
        } else {
            selectLocDialog!!.show()
        }
        val display = activity!!.windowManager.defaultDisplay
        val lp = selectLocDialog!!.getWindow()!!.attributes
        lp.width = display.width
        selectLocDialog!!.getWindow()!!.attributes = lp
    }

    /**
     * Replaces the submitted coordinates and cityCode with the picked point; the address text
     * joins province, city, direction and snippet with no separators.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(item: PoiItem?) {
            lat = item!!.latLonPoint.latitude.toString()
            lon = item.latLonPoint.longitude.toString()
            cityCode = item.adCode
            var adName = item.adName//得到区域（区/县）

            input_address_new_et.text = item.provinceName + item.cityName + item.direction + item.snippet
    }

    /**
     * 位置信息
     */
    private fun startLocation() {
        startActivity(Intent(activity,MapSearchActivity::class.java))
    }


    /**
     * Camera, multi-select and no crop are set here; openAlbum then caps the selection at one
     * image.
     */
    private fun initFilePhoto() {
        imagePicker = ImagePicker.getInstance()
        imagePicker!!.setImageLoader(PicassoImageLoader())
        imagePicker!!.setShowCamera(true)
        imagePicker!!.setMultiMode(true)
        imagePicker!!.setCrop(false)
    }

    /**
     *设置数据
     */
    fun setData(doctorAppApplyInfo: PersonDoctorInfoBean) {
        ImageUtil.loadImageMemory(BaseApplication.context, doctorAppApplyInfo.data.photo, headImageView)
        headUrlSuccess = doctorAppApplyInfo.data.photo
        choese_profecil_name_tv.text = doctorAppApplyInfo.data.cate_name
        nameEditTv.setText(doctorAppApplyInfo.data.name)
        idCardEditTv.setText(doctorAppApplyInfo.data.id_card)
        choese_department_name_tv.text = doctorAppApplyInfo.data.dptName
        choese_hospital_name_tv.text = doctorAppApplyInfo.data.hospital_name
        dptId = doctorAppApplyInfo.data.dpt_id.toString()
        cateId = doctorAppApplyInfo.data.cate_id.toString()
        choice_zy_tv.text = doctorAppApplyInfo.data.cate_name.toString()
        hospital_id = doctorAppApplyInfo.data.hospital_id.toString()
        beGoodAtEdit.setText(doctorAppApplyInfo.data.describe)
        introduceTv.setText(doctorAppApplyInfo.data.evaluate)
        city_tv.text = doctorAppApplyInfo.data.pathName
        input_profecil_et.setText(doctorAppApplyInfo.data.title)
        regionId = doctorAppApplyInfo.data.path
        lon = doctorAppApplyInfo.data.longitude
        lat = doctorAppApplyInfo.data.latitude
        input_address_new_et.text = doctorAppApplyInfo.data.address
        hospitalDialog?.setContent(doctorAppApplyInfo.data.hospital_name)
        service_ids = doctorAppApplyInfo.data.service_ids
        choice_service_tv.text = doctorAppApplyInfo.data.service_name
    }

    /**
     * 获取参数
     *
     */
    fun getUpload(): HashMap<String, String> {
        // Built fresh on every call from the current fields and trimmed view text. Both "path" and
        // "cate" carry regionId, and cityCode is not included.
        var params = HashMap<String, String>()
        params["name"] = nameEditTv.text.toString().trim()
        params["photo"] = headUrlSuccess
        params["dpt_id"] = dptId
        params["hospital_id"] = hospital_id
        params["title"] = input_profecil_et.text.trim().toString()
        params["hospital_name"] = choese_hospital_name_tv.text.toString().trim()
        params["describe"] = beGoodAtEdit.text.toString().trim()
        params["evaluate"] = introduceTv.text.toString().trim()
        params["path"] = regionId
        params["cate_id"] = cateId
        params["cate"] = regionId
        params["longitude"] = lon
        params["latitude"] = lat
        params["service_ids"] = service_ids
        params["address"] = input_address_new_et.text.toString().trim()
        return params
    }


    /**
     * 初始化定位
     */
    private fun initLocation() {
        // The permission-denied listener is empty, so a denial produces no message from this
        // fragment.
        AMapHelper.newInstance(activity).setOnLocationPermissionDeniedListener {

        }.setOnGetLocationListener(object : AMapHelper.OnGetLocationListener {
            override fun onGetLocation(aMapLocation: AMapLocation, cityData: CityData) {
                locMapLocation = aMapLocation
                // With no "type" extra on the host activity and no stored position yet, the fix
                // becomes the submitted position and address right away. Otherwise it is only kept
                // for the "current location" option, so an address loaded by setData is not
                // overwritten.
                if (activity!!.intent.getStringExtra("type") == null && lon.isEmpty()) {
                    lon = aMapLocation.longitude.toString()
                    lat = aMapLocation.latitude.toString()
                    cityCode = aMapLocation.adCode
                    lonLoc = lon
                    latLoc = lat
                    cityCodeLoc = cityCode
                    //地址信息
                    cityAddressLoc = aMapLocation.address
                    input_address_new_et.text = cityAddressLoc
                } else {
                    lonLoc = aMapLocation.longitude.toString()
                    latLoc = aMapLocation.latitude.toString()
                    cityCodeLoc = aMapLocation.adCode
                    //地址信息
                    cityAddressLoc = aMapLocation.address
                }
            }

            // A failed fix only shows a toast; the cached location fields keep their previous
            // values.
            override fun getLocationComparedFailed(aMapLocation: AMapLocation) {
                toast("定位失败请打开位置信息")
            }
        }).startLocation(activity)
    }


    /**
     * 获取全部基础数据
     */

    private fun getData() {
        val map = HashMap<String, String>()
        // The request is scoped by the city id held in UserLocationManager.
        map["city"] = UserLocationManager.instance().cityId
        RetrofitHelper
            .getInstance()
            .getApplyDataList(map)
            .subscribe(BaseObserver(activity, false, object : ResponseCallBack<Any> {
                // Failures are silent; the lists stay empty and the click guards report the
                // problem when used.
                override fun onFault(errorMsg: String?) {
                }

                override fun onSuccess(t: Any?) {
                    try {
                        // The payload is parsed twice: first as RequestBean to check for code 200,
                        // then in full as MedicalDataBean. Any parse error lands in the catch and
                        // leaves the lists as far as they were filled.
                        var requestBeanCode = Gson().fromJson<RequestBean>(t.toString(), RequestBean::class.java)
                        if (requestBeanCode.code != 200) {
                            toast(requestBeanCode.msg)
                        } else {
                            var bean = Gson().fromJson<MedicalDataBean>(t.toString(), MedicalDataBean::class.java)
                            //医院区域
                            for (region: MedicalDataBean.DataBean.RegionBean in bean.data.region) {
                                regionList.add(region)
                                regionStrList.add(region.title)
                            }
                            for (hospital: MedicalDataBean.DataBean.HospitalBean in bean.data.hospital) {
                                hospitalList.add(hospital)
                                hospitalStrList.add(hospital.name)
                            }
                            // The dialog gets the same hospital list that was just copied into
                            // hospitalList.
                            hospitalDialog?.setDataList(bean.data.hospital)
                            for (cate: MedicalDataBean.DataBean.CateBean in bean.data.cate) {
                                cateList.add(cate)
                                cateStrList.add(cate.name)
                            }
                            for (dpt: MedicalDataBean.DataBean.DptBean in bean.data.dpt) {
                                dptList.add(dpt)
                                dptStrList.add(dpt.title)
                            }

                            rvAdepter!!.setNewData(bean.data.hospital)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }))
    }

    /**
     *获取全部城市
     */
    private fun getCityClassFy() {
        RetrofitHelper
            .getInstance()
            .getReginList()
            .subscribe(BaseObserver(activity, true, object : ResponseCallBack<Any> {
                override fun onFault(errorMsg: String?) {
                }

                override fun onSuccess(t: Any?) {
                    try {
                        var requestBeanCode = Gson().fromJson<RequestBean>(t.toString(), RequestBean::class.java)
                        if (requestBeanCode.code != 200) {
                            toast(requestBeanCode.msg)
                        } else {
                            // Only a successful response replaces cityBean; on a failure code or a
                            // fault it keeps its earlier value, null at first.
                            cityBean = Gson().fromJson<CityNewBean>(t.toString(), CityNewBean::class.java)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }))
    }


    /**
     * 展示区域列表
     */
    private fun showRegion() {
        // The callback's path becomes regionId; a null path is stored as the text "null", because
        // Kotlin's toString on null returns "null".
        AreaUtils.getList(cityBean, activity, object : CityChoiceCallBack {
            override fun callBackPath(path: String?, title: String?) {
                city_tv.text = title
                this@BaseInfoFragment.regionId = path.toString()
            }
        })
    }

    /**
     * Runs on the main thread; sets the hospital label and hospital_id from the posted bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MedicalDataBean.DataBean.HospitalBean?) {
        choese_hospital_name_tv.text = event!!.name
        this.hospital_id = event.id.toString()
    }


    /**
    选择科室
     */
    private fun showDpt() {
        // Same index pairing as showCate: options1 picks the same position in dptList that was
        // shown from dptStrList.
        val pvOptions = OptionsPickerBuilder(activity) { options1, options2, options3, v ->
            choese_department_name_tv.text = dptList.get(options1).title
            this.dptId = dptList.get(options1).id.toString()
        }.setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A"))
            .build<String>()
        pvOptions.setPicker(dptStrList, null, null)
        pvOptions?.show()
    }


    private fun openAlbum() {
        // Limits the pick to one image; 4369 is the request code that onActivityResult matches.
        imagePicker!!.selectLimit = 1
        val intent = Intent(activity, ImageGridActivity::class.java)
        startActivityForResult(intent, 4369)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code RESULT_CODE_ITEMS is handled here as carrying picked images; other results,
        // including a cancel, are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                if (images.size <= 0) return
                if (requestCode == 4369) {
                    //选中的图片
                    val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                    var resultImgPath = ""
                    for (imageItem: ImageItem in images) {
                        // Files whose FileUtil.getFileSize result is under 500 are sent as picked.
                        // Larger ones are compressed unless the path contains ".gif", so a GIF is
                        // sent unchanged. For several items the loop would keep only the last
                        // path.
                        if (FileUtil.getFileSize(imageItem.path) < 500) {
                            resultImgPath = imageItem.path
                        } else {
                            if (imageItem.path.contains(".gif")) {
                                resultImgPath = imageItem.path
                            } else {
                                val compressedImageFile = CompressHelper.getDefault(BaseApplication.context).compressToFile(File(imageItem.path))
                                resultImgPath = compressedImageFile.absolutePath
                            }
                        }
                    }
                    // The upload starts only when exactly one image came back.
                    if (images.size == 1) {
                        uploadFile(File(resultImgPath))
                    }

                }
            }
        }
    }

    /**
     * 上传图片
     */
    private fun uploadFile(file: File) {
        // Wraps the file in a request body with the image MIME type from MIMEConstant.
        val requestBody = FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper
            .getInstance()
            .uploadFile(requestBody)
            .subscribe(BaseObserver(activity, true, object : ResponseCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    try {
                        var requestBeanCode = Gson().fromJson<RequestBean>(t.toString(), RequestBean::class.java)
                        if (requestBeanCode.code != 200) {
                            toast("上传图片失败请稍后继续")
                        } else {
                            var uploadPicBean = Gson().fromJson<UploadPicBean>(t.toString(), UploadPicBean::class.java)
                            // The URL is stored before the avatar reloads; getUpload sends it as
                            // "photo".
                            headUrlSuccess = uploadPicBean.data.url
                            //加载头像
                            ImageUtil.loadImageMemory(BaseApplication.context, uploadPicBean.data.url, headImageView)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String?) {
                    // Network faults show the error message; headUrlSuccess keeps its previous
                    // value.
                    toast(errorMsg)
                }
            }))
    }

    /**
     *设置控件是否显示
     */
    private fun setViseible(isVisble: Boolean) {
        // true hides hotallNameRela and false shows it.
        if (isVisble) {
            hotallNameRela.visibility = View.GONE
        } else {
            hotallNameRela.visibility = View.VISIBLE
        }
    }

    /**
     *设置控件是否显示
     */
    private fun setVisble(isVisble: Boolean) {
        // true shows inputHospitalLL and false hides it.
        if (isVisble) {
            inputHospitalLL.visibility = View.VISIBLE
        } else {
            inputHospitalLL.visibility = View.GONE
        }
    }

    /**
     * 初始化
     */
    private fun initHospitalDialog() {
        // Creates the dialog only once; its listener writes the chosen id and name, turning a null
        // id into the text "null".
        if (hospitalDialog == null) {
            hospitalDialog = DoctorChoiceHospitalDialog(activity)
            hospitalDialog!!.setHospitalParamListener(object : DoctorChoiceHospitalDialog.HospitalParamListener {
                override fun callBackParam(id: String?, title: String?) {
                    hospital_id= id.toString()
                    choese_hospital_name_tv.text = title
                }
            })
        }
    }

    /**
     * 判断显示
     */
    private fun jussageView(isVisble: Boolean) {
        // When the fragment is visible, the editable title field shows and the title label hides;
        // otherwise the reverse.
        if (!isVisible) {
            input_profecil_et.visibility = View.GONE
            choese_profecil_name_tv.visibility = View.VISIBLE
        } else {
            input_profecil_et.visibility = View.VISIBLE
            choese_profecil_name_tv.visibility = View.GONE
        }
    }

    private fun moveView() {
    }
}
