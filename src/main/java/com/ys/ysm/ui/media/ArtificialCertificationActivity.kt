/*
 * Collects a name, an ID-card number, up to two album photos and one separate practice photo, then
 * submits them with the hospital and service details passed in the Intent as a doctor application.
 * The setup in beforeSetView runs in a fixed order: the picker, then the album adapter, then the
 * Intent data, because prefilling from an earlier submission needs both the adapter and
 * isRealName. On submit, local album files are uploaded first and their returned URLs are merged
 * with the existing remote URLs in list2. applyData is called only once list2 is as long as
 * AlbumList. The practice photo is uploaded as soon as it is picked, and its URL is kept in
 * practice_img.
 */
package com.ys.ysm.ui.media

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.EditText

import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.imagepicker.ImagePicker
import com.common.baselibrary.imagepicker.bean.ImageItem
import com.common.baselibrary.imagepicker.ui.ImageGridActivity
import com.common.baselibrary.request.MIMEConstant
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.FileReqParams
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.Validator
import com.ys.ysm.R
import com.ys.ysm.albumadepter.PhotoAlbumNewAdepter
import com.ys.ysm.bean.MidicalCertificationBean
import com.ys.ysm.bean.UploadPicBean
import com.ys.ysm.tool.AlbumManager
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.FileUtil
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.compresshelper.CompressHelper
import com.ys.ysm.tool.imageload.PicassoImageLoader
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.webview.WebviewKtActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_artificial_certification.*

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EventBus's MAIN thread mode means onEvent runs on the UI thread, where calling finish is
 * allowed.
 */
class ArtificialCertificationActivity : BaseActivity() {
    private var hospitalId = ""
    private var cateId = ""
    private var dptId = ""
    private var title = ""
    private var path = ""
    private var hospitalName = ""
    private var address = ""
    private var lat = ""
    private var lon = ""
    private var code = ""
    private var service_ids = ""
    private var goodsat = ""
    private var describe = ""
    private var titleImg = ""
    private var practice_img = ""
    /**
     * The two Intent extras "id_card" and "id_name" are read into id_card and id_name, but the
     * form fields are filled from the prefill data instead.
     */
    private var type = -1
    private var list: ArrayList<String> = ArrayList()
    private var list1: ArrayList<String> = ArrayList()
    private var list2: ArrayList<String> = ArrayList()
    /**
     * localList holds device paths and netList holds remote URLs; uploadResource rebuilds both on
     * every submit.
     */
    var localList: MutableList<String> = ArrayList()
    var sumList: MutableList<String> = ArrayList()
    var netList: MutableList<String> = ArrayList()

    private var midicalcertificationData: MidicalCertificationBean? = null
    private var imagePicker: ImagePicker? = null
    private var photoAlbumAdepter: PhotoAlbumNewAdepter? = null
    /**
     * Shared by reference with both the adapter and AlbumManager, so adding to it and notifying
     * the adapter updates the grid.
     */
    private val AlbumList = ArrayList<String>()
    /**
     * Passed to AlbumManager as the maximum number of album images.
     */
    private val albumMax = 2
    private var isRealName = -1
    private var id_card = ""
    private var id_name = ""
    /**
     * Tells onActivityResult that the pending result belongs to the single practice-photo picker
     * and not to the album picker.
     */
    private var isSingle = false

    override fun beforeSetView() {
        // This is read before parseIntent, because initData uses isRealName to decide whether to
        // lock the name and ID fields.
        isRealName = intent.getStringExtra("isRealName").toInt()
        id_card = intent.getStringExtra("id_card")
        id_name = intent.getStringExtra("id_name")
        initView()
        initPickView()
        ablumAdepterInit()
        parseIntent()
        setData()
        commit_check_tv.setOnClickListener {
            if (jussage()) {
                uploadResource()
            }
        }
        NewImageView.setOnClickListener {
            isSingle = true
            openAlbum()
        }
    }

