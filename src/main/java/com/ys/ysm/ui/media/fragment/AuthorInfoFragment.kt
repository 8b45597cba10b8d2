/*
 * Collects two kinds of images for a profile form. The first is a single image shown in
 * athoerNewImageView and uploaded to the server; the second is an album of local paths shown in a
 * RecyclerView through AlbumManager. Both use the shared ImagePicker instance and request code
 * 4369. The isSingle flag, set when the single-image view is tapped, decides which branch of
 * onActivityResult handles a result. setData fills both from a PersonDoctorInfoBean, and the host
 * reads the current state back as a map through getUpload; init must run before setData because
 * initData uses the adapter.
 */
package com.ys.ysm.ui.media.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View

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
import com.ys.commontools.tools.RoundAngleImageView
import com.ys.ysm.R
import com.ys.ysm.albumadepter.PhotoAlbumNewAdepter
import com.ys.ysm.bean.PersonDoctorInfoBean
import com.ys.ysm.bean.UploadPicBean
import com.ys.ysm.tool.AlbumManager
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.FileUtil
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.compresshelper.CompressHelper
import com.ys.ysm.tool.imageload.PicassoImageLoader
import com.ys.ysm.tool.interceptor.RetrofitHelper

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class AuthorInfoFragment: BaseFragment() {
    /**
     * Comes from ImagePicker.getInstance and is configured in initPickView; openAlbum sets its
     * selectLimit to 1.
     */
    private var imagePicker: ImagePicker? = null
    /**
     * Set to true only when the single-image view launches the picker, and cleared as soon as the
     * next result arrives.
     */
    private var isSingle: Boolean = false

    private var photoAlbumAdepter: PhotoAlbumNewAdepter? = null
    private var type = -1
    private var list = arrayListOf<String>()
    /**
     * The same list instance is handed to the adapter and to AlbumManager, so adding to it and
     * then calling notifyDataSetChanged updates the grid.
     */
    private var AlbumList = arrayListOf<String>()
    /**
     * Passed to AlbumManager as the album limit; the result handler below does not check it.
     */
    private val albumMax = 2
    /**
     * Holds the single image's URL, either from practice_img in setData or from a successful
     * upload, and is returned under "img".
     */
    private var image =""

    companion object{
        @JvmStatic
        fun getInstance(): AuthorInfoFragment {
            return AuthorInfoFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_base_info_layout
    }

    override fun init(view: View?) {
        // The picker is set up before the adapter because AlbumManager is given the imagePicker
        // instance.
        initPickView()
        ablumAdepterInit()
        (this.view?.findViewById<View>(R.id.athoerNewImageView) as RoundAngleImageView).setOnClickListener {
            isSingle = true
            openAlbum()
        }

    }

    private fun openAlbum() {
        imagePicker!!.selectLimit = 1
        val intent = Intent(activity, ImageGridActivity::class.java)
        startActivityForResult(intent, 4369);
    }
    private fun initPickView() {
        imagePicker = ImagePicker.getInstance()
        imagePicker!!.imageLoader = PicassoImageLoader()
        imagePicker!!.isShowCamera = true
        imagePicker!!.isCrop = false
    }
    private fun ablumAdepterInit() {
        photoAlbumAdepter = PhotoAlbumNewAdepter(activity, AlbumList,-1)
        AlbumManager.Builder(activity)
            .setRecyclerView(view?.findViewById(R.id.rv_athor1_list))
            .setAlbumList(AlbumList)
            .setBaseRecyclerViewAdapter(photoAlbumAdepter)
            .setAlbumMax(albumMax)
            .setImagePicker(imagePicker)
            .create()
    }
    /**
     * Joins the album entries with commas, so ["a","b"] becomes "a,b" and an empty album becomes
     * "". The joined album goes under "practice_img" and the single image under "img".
     */
    fun getUpload(): HashMap<String, String> {
        val size = AlbumList.size
        var practiceImages = ""
        if (size > 0) {
            for (item in AlbumList) {
                practiceImages = practiceImages + item + ","
            }
            // Drops the trailing comma that the loop leaves after the last entry.
            practiceImages = practiceImages.substring(0, practiceImages.length - 1)
        }
        val map = HashMap<String, String>()
        map["practice_img"] = practiceImages
        map["img"] = image
        return map
    }
    fun setData(doctorAppApplyInfo: PersonDoctorInfoBean) {
        initData(doctorAppApplyInfo)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isSingle) {
            // The flag is reset first, so any later result falls to the album branch unless the
            // single view is tapped again.
            isSingle =false
            // RESULT_CODE_ITEMS is the result code the picker returns with chosen items.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                val serializableExtra =
                    data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                // An empty selection changes nothing.
                if (serializableExtra.size <= 0) {
                    return
                }
                if (requestCode == 4369) {
                    var imgPath = ""
                    val list =
                        data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                    // Only the last item's path is kept. A file whose FileUtil size is below 500,
                    // or any path containing ".gif", is used as is; every other file is compressed
                    // by CompressHelper and the new file's path is used instead.
                    for (image in list) {
                        if (FileUtil.getFileSize(image.path) < 500) {
                            imgPath = image.path
                        } else if (image.path.contains(".gif")) {
                            imgPath = image.path
                        } else {
                            val newFile = CompressHelper.getDefault(BaseApplication.context).compressToFile(File(image.path))
                            imgPath = newFile.absolutePath
                        }
                    }
                    // The upload runs only when exactly one item came back.
                    if (list.size == 1) {
                        val file = File(imgPath)
                        uploadFile(file)
                    }
                }
            }
        }else{
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                val serializableExtra =
                    data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                if (serializableExtra.size <= 0) {
                    return
                }
                if (requestCode == 4369) {
                    // Each picked item goes through the same size, gif and compression rule and is
                    // appended to the album, adding to any entries already there.
                    for (image in data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>) {
                        if (FileUtil.getFileSize(image.path) < 500) {
                            AlbumList.add(image.path)
                        } else if (image.path.contains(".gif")) {
                            AlbumList.add(image.path)
                        } else {
                            val newFile =
                                CompressHelper.getDefault(BaseApplication.context).compressToFile(File(image.path))
                            AlbumList.add(newFile.absolutePath)
                        }
                    }
                    // The grid is refreshed once, after all new paths have been appended.
                    photoAlbumAdepter!!.notifyDataSetChanged()
                }
            }
        }

    }
    private fun initData(doctorAppApplyInfo: PersonDoctorInfoBean) {
        // practice_img fills the single image, while title_img fills the album; for example,
        // "u1,u2" adds two entries after any that are already present.
        if (!TextUtils.isEmpty(doctorAppApplyInfo.data.practice_img)) {
            image = doctorAppApplyInfo.data.practice_img
            ImageUtil.loadImageMemory(
                BaseApplication.context,
                image,
                view?.findViewById(R.id.athoerNewImageView)
            )
        }
        if (!TextUtils.isEmpty(doctorAppApplyInfo.data.title_img)) {
            val photo_img: String = doctorAppApplyInfo.data.title_img
            val split = photo_img.split(",".toRegex()).toTypedArray()
            if (split.size > 0) {
                AlbumList.addAll(split)
                photoAlbumAdepter!!.notifyDataSetChanged()
            }
        }
    }
    private fun uploadFile(file: File) {
        // The file is wrapped as a request body with the image MIME type from MIMEConstant.
        val body = FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper.getInstance()
            .uploadFile(body)
            .subscribe(BaseObserver(activity, true, object : ResponseCallBack<Any> {
                override fun onFault(errorMsg: String?) {
                    toast(errorMsg)
                }

                override fun onSuccess(t: Any?) {
                    try {
                        // The body is parsed twice: first as a RequestBean to check the code, then
                        // as an UploadPicBean to read data.url.
                        val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (bean.code != 200) {
                            // A code other than 200 shows a generic message and leaves image
                            // unchanged.
                            toast("上传图片失败请稍后继续")
                            return
                        }
                        val bean1 = Gson().fromJson(t.toString(), UploadPicBean::class.java)
                        // The new URL replaces image, so getUpload returns it from then on.
                        image = bean1.data.url
                        ImageUtil.loadImageMemory(
                            BaseApplication.context,
                            image,
                            view?.findViewById(R.id.athoerNewImageView)
                        )
                    } catch (e: Exception) {
                        // A parse error is only printed, and image keeps its previous value.
                        e.printStackTrace()
                    }
                }
            }))
    }
}
