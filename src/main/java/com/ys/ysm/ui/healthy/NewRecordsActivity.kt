/*
 * Drives a screen that creates, edits or shows one health record for the location id passed in the
 * intent. The intent extras pick the mode. With "type", a HealthyPatientBean fills the form and
 * enables edit and delete. With "query", the form is read-only. With neither, the form starts
 * blank for creation. Saving checks the fields, then uploads each local image in its own request
 * and collects the returned URLs. Once the number of collected URLs equals the album size, the
 * record is sent with the URLs joined by commas. A successful create, edit or delete posts an
 * EventBus event and closes the screen.
 */
package com.ys.ysm.ui.healthy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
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
import com.ys.ysm.bean.HealthyPatientBean
import com.ys.ysm.bean.SubjectListBean
import com.ys.ysm.bean.UploadPicBean
import com.ys.ysm.tool.AlbumManager
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.imageload.PicassoImageLoader
import com.ys.ysm.tool.interceptor.RetrofitHelper

import java.io.File
import java.util.Date

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Also acts as the focus listener for the three text fields, so that a first focus clears
 * logoShow.
 */
class NewRecordsActivity : BaseActivity(), View.OnFocusChangeListener {

    /**
     * Built once in initDate and reused on every tap of the time row.
     */
    private var pvTime: TimePickerView? = null
    private var photoAlbumAdepter: PhotoAlbumAdepter? = null
    /**
     * The same list instance is handed to the adapter and to AlbumManager, so their changes show
     * up here. It can hold local file paths or server URLs.
     */
    private val AlbumList: ArrayList<String> = arrayListOf()
    private var imagePicker: ImagePicker? = null
    /**
     * Matches the fixed "/9" in the text that setTv builds.
     */
    private val albumMax = 9
    private var healthData:HealthyPatientBean?=null
    /**
     * Parsed response whose data entries line up by index with the titles in list, so one picker
     * index selects from both.
     */
    private var subjectList: SubjectListBean? = null
    /**
     * Subject titles fed to the options picker. They are added in the same order as
     * subjectList.data.
     */
    private var list: MutableList<String> = mutableListOf()
    /**
     * Id of the chosen subject, read from subjectList.data at the picker index.
     */
    private var subjectId: String = ""
    /**
     * Visit time as Unix seconds in string form. It comes from the time picker or, in edit mode,
     * from the loaded record, and is sent as "time".
     */
    private var timeShow: String = ""
    /**
     * Sent as "ah_id" on create and edit.
     */
    private var  locationId:String =""
    /**
     * Create mode only: image URLs returned by uploads, in the order the responses arrive.
     */
    private var uploadSuccessList:MutableList<String> = mutableListOf()
    /**
     * Id of the record being edited or deleted, taken from the "editId" extra.
     */
    private var listId:String=""
    /**
     * Starts true. The first focus on any of the three text fields sets it to false.
     */
    var logoShow:Boolean = true

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_new_records
    }

    /**
     * Order matters here. ablumAdepterInit must run before setDataIntent, which calls
     * photoAlbumAdepter!!.notifyDataSetChanged. initDate must run before any tap can reach
     * showTime. Reading "id" with !! throws if that extra is missing.
     */
    override fun beforeSetView() {
        initView()
        initPickView()
        ablumAdepterInit()
        initDate()
        getSubjectList()
        locationId =  intent.getStringExtra("id")!!
        setDataIntent()
        queryData()
        setEditTextOnClickListener()

    }

    /**
     * Read-only mode hides the save row and ll_fish and locks the three text fields. Picking
     * images is handled by the AlbumManager setup, and each click handler also returns early in
     * this mode.
     */
    private fun queryData(){
        if(intent.getStringExtra("query")!=null){
            findViewById<LinearLayout>(R.id.ll_fish).visibility = View.GONE
            findViewById<TextView>(R.id.save_tv).visibility = View.GONE
            setDefault(findViewById<EditText>(R.id.note_content_et))
            setDefault(findViewById<EditText>(R.id.describle_content_et))
            setDefault(findViewById<EditText>(R.id.zd_content_et))
        }
    }

    /**
     * Clearing keyListener and focusability stops both typing and the cursor, so the field just
     * shows its text.
     */
    private fun setDefault(view:EditText){
        view.isFocusableInTouchMode = false
        view.keyListener = null
        view.isClickable = false
        view.isFocusable = false
    }

    /**
     * Edit mode copies the record into the form. The stored time is in seconds, so it is
     * multiplied by 1000 before formatting; for example "1500" becomes 1,500,000 ms. Any
     * exception, such as a missing "editId" or a bad time string, is only printed. That can leave
     * the form partly filled.
     */
    private fun setDataIntent() {
        try {
            if(intent.getStringExtra("type")!=null){
                healthData = intent.getSerializableExtra("data") as HealthyPatientBean?
                findViewById<TextView>(R.id.subjectTv).text= healthData!!.dpt
                val time = healthData!!.time.toLong()
                findViewById<TextView>(R.id.timeTv).text= TimeFormat.getTransUtils(healthData!!.time.toLong()*1000)
                findViewById<TextView>(R.id.subjectTv).text= healthData!!.dpt
                findViewById<EditText>(R.id.note_content_et).setText(healthData!!.remarks)
                findViewById<EditText>(R.id.describle_content_et).setText(healthData!!.describe)
                // Images from the record are server URLs. uploadResource later tells them apart
                // from local picks by the http prefix.
                AlbumList.addAll(healthData!!.images)
                setTv(AlbumList.size)
                photoAlbumAdepter!!.notifyDataSetChanged()
                findViewById<EditText>(R.id.zd_content_et).setText(healthData!!.diagnosis)
                locationId =  intent.getStringExtra("id")!!
                listId = intent.getStringExtra("editId")!!
                timeShow = healthData!!.time
                // ll_more is the delete trigger. It is shown only when editing an existing record.
                findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btn_right).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btn_right).setImageResource(R.drawable.delete_every)
            }else{
                // Create mode hides ll_fish.
                findViewById<LinearLayout>(R.id.ll_fish).visibility = View.GONE
            }
          }catch (e:Exception){
              e.printStackTrace()
        }
    }

    /**
     * For example, 3 images gives "(3/9)" at the end of the label.
     */
    private fun setTv(count:Int){
        findViewById<TextView>(R.id.picCountTv).text = "最多上传9张图片($count/9)"
    }

    /**
     * Confirming runs delCase. Cancelling just closes the dialog. On a failed delete the dialog
     * stays open.
     */
    private fun delete(context: Context,caseId:String) {
        var commonDialog = CommonDialog(context, "是否删除该记录?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun sure() {
                delCase(caseId,commonDialog)
            }
            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * The response body is parsed as RequestBean. Code 200 counts as success; any other code shows
     * the server message. A transport fault only hides the progress view.
     */
    private fun delCase( id: String, dialog: CommonDialog) {
        showProgress()
        val query = HashMap<String, String>()
        query["id"] = id
        RetrofitHelper.getInstance().del_case(query).subscribe(
            BaseObserver(
                this,
                false,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any) {
                        closeProgress()
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                            } else {
                                dialog.dismiss()
                                EventBus.getDefault().post(EventConfig.DELCASESUCCESS)
                                finish()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String) {
                        closeProgress()
                    }
                })
        )
    }

    /**
     * Each click handler checks the "query" extra again, so in read-only mode taps do nothing.
     */
    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        findViewById<TextView>(R.id.title_text).text = "健康记录"
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.save_tv).setOnClickListener {
            if(intent.getStringExtra("query")!=null) return@setOnClickListener
            // After validation, edit mode goes through uploadResource. Create mode with no images
            // sends the record at once. Otherwise every album entry is uploaded, and the last
            // upload to finish triggers createCase(true).
            if (jussage()) {
                if(intent.getStringExtra("type")!=null){
                    uploadResource()
                }else{
                    if(AlbumList.size<=0){
                        createCase(false)
                    }else{
                        // Cleared so that URLs from an earlier save attempt don't push the count
                        // to AlbumList.size too early.
                        uploadSuccessList.clear()
                        AlbumList.forEach {
                            uploadFile(File(it))
                        }
                    }
                }
            }
        }
        findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
            if(intent.getStringExtra("query")!=null) return@setOnClickListener
            delete(this,listId!!)
        }
        findViewById<RelativeLayout>(R.id.timeRela).setOnClickListener {
            if(intent.getStringExtra("query")!=null) return@setOnClickListener
            showTime()
        }

        findViewById<RelativeLayout>(R.id.subjectRela).setOnClickListener {
            if(intent.getStringExtra("query")!=null) return@setOnClickListener
            // The subject list loads on its own request, so the picker is blocked until titles
            // have arrived.
            if (subjectList == null || list.size <= 0) {
                toast("数据异常")
            } else {
                showList()
            }
        }
    }

    private fun setEditTextOnClickListener(){
        findViewById<EditText>(R.id.note_content_et).setOnFocusChangeListener(this)
        findViewById<EditText>(R.id.describle_content_et).setOnFocusChangeListener(this)
        findViewById<EditText>(R.id.zd_content_et).setOnFocusChangeListener(this)
    }



    /**
     * Sets up the shared ImagePicker instance with a Picasso loader and the camera entry.
     * AlbumManager receives it later.
     */
    private fun initPickView() {
        imagePicker = ImagePicker.getInstance()
        imagePicker!!.imageLoader = PicassoImageLoader() //设置图片加载器
        imagePicker!!.isShowCamera = true
    }

    /**
     * Both branches build the same AlbumManager setup. Read-only mode adds a type value as well.
     */
    private fun ablumAdepterInit(){
        photoAlbumAdepter = PhotoAlbumAdepter(this, AlbumList, -1)
         if(intent.getStringExtra("query")!=null){
             AlbumManager.Builder(this)
                 .setRecyclerView(findViewById<RecyclerView>(R.id.rv_photo_list))
                 .setAlbumList(AlbumList)
                 .setBaseRecyclerViewAdapter(photoAlbumAdepter!!)
                 .setAlbumMax(albumMax)
                 .setType("111")
                 .setImagePicker(imagePicker)
                 .create()
         }else{
             AlbumManager.Builder(this)
                 .setRecyclerView(findViewById<RecyclerView>(R.id.rv_photo_list))
                 .setAlbumList(AlbumList)
                 .setBaseRecyclerViewAdapter(photoAlbumAdepter!!)
                 .setAlbumMax(albumMax)
                 .setImagePicker(imagePicker)
                 .create()
         }

    }

    /**
     * AlbumManager merges the picker result into AlbumList and updates the adapter. The count
     * label is then refreshed from the new size.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AlbumManager.handResult(photoAlbumAdepter, AlbumList, requestCode, resultCode, data)
        setTv(AlbumList.size)
    }

    /**
     * options1 indexes both list and subjectList.data. This works because getSubjectList fills
     * list in the same order as data.
     */
    private fun showList() {
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, option3, v ->
            subjectId = subjectList!!.data[options1].id.toString()
            findViewById<TextView>(R.id.subjectTv).text = list[options1]
        })
            .setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A"))
            .build<String>()
        pvOptions.setPicker(list, null, null)
        pvOptions.show()
    }


    /**
     * The picker shows only year, month and day. timeShow keeps whole seconds, for example
     * 1,500,000 ms becomes "1500". The label is formatted from the millisecond value.
     */
    private fun initDate() {
        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                timeShow = (date!!.time/1000).toString()
                findViewById<TextView>(R.id.timeTv).text = TimeFormat.getTransUtils(date!!.time)
            }
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setTitleSize(20) //标题文字大小
            .setTitleText("请选择问诊时间") //标题文字内容
            .setOutSideCancelable(false) //点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(true) //是否循环滚动
            .setTitleColor(Color.BLACK) //标题文字颜色
            .setSubmitColor(Color.GREEN) //确定按钮文字颜色
            .setCancelColor(Color.GREEN) //取消按钮文字颜色
            .setBgColor(Color.parseColor("#ffffff")) //滚轮背景颜色
            .setLabel("年", "月", "日", "", "", "") //设置空字符串以隐藏单位提示   hide label
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(false) //是否显示为对话框样式
            .build()
    }

    private fun showTime() {
        pvTime!!.show()
    }


    /**
     * Stops at the first blank field after trimming and shows a toast for it: time, then
     * description, then diagnosis. Subject and notes are not checked.
     */
    private fun jussage(): Boolean {
        val timeTv = findViewById<TextView>(R.id.timeTv).text.toString()
        if (TextUtils.isEmpty(timeTv.trim())) {
            toast("请选择时间")
            return false
        }
        val describleContentEt = findViewById<EditText>(R.id.describle_content_et).text.toString() //描述
        if (TextUtils.isEmpty(describleContentEt.trim())) {
            toast("请输入描述")
            return false
        }
        val zdContentEt = findViewById<EditText>(R.id.zd_content_et).text.toString() //诊断
        if (TextUtils.isEmpty(zdContentEt.trim())) {
            toast("请输入诊断结果")
            return false
        }

        return true
    }

    /**
     * On success, every subject title is appended to list in server order. A non-200 code shows
     * the message. Parse errors are printed, and faults are ignored, so list can stay empty.
     */
    private fun getSubjectList() {
        val query = HashMap<String, String>()
        query["hos_id"] = ""
        RetrofitHelper.getInstance().getSubjectList(query).subscribe(
            BaseObserver(
                this,
                true,
                object : ResponseCallBack<String> {
                    override fun onSuccess(t: String) {
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                            } else {
                                // The same JSON text is parsed a second time, now into the typed
                                // bean.
                                subjectList =
                                    Gson().fromJson(t.toString(), SubjectListBean::class.java)
                                subjectList!!.data.forEach {
                                    list.add(it.title)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String) {
                    }
                })
        )
    }

    /**
     * Builds the JSON body from the current form. When isUpload is false, "images" is sent as an
     * empty string.
     */
    private fun createCase(isUpload:Boolean) {
        showProgress()
        var uploadPics = ""
        if(isUpload){
            uploadSuccessList.forEach{
                uploadPics += "$it,"
            }
            // Drops the trailing comma: ["a","b"] gives "a,b," and then "a,b". isUpload is only
            // true after at least one URL was added, so the string is never empty here.
            uploadPics = uploadPics.substring(0,uploadPics.length-1)
        }

        val params = JSONReqParams.construct()
            .put("dpt", findViewById<TextView>(R.id.subjectTv).text.toString().trim())
            .put("ah_id", locationId)
            .put("remarks", findViewById<EditText>(R.id.note_content_et).text.toString().trim())
            .put("describe", findViewById<EditText>(R.id.describle_content_et).text.toString().trim())
            .put("images",uploadPics)
            .put("diagnosis", findViewById<EditText>(R.id.zd_content_et).text.toString().trim())
            .put("time",timeShow).buildRequestBody()
        RetrofitHelper.getInstance().createCase(params).subscribe(
            BaseObserver(
                this,
                false,
                object :
                    ResponseCallBack<Any> {
                    override fun onSuccess(t: Any) {
                        closeProgress()
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                            } else {
                                EventBus.getDefault().post(EventConfig.ADDBINGLISUCCESS)
                                finish()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String) {
                        closeProgress()
                    }
                })
        )
    }

    /**
     * Each file goes in its own request, so several run at once. Each success adds one URL. A
     * failed upload adds nothing, so the count never reaches AlbumList.size and createCase is not
     * called.
     */
    private fun uploadFile(file: File) {
        showProgress()
        val request: RequestBody =
            FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper.getInstance().uploadFile(request).subscribe(
            BaseObserver(
                this,
                true,
                object :
                    ResponseCallBack<Any> {
                    override fun onSuccess(t: Any) {
                        closeProgress()
                        try {
                            val bean = Gson().fromJson(t!!.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast("上传图片失败请稍后继续")
                            } else {
                                val list = Gson().fromJson(t.toString(),UploadPicBean::class.java)
                                uploadSuccessList.add(list!!.data!!.url)
                                // Only the response that brings the count level with the album
                                // sends the record.
                                if(AlbumList.size ==uploadSuccessList.size){
                                    createCase(true)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String) {
                        closeProgress()
                        toast(errorMsg)
                    }
                })
        )
    }

    /**
     * Joins sumList the same way createCase joins its URLs. An empty sumList sends "images" as "".
     * The "id" field tells the server which record to update.
     */
    private fun editPatient() {
        showProgress()
        var sumPics =""
        if(sumList!!.size>0){
            sumList!!.forEach{
                sumPics  += "$it,"
            }
            sumPics  = sumPics.substring(0,sumPics.length-1)
        }
        val params = JSONReqParams.construct()
            .put("dpt", findViewById<TextView>(R.id.subjectTv).text.toString().trim())
            .put("ah_id", locationId)
            .put("id", listId)
            .put("remarks", findViewById<EditText>(R.id.note_content_et).text.toString().trim())
            .put("describe", findViewById<EditText>(R.id.describle_content_et).text.toString().trim())
            .put("images",sumPics)
            .put("diagnosis", findViewById<EditText>(R.id.zd_content_et).text.toString().trim())
            .put("time",timeShow).buildRequestBody()
        RetrofitHelper.getInstance().EditCase(params).subscribe(
            BaseObserver(
                this,
                false,
                object :
                    ResponseCallBack<Any> {
                    override fun onSuccess(t: Any) {
                        closeProgress()
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                            } else {
                                EventBus.getDefault().post(EventConfig.EDITCASENEWSUCCESS)
                                finish()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String) {
                        closeProgress()
                    }
                })
        )
    }

    /**
     * Used while saving an edit. localList holds new file paths, netList holds URLs already on the
     * server, and sumList holds the final URL list that is sent.
     */
    var localList:MutableList<String> = mutableListOf()
    var netList:MutableList<String> = mutableListOf()
    var sumList:MutableList<String> = mutableListOf()
    /**
     * Splits AlbumList by whether an entry contains an http or https prefix. Kept URLs go into
     * sumList first so they count toward the total. Example: 2 URLs and 1 new photo give sumList
     * size 2; after one upload it is 3, which equals AlbumList.size, so editPatient runs.
     */
    private fun uploadResource(){
        localList.clear()
        sumList.clear()
        netList.clear()
        AlbumList.forEach{
            if( it.contains("https://") || it.contains("http://")){
                netList.add(it)
            }else{
                localList.add(it)
            }
        }
        sumList!!.addAll(netList)
        // With nothing new to upload, the edit is sent at once with the kept URLs.
        if(localList.size<=0){
            editPatient()
        }else{
            localList.forEach{
                uploadEditPic(File(it))
            }
        }
    }

    /**
     * Same as uploadFile, but results go into sumList, which may already hold kept URLs. The edit
     * is sent once its size equals AlbumList.size.
     */
    private fun uploadEditPic(file: File) {
        showProgress()
        val request: RequestBody =
            FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper.getInstance().uploadFile(request).subscribe(
            BaseObserver(
                this,
                true,
                object :
                    ResponseCallBack<Any> {
                    override fun onSuccess(t: Any) {
                        closeProgress()
                        try {
                            val bean = Gson().fromJson(t!!.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast("上传图片失败请稍后继续")
                            } else {
                                val list = Gson().fromJson(t.toString(),UploadPicBean::class.java)
                                sumList!!.add(list!!.data!!.url)
                                if(AlbumList.size ==sumList!!.size){
                                    editPatient()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String) {
                        closeProgress()
                        toast(errorMsg)
                    }
                })
        )
    }



    /**
     * All three fields share one rule: the first focus gained on any of them sets logoShow to
     * false, and later focus changes do nothing.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v!!.id) {
            R.id.note_content_et -> {
                if(hasFocus && logoShow){
                    logoShow = false
                }

            }
            R.id.describle_content_et -> {
                if(hasFocus && logoShow){
                    logoShow = false
                }
            }
            R.id.zd_content_et -> {
                if(hasFocus && logoShow){
                    logoShow = false
                }
            }
        }
    }


    /**
     * Values are fractions of the view's own size. For example, fromY 0 to toY 1 slides the view
     * down by its full height over 250 ms.
     */
    fun moveToView(
        fromXValue: Float, toXValue: Float, fromYValue: Float, toYValue: Float
    ): TranslateAnimation {
        val mHiddenAction = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromXValue,
            Animation.RELATIVE_TO_SELF, toXValue,
            Animation.RELATIVE_TO_SELF, fromYValue,
            Animation.RELATIVE_TO_SELF, toYValue
        )
        mHiddenAction.setDuration(250)
        return mHiddenAction
    }

}