    private fun openAlbum() {
        // The ImagePicker is a shared instance, so this limit stays on it until something changes
        // it.
        imagePicker!!.selectLimit = 1
        val intent1 = Intent(this, ImageGridActivity::class.java)
        // 0x1111 is the request code that onActivityResult checks before it uploads the practice
        // photo.
        startActivityForResult(intent1, 0x1111)
    }

    private fun initPickView() {
        imagePicker = ImagePicker.getInstance()
        imagePicker!!.setImageLoader(PicassoImageLoader())
        imagePicker!!.isShowCamera = true
        imagePicker!!.isCrop = false
    }

    private fun ablumAdepterInit() {
        // The last argument is -1, passed as it stands to the adapter.
        photoAlbumAdepter = PhotoAlbumNewAdepter(
            this, AlbumList, -1
        )

        AlbumManager.Builder(this)
            .setRecyclerView(rv_athor_list)
            .setAlbumList(AlbumList)
            .setBaseRecyclerViewAdapter(photoAlbumAdepter)
            .setAlbumMax(albumMax)
            .setImagePicker(imagePicker)
            .create()
    }

    /**
     * The "data" extra is read only when a "state" extra is present, which is the case of editing
     * an earlier submission; all other fields are always read from string extras.
     */
    private fun parseIntent() {
        if (intent.getStringExtra("state") != null) {
            midicalcertificationData =
                intent.getSerializableExtra("data") as MidicalCertificationBean?
            initData(midicalcertificationData)
        }
        hospitalId = intent.getStringExtra("hospitalId")
        cateId = intent.getStringExtra("cate_id")
        dptId = intent.getStringExtra("dptId")
        title = intent.getStringExtra("title")
        goodsat = intent.getStringExtra("goodsat")
        path = intent.getStringExtra("path")
        hospitalName = intent.getStringExtra("hospitalName")
        address = intent.getStringExtra("address")
        lat = intent.getStringExtra("lat")
        lon = intent.getStringExtra("lon")
        code = intent.getStringExtra("code")
        service_ids = intent.getStringExtra("service_ids")
        describe = intent.getStringExtra("describe")
    }

    /**
     * This must run after ablumAdepterInit, because it calls notifyDataSetChanged on the adapter
     * through !!.
     */
    private fun initData(midicalcertificationData: MidicalCertificationBean?) {
        user_name_et.setText(midicalcertificationData!!.data.name)
        idcardEt.setText(midicalcertificationData.data.id_card)
        // When isRealName is 2, the prefilled name and ID card are made read-only.
        if (isRealName == 2) {
            setDefault(user_name_et)
            setDefault(idcardEt)
        }
        practice_img = midicalcertificationData.data.practice_img
        ImageUtil.loadImageMemory(BaseApplication.context,practice_img,NewImageView)
        if (!TextUtils.isEmpty(midicalcertificationData.data.title_img)) {
            val img = midicalcertificationData.data.title_img
            // title_img is stored comma-separated, so "u1,u2" becomes two album entries.
            val list = img.split(",")
            if (list.isNotEmpty()) {
                val toMutableList = list.toMutableList()
                AlbumList.addAll(toMutableList)
                photoAlbumAdepter!!.notifyDataSetChanged()
            }
        }

    }

    private fun uploadResource() {
        //先上传图片得到地址
        localList.clear();
        sumList.clear();
        netList.clear();
        list2.clear();
        for (sumLists in AlbumList) {
            if (!sumLists.contains("https://") && !sumLists.contains("http://")) {
                localList.add(sumLists)
            } else {
                netList.add(sumLists)
            }
        }
        list2.addAll(netList)
        // When there is nothing local to upload, the request is sent straight away with only the
        // remote URLs.
        if (localList.size <= 0) {
            applyData()
        } else {
            for (s in localList) {
                // All uploads start at once, each with its own request. The URLs go into list2 in
                // the order their responses arrive.
                uploadEditPic(File(s))
            }
        }
    }

