/*
 * Lets the user create or edit a case record tied to an order, with a date, text fields, a subject
 * chosen from a server list and up to nine images. On launch it reads intent extras, sets up the
 * image picker, album grid and date picker, and loads the subject list. If a "type" extra is
 * present it also loads the existing record and fills the form. On save, create mode validates the
 * form, uploads every album image and posts the new record once the number of uploaded URLs equals
 * the album size. Edit mode keeps images that are already http(s) URLs, uploads only local files,
 * and sends the update once the counts match. Both paths post an EventBus event and finish on
 * success.
 */
package com.ys.ysm.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.imagepicker.ImagePicker
import com.common.baselibrary.request.MIMEConstant
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.FileReqParams
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.albumadepter.PhotoAlbumAdepter
import com.ys.ysm.bean.OrderPatientBean
import com.ys.ysm.bean.SubjectListBean
import com.ys.ysm.bean.UploadPicBean
import com.ys.ysm.tool.AlbumManager
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.SoftKeyboardStateHelper
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.imageload.PicassoImageLoader
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_patient_data.*
import org.greenrobot.eventbus.EventBus
import java.io.File

class PatientDataActivity : BaseActivity() {
    private var pvTime: TimePickerView? = null
    private var photoAlbumAdepter: PhotoAlbumAdepter? = null
    private var imagePicker: ImagePicker? = null
    /**
     * Holds local file paths from the picker and, in edit mode, image URLs loaded from the server;
     * the same list instance is handed to the adapter and AlbumManager, so changes made there
     * appear in the grid.
     */
    private val AlbumList = ArrayList<String>()
    /**
     * Passed to AlbumManager as the picker limit; setTv writes 9 literally, so both must change
     * together.
     */
    private val albumMax = 9
    private var subjectList: SubjectListBean? = null
    /**
     * Subject titles, appended in the same order as subjectList.data, so a picker index selects
     * matching entries in both.
     */
    private var list: ArrayList<String> = arrayListOf()
    private var subjectId = ""
    /**
     * Seconds since the epoch as a string, sent as "time"; a picked date of 1700000000123 ms
     * becomes "1700000000".
     */
    private var timeShow = ""
    /**
     * Once it is positive, addOnSoftKeyBoardVisibleListener returns without registering a
     * listener.
     */
    var keyboardHeight = 0
    private var locationId = ""
    /**
     * Image URLs returned by uploads in create mode; when its size reaches the AlbumList size, the
     * record is created.
     */
    private var uploadSuccessList: ArrayList<String> = arrayListOf()
    private var orderId = ""
    var isVisiableForLast = false // 键盘是否显示
    var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var id_2 = ""
    private var an_id = ""
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_patient_data
    }

    override fun beforeSetView() {
        // The "id" extra is the order id; it is sent as order_id on create and used to query the
        // record in edit mode.
        orderId = intent.getStringExtra("id")
        // Optional extra; when it is absent, an_id stays empty and that value is sent as "ah_id".
        if (intent.getStringExtra("an_id") != null) {
            an_id = intent.getStringExtra("an_id")
        }
        // initPickView must run before ablumAdepterInit because that step passes imagePicker to
        // AlbumManager, and the adapter must exist before queryPatientData's callback calls
        // notifyDataSetChanged on it.
        initView()
        initPickView()
        ablumAdepterInit()
        initDate()
        getSubjectList()
        setDataIntent()
        addOnSoftKeyBoardVisibleListener()
    }

    private fun setDataIntent() {
        orderId = intent.getStringExtra("id")

        // Any non-null "type" extra selects edit mode; the save click handler makes the same check
        // to pick the update path.
        if (intent.getStringExtra("type") != null) {
            // 类型 == 为是修改操作
            queryPatientData(orderId)
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()

        save_tv.setOnClickListener {
            if (intent.getStringExtra("type") != null) {
                // 类型 == 为是修改操作
                uploadResource()
            } else {
                if (jussage()) {
                    // With no images the record is created at once; otherwise
                    // createPatientResource runs from the upload callback that completes the set.
                    if (AlbumList.size <= 0){
                        createPatientResource()
                    }else {
                        // Cleared so URLs left from an earlier partly failed attempt do not count
                        // toward the completion check.
                        uploadSuccessList.clear()
                        for (b in AlbumList) {
                            uploadFile(File(b))
                        }
                    }

                }
            }
        }

        timeRela.setOnClickListener {
            showTime()

        }

        subjectRela.setOnClickListener {
            // list is filled by the asynchronous getSubjectList response, so until that arrives
            // the toast is shown instead of the picker.
            if (subjectList != null && list.size > 0) {
                showList()
            } else {
                toast("数据异常")
            }
        }
    }

    private fun keybordListener() {
        SoftKeyboardStateHelper(patientview).addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {

            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                save_tv.visibility = View.GONE
            }

            override fun onSoftKeyboardClosed() {
                save_tv.visibility = View.VISIBLE
            }

        })
    }

    // 监听软键盘弹出，记录键盘高度
    fun addOnSoftKeyBoardVisibleListener() {
        // Skips registration once a keyboard height has been measured.
        if (keyboardHeight > 0) {
            return
        }
        val decorView = getWindow().decorView
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            // The visible frame shrinks when the keyboard covers the window, so the gap between it
            // and the decor view's height reflects the keyboard.
            val displayHeight = rect.bottom - rect.top
            val height = decorView.height
            // The keyboard counts as shown when less than 80% of the height is visible; with a
            // decor height of 2000 px and a frame of 1400 px the ratio is 0.7, so visible is true.
            val visible = (displayHeight.toDouble() / height) < 0.8 //键盘是否弹出
            // Reads the platform's internal status_bar_height resource id by reflection and
            // converts it to pixels; any failure yields 0.
            val statusHeight = try {
                val localClass = Class.forName("com.android.internal.R\$dimen")
                val localObject = localClass.newInstance()
                val i5 = localClass.getField("status_bar_height").get(localObject).toString().toInt()
                getResources().getDimensionPixelSize(i5)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            // Acts only on the change from hidden to shown, not on every layout pass while the
            // keyboard stays open.
            if (visible && visible != isVisiableForLast) { //键盘弹出。减去statusHeight，保留更精确的键盘高度
                // With 2000 px height, 1400 px visible and a 60 px status bar, the stored height
                // is 540 px.
                keyboardHeight = height - displayHeight - statusHeight //保留键盘高度
                Log.e("bst===", "测量的高度为====" + keyboardHeight)
                if (keyboardHeight > 0) {
                    save_tv.setVisibility(View.VISIBLE)
                } else {
                    save_tv.setVisibility(View.GONE)
                }
            }
            // Stored after each pass so the next pass can detect the next hidden-to-shown change.
            isVisiableForLast = visible
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }


    private fun initPickView() {
        //单例进行初始化
        imagePicker = ImagePicker.getInstance()
        //设置图片加载器
        imagePicker!!.imageLoader = PicassoImageLoader()
        //显示拍照按钮
        imagePicker!!.isShowCamera = true
    }

    private fun ablumAdepterInit() {
        photoAlbumAdepter = PhotoAlbumAdepter(this, AlbumList, -1)
        AlbumManager.Builder(this)
            .setRecyclerView(rv_photo_list)
            .setAlbumList(AlbumList)
            .setBaseRecyclerViewAdapter(photoAlbumAdepter)
            .setAlbumMax(albumMax)
            .setImagePicker(imagePicker)
            .create()

    }

    /**
     * For three images the label reads "最多上传9张图片(3/9)".
     */
    private fun setTv(size: Int) {
        val countStr = "最多上传9张图片(" + size + "/9)"
        picCountNewTv.text = countStr
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // handResult applies the picker result to AlbumList and the adapter; the counter follows.
        AlbumManager.handResult(photoAlbumAdepter, AlbumList, requestCode, resultCode, data)
        setTv(AlbumList.size)

    }


    /**
     * @method######################################显示科室列表 ^_^######################################
     */
    private fun showList() {
        // options1 indexes both subjectList.data and list, which were filled in the same order, so
        // the id and the title come from the same subject.
        val pvOptions = OptionsPickerBuilder(this) { options1: Int, options2: Int, options3: Int, v: View? ->
            subjectId = subjectList!!.data[options1].id.toString()
            subjectTv.text = list[options1]

            //参数选择后回调事件
        }
            .setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A"))
            .build<Any>()
        // Passing only the first list gives a single-column picker.
        pvOptions.setPicker(list, null, null)
        pvOptions.show()

    }

    private fun initDate() {
        // The Date gives milliseconds; they are divided by 1000 for the request and passed
        // unchanged to TimeFormat for display.
        pvTime = TimePickerBuilder(this) { date, v ->
            timeShow = (date.time / 1000).toString()
            timeTv.text = TimeFormat.getTransUtils(date.time)
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleSize(20)
            .setTitleText("请选择问诊时间")
            .setOutSideCancelable(false)
            .isCyclic(true) // 是否循环滚动
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.GREEN)
            .setCancelColor(Color.GREEN)
            .setBgColor(Color.parseColor("#ffffff"))
            .setLabel("年", "月", "日", "", "", "")
            .isCenterLabel(false)
            .isDialog(false)
            .build()
    }

    private fun showTime() {
        pvTime!!.show()
    }

    /**
     * Checks the date label, then describle_content_et, then zd_content_et, each after trimming;
     * the first empty one shows its toast and returns false. Only the create path calls it.
     */
    private fun jussage(): Boolean {
        val timeStr = timeTv.text.toString()
        if (TextUtils.isEmpty(timeStr.trim())) {
            toast("请选择时间")
            return false
        }

        val describle = describle_content_et.text.toString()
        if (TextUtils.isEmpty(describle.trim())) {
            toast("请输入描述")
            return false
        }
        val zd = zd_content_et.text.toString()
        if (TextUtils.isEmpty(zd.trim())) {
            toast("请输入诊断结果")
            return false
        }
        return true
    }

    private fun getSubjectList() {
        val map = HashMap<String, String>()
        map["hos_id"] = ""
        RetrofitHelper.getInstance()
            .getSubjectList(map)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<String?> {
                override fun onSuccess(result: String?) {
                    try {
                        val gson = Gson()
                        val checkBaseBean = gson.fromJson(result, RequestBean::class.java)
                        // Parses the body once as RequestBean to read the code, and parses it into
                        // the full bean only on 200.
                        when (checkBaseBean.code) {
                            200 -> {
                                subjectList = gson.fromJson(result, SubjectListBean::class.java)
                                for (b in subjectList!!.data) {
                                    list.add(b.title)
                                }
                            }
                            else -> {
                                toast(checkBaseBean.msg)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String) {}
            }))
    }

    private fun uploadFile(file: File) {
        // Each file shows its own progress dialog, and each callback closes one.
        showProgress()
        val body = FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper.getInstance()
            .uploadFile(body)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(result: Any?) {
                    closeProgress()
                    try {
                        val gson = Gson()
                        val checkBaseBean = gson.fromJson(result.toString(), RequestBean::class.java)
                        when (checkBaseBean.code) {
                            200 -> {
                                val uploadPicBean = gson.fromJson(result.toString(), UploadPicBean::class.java)
                                // URLs are added in the order the responses arrive, not in album
                                // order.
                                uploadSuccessList.add(uploadPicBean.data.url)
                                // With three images, only the third successful response makes both
                                // sizes 3 and triggers the create. A failed upload leaves the
                                // count short, so nothing is created until save is pressed again.
                                if (AlbumList.size == uploadSuccessList.size) {
                                    createPatientResource()
                                }
                            }
                            else -> {
                                toast("上传图片失败请稍后继续")
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String) {
                    closeProgress()
                    toast(errorMsg)
                }
            }))
    }

    private fun queryPatientData(order_id: String) {
        val map = HashMap<String, String>()
        map["order_id"] = order_id
        RetrofitHelper.getInstance()
            .getCaseInfo(map)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(result: Any?) {
                    val gson = Gson()
                    val bean = gson.fromJson(result.toString(), RequestBean::class.java)
                    when (bean.code) {
                        200 -> {
                            // The body is parsed as the full bean only after the code check.
                            val orderPatientBean = gson.fromJson(result.toString(), OrderPatientBean::class.java)
                            setData(orderPatientBean)
                        }
                        else -> {
                            toast(bean.msg)
                        }
                    }
                }

                override fun onFault(errorMsg: String) {}
            }))
    }


    private fun setData(orderPatientBean: OrderPatientBean) {

        // Fields are applied in order, so an exception leaves every later field unset.
        try {
            input_age_et.setText(orderPatientBean.data.age)
            // The server returns seconds; they are multiplied by 1000 for display, and the raw
            // value is kept in timeShow so an unchanged date is sent back as is.
            timeTv.text = TimeFormat.getTransUtils(orderPatientBean.data.time.toLong() * 1000)
            timeShow = orderPatientBean.data.time
            subjectTv.text = orderPatientBean.data.dpt
            note_content_et.setText(orderPatientBean.data.remarks)
            describle_content_et.setText(orderPatientBean.data.describe)
            zd_content_et.setText(orderPatientBean.data.diagnosis)
            // Loaded images enter AlbumList as URLs, which uploadResource later recognizes by
            // their http prefix and does not upload again.
            AlbumList.addAll(orderPatientBean.data.images)
            setTv(AlbumList.size)
            photoAlbumAdepter!!.notifyDataSetChanged()
            // The record's own id, sent as "id" in the update request.
            id_2 = orderPatientBean.data.id.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * @method 编辑患者资料
     */
    private fun editPatient() {
        showProgress()
        val toStr = StringBuilder()
        // Joins the URLs with commas and drops the trailing one, so [a, b] becomes "a,b" and an
        // empty list gives an empty string.
        if (sumList.size > 0) {
            for (b in sumList) {
                toStr.append(b).append(",")
            }
            //剔除最后，
            toStr.deleteCharAt(toStr.length - 1)
        }
        // The update identifies the record by id_2 and, unlike the create request, sends no
        // order_id or ah_id.
        val jsonReqParams = JSONReqParams.construct()
            .put("id", id_2)
            .put("time", timeShow)
            .put("diagnosis", zd_content_et.text.toString().trim())
            .put("remarks", note_content_et.text.toString().trim())
            .put("images", toStr.toString())
            .put("describe", describle_content_et.text.toString().trim())
            .put("dpt", subjectTv.text.toString().trim())
            .buildRequestBody()
        RetrofitHelper.getInstance().goCaseUpdate(jsonReqParams)
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
                override fun onSuccess(result: Any) {
                    closeProgress()
                    try {
                        val gson = Gson()
                        val bean = gson.fromJson(result.toString(), RequestBean::class.java)
                        when (bean.code) {
                            200 -> {
                                // The event is posted before finish so other screens can refresh.
                                EventBus.getDefault().post(EventConfig.EDITPATIENTSUCCESS)
                                finish()
                            }
                            else -> {
                                toast(bean.msg)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        closeProgress()
                        toast(e.message)
                    }
                }

                override fun onFault(errorMsg: String) {
                    closeProgress()
                    toast(errorMsg)
                }
            }))

    }

    var localList: MutableList<String> = mutableListOf()
    var sumList: MutableList<String> = mutableListOf()
    var netList: MutableList<String> = mutableListOf()
    private fun uploadResource() {
        // All three lists are rebuilt from AlbumList on each save.
        localList.clear()
        sumList.clear()
        netList.clear()
        for (b in AlbumList) {
            // Any entry containing an http or https scheme counts as already uploaded; every other
            // entry is treated as a local file path.
            if (b.contains("https://") || b.contains("http://")) {
                //已经上传过了，网络图片
                netList.add(b)
            } else {
                localList.add(b)
            }
        }
        //网络图片先进行累加
        sumList.addAll(netList)
        // If there are no local images, the update is sent at once with only the existing URLs.
        if (localList.size <= 0) {
            editPatient()
        } else {
            for (b in localList) {
                uploadEditPic(File(b))
            }
        }

    }

    private fun uploadEditPic(file: File) {
        showProgress()
        val body = FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper.getInstance()
            .uploadFile(body)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(result: Any?) {
                    closeProgress()
                    try {
                        val gson = Gson()
                        val checkBaseBean = gson.fromJson(result.toString(), RequestBean::class.java)
                        when (checkBaseBean.code) {
                            200 -> {
                                val uploadPicBean = gson.fromJson(result.toString(), UploadPicBean::class.java)
                                // With two existing URLs and three local files, sumList reaches 5
                                // after the third successful upload and matches the AlbumList size
                                // of 5.
                                sumList.add(uploadPicBean.data.url)
                                // A failed upload keeps sumList short, so editPatient is not
                                // called until the next save rebuilds the lists and uploads again.
                                if (AlbumList.size == sumList.size) {
                                    editPatient()
                                }
                            }
                            else -> {
                                toast("上传图片失败请稍后继续")
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String) {
                    closeProgress()
                    toast(errorMsg)
                }
            }))
    }

    private fun createPatientResource() {
        showProgress()
        val toStr = StringBuilder()
        // Same comma join as in editPatient, applied to the URLs collected in create mode; with no
        // images "images" is an empty string.
        if (uploadSuccessList.size > 0) {
            for (b in uploadSuccessList) {
                toStr.append(b).append(",")
            }
            //剔除最后，
            toStr.deleteCharAt(toStr.length - 1)
        }
        // The create request links the record to the order through order_id and also sends an_id
        // as "ah_id".
        val jsonReqParams = JSONReqParams.construct()
                .put("order_id", orderId)
                .put("time", timeShow)
                .put("diagnosis", zd_content_et.text.toString().trim())
                .put("remarks", note_content_et.text.toString().trim())
                .put("images", toStr.toString())
                .put("ah_id",an_id)
                .put("describe", describle_content_et.text.toString().trim())
                .put("dpt", subjectTv.text.toString().trim())
                .buildRequestBody()

        RetrofitHelper.getInstance()
                .addWriteCaseInfo(jsonReqParams)
                .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
                    override fun onSuccess(result: Any) {
                        closeProgress()
                        try {
                            val gson = Gson()
                            val checkBaseBean = gson.fromJson(result.toString(), RequestBean::class.java)
                            when (checkBaseBean.code) {
                                200 -> {
                                    // A separate create event is posted, so listeners can tell a
                                    // new record from an edit.
                                    EventBus.getDefault().post(EventConfig.DOCTORCREATEPATIENTSUCCESS)
                                    finish()
                                }
                                else -> {
                                    toast(checkBaseBean.msg)
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String?) {
                        closeProgress()
                        toast(errorMsg)
                    }
                }))


    }
}