    private fun uploadEditPic(
        file: File
    ) {
        showProgress()
        val requestBody: RequestBody =
            FileReqParams.create(file, MIMEConstant.Image.mime)
        val flowable = RetrofitHelper.getInstance()
            .uploadFile(requestBody)
        flowable.subscribe(BaseObserver(this@ArtificialCertificationActivity, true, object : ResponseCallBack<Any> {
            override fun onSuccess(t: Any) {
                closeProgress()
                try {
                    val requestBean: RequestBean = Gson().fromJson(t.toString(), RequestBean::class.java)
                    if (requestBean.code == 200) {
                        val uploadPicBean: UploadPicBean =
                            Gson().fromJson(t.toString(), UploadPicBean::class.java)
                        list2.add(uploadPicBean.data.url)
                        // This works as a completion counter. In the example above, the upload of
                        // b.jpg brings list2 to 2, which equals AlbumList.size, so applyData runs.
                        // If any upload fails, the sizes never match and nothing is submitted.
                        if (AlbumList.size == list2.size) applyData()
                    } else {
                        // This response is treated as successful only if the code field of the
                        // parsed body is 200; the URL comes from a second parse into
                        // UploadPicBean.
                        toast("上传图片失败请稍后继续")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFault(errorMsg: String) {
                closeProgress()
                toast(errorMsg)
            }
        }))
    }

    private fun initView() {
        //深色的状态栏 0.2f 字体是黑色的
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
            .init()
        // Tapping the consent text opens the agreement page in the in-app web view.
        text_new_tv.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WebviewKtActivity::class.java
                )
                    .putExtra("url", "https://h5.provider.example/publish/enter_protocol.html")
                    .putExtra("title", "入驻协议")
            )
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast: name not blank, ID not
     * blank, ID valid by Validator.isIDCard, and at least one album image. Whitespace is trimmed
     * as every character at or below a space.
     */
    private fun jussage(): Boolean {
        val trim = user_name_et.text.toString()
        if (TextUtils.isEmpty(trim.trim { it <= ' ' })) {
            toast("请填写你的姓名")
            return false
        }
        val trim1 = idcardEt.text.toString()
        if (TextUtils.isEmpty(trim1.trim { it <= ' ' })) {
            toast("请填写您的身份证")
            return false
        }
        val trim2 = idcardEt.text.toString()
        if (!Validator.isIDCard(trim2.trim { it <= ' ' })) {
            toast("身份证不合法")
            return false
        }
        if (AlbumList.size <= 0) {
            toast("请上传证件照")
            return false
        }
        return true
    }

    /**
     * Every field except name, id_card, title_img and practice_img comes straight from the Intent
     * extras read in parseIntent.
     */
    private fun applyData() {
        showProgress()
        val requestReq: JSONReqParams = JSONReqParams.construct()
        requestReq.put("cate_id", cateId)
        requestReq.put("path", path)
        requestReq.put("title", title)
        val trim = user_name_et.text.toString()
        requestReq.put("name", trim.trim { it <= ' ' })
        val trim1 = idcardEt.text.toString()
        requestReq.put("id_card", trim1.trim { it <= ' ' })
        requestReq.put("hospital_name", hospitalName)
        requestReq.put("hospital_id", hospitalId)
        requestReq.put("dpt_id", dptId)
        requestReq.put("service_ids", service_ids)
        requestReq.put("longitude", lon)
        requestReq.put("latitude", lat)
        requestReq.put("address", address)
        requestReq.put("citycode", code)
        requestReq.put("describe", describe)
        titleImg = ""
        // The URLs are joined with commas and the trailing comma is dropped: [u1, u2] gives
        // "u1,u2,", which becomes "u1,u2". An empty list2 sends an empty string.
        if (list2.size > 0) {
            for (i in list2) {
                titleImg += "$i,"
            }
            titleImg = titleImg.substring(0, titleImg.length - 1)
        }
        requestReq.put("title_img", titleImg)
        requestReq.put("practice_img", practice_img)
        RetrofitHelper.getInstance().applyDoctor(requestReq.buildRequestBody())
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
                override fun onSuccess(o: Any) {
                    closeProgress()
                    try {
                        val requestbean: RequestBean =
                            Gson().fromJson(o.toString(), RequestBean::class.java)
                        // A non-200 code keeps the screen open and shows the server's message.
                        if (requestbean.code != 200) {
                            toast(requestbean.msg)
                            return
                        }
                        // This event is also received by this activity's own onEvent, and by any
                        // other subscriber that finishes on it.
                        EventBus.getDefault().post(EventConfig.APPLYARTFICIALATION)
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // A transport failure only closes the progress dialog; no message is shown here.
                override fun onFault(errorMsg: String) {
                    closeProgress()
                }
            }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        // The check compares by identity with the single EventConfig constant.
        if (event === EventConfig.APPLYARTFICIALATION) {
            finish()
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_artificial_certification
    }

    /**
     * Removing the key listener and focusability makes the EditText read-only while it still shows
     * its text.
     */
    private fun setDefault(user_name_tv: EditText) {
        user_name_tv.isFocusableInTouchMode = false
        user_name_tv.keyListener = null
        user_name_tv.isClickable = false
        user_name_tv.isFocusable = false
    }

    /**
     * Colours the agreement name in the consent text.
     */
    private fun setData() {
        val spanString =
            SpannableString("本人已阅读并同意《入驻协议》")
        val span = ForegroundColorSpan(Color.parseColor("#FF11C86A"))
        // Offsets 9 to 14, end exclusive, run from just after the opening bracket to the end of
        // the 14-character text.
        spanString.setSpan(span, 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (text_new_tv).text = spanString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is reset first, so the next result goes to AlbumManager unless the
        // practice-photo picker is opened again.
        if (isSingle) {
            isSingle = false
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    // The first read only checks that some items came back; the list is read again
                    // below with its element type.
                    val ss = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<*>
                    if (ss.size <= 0) return
                    if (requestCode == 0x1111) {
                        //添加图片返回
                        val imageItem =
                            data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>?
                        if (null != imageItem) {
                            var newFile = ""
                            // For each item, small files (FileUtil.getFileSize below 500) and .gif
                            // paths keep the original file, and all other files are compressed to
                            // a new file. Only the last item's result stays in newFile.
                            for (item in imageItem) {
                                val fileSize = FileUtil.getFileSize(item.path)
                                if (fileSize < 500) {
                                    newFile = item.path
                                } else {
                                    if (item.path.contains(".gif")) {
                                        newFile = item.path
                                    } else {
                                        newFile =
                                            CompressHelper.getDefault(BaseApplication.context)
                                                .compressToFile(File(item.path)).absolutePath
                                    }
                                }
                            }
                            // An upload happens only when exactly one item came back, which
                            // matches the selectLimit of 1 set in openAlbum.
                            if (imageItem.size == 1) {
                                uploadFile(
                                    File(newFile)
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Album picks and removals are handled by AlbumManager, which updates AlbumList and
            // the adapter.
            AlbumManager.handResult(photoAlbumAdepter, AlbumList, requestCode, resultCode, data)
        }
    }

    /**
     * This differs from uploadEditPic: it shows no progress dialog, and on success it replaces
     * practice_img and shows the new image instead of adding to list2.
     */
    private fun uploadFile(filedata: File) {
        val requestBody: RequestBody =
            FileReqParams.create(filedata, MIMEConstant.Image.mime)
        val flowable = RetrofitHelper.getInstance()
            .uploadFile(requestBody)
        flowable.subscribe(BaseObserver(this@ArtificialCertificationActivity, true, object : ResponseCallBack<Any> {
            override fun onSuccess(t: Any) {
                try {
                    val requestBean: RequestBean = Gson().fromJson(t.toString(), RequestBean::class.java)
                    if (requestBean.code == 200) {
                        val uploadPicBean: UploadPicBean =
                            Gson().fromJson(t.toString(), UploadPicBean::class.java)
                        practice_img = uploadPicBean.data.url
                        ImageUtil.loadImageMemory(BaseApplication.context,practice_img,NewImageView)
                    } else {
                        toast("上传图片失败请稍后继续")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFault(errorMsg: String) {
                toast(errorMsg)
            }
        }))
    }
}
