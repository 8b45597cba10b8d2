/*
 * Shows and edits the signed-in user's profile: the avatar, nickname, phone and email.
 * beforeSetView wires the clicks, sets up the single-image picker and loads the profile from the
 * server into the views and into headSuccessUrl. Picking an image runs onActivityResult, then
 * uploadFile, then editInfo, so a new avatar is saved right away. The submit button runs jussage
 * and then editInfo. Each successful save, and each EDITPERSONINFOSUCCESS event from the nickname
 * or phone screens, leads back to getInfo, so the views stay in step with the server.
 */
package com.ys.ysm.ui.person

import android.content.Intent
import android.text.TextUtils
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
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
import com.ys.ysm.R
import com.ys.ysm.bean.PersonInfoBean
import com.ys.ysm.bean.UploadPicBean
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.FileUtil
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.compresshelper.CompressHelper
import com.ys.ysm.tool.imageload.PicassoImageLoader
import com.ys.ysm.tool.interceptor.RetrofitHelper
import java.io.File
import kotlinx.android.synthetic.main.activity_modify_person_data2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ModifyPersonDataActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_modify_person_data2
    }

    /**
     * Registering comes before getInfo so no edit event is missed. The picker is set up before any
     * click can call openAlbum.
     */
    override fun beforeSetView() {
        EventBus.getDefault().register(this)
        // 为EventBus注册
        LoginUtilsManager.IMCHATappkey
        initView()
        initClick()
        initFilePhoto()
        getInfo()
    }


    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initClick() {
        choice_head_img_rela.setOnClickListener {
            // 打开相册
            openAlbum()
        }

        //提交
        sure_ok_tv.setOnClickListener {
            if (jussage()) {
                editInfo()
            }
        }

        // The current nickname is sent as the "nickName" extra so the next screen can show it.
        modify_nickname_rela.setOnClickListener {
            val intent = Intent(this, ModifyNicknameActivity::class.java)
            startActivity(intent.putExtra("nickName", nick_name_tv?.text?.toString()?.trim()))
        }


        // The current phone number is sent as the "phone" extra, which ModifyPhoneActivity puts in
        // its input field.
        phone_ll.setOnClickListener {
            val intent = Intent(this, ModifyPhoneActivity::class.java)
            startActivity(intent.putExtra("phone", phone_number_tv?.text?.toString()?.trim()))
        }
    }


    /**
     *
     * 获取个人信息
     *
     *
     */
    private fun getInfo() {
        RetrofitHelper.getInstance()
            .info
            .subscribe(BaseObserver(this, true,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        try {
                            // setData has its own try/catch, so this outer catch only matters if
                            // setData itself is changed to throw.
                            setData(t)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String) {

                    }
                }))
    }

    /**
     * 设置数据
     */
    private fun setData(t: Any?) {
        try {
            // The reply is parsed twice: first as RequestBean just to check that code is 200, then
            // as PersonInfoBean for the fields. Any other code shows msg and leaves the views as
            // they were.
            val requestBean: RequestBean = Gson().fromJson(t.toString(), RequestBean::class.java)

            if (requestBean.code != 200) {
                toast(requestBean.msg)
                return
            }

            val personInfoBean = Gson().fromJson(t.toString(), PersonInfoBean::class.java)
            //设置头像
            ImageUtil.loadImageLoginUserMemory(
                BaseApplication.context,
                personInfoBean.data.user.headimg,
                user_head_img
            )

            // The server's avatar URL is kept here so jussage passes and editInfo resends the same
            // avatar when the user only changes the email.
            headSuccessUrl = personInfoBean.data.user.headimg
            //设置昵称
            nick_name_tv?.text = personInfoBean.data.user.name
            //设置手机号
            phone_number_tv?.text = personInfoBean.data.user.mobile
            //设置邮箱号
            email_et?.setText(personInfoBean.data.user.email)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     *
     * 更新信息
     *
     *
     */
    private fun editInfo() {
        // Only name, headimg and email are sent. The phone is changed only through
        // ModifyPhoneActivity.
        val params = JSONReqParams.construct()
        params.put("name", nick_name_tv?.text?.toString()?.trim())
        params.put("headimg", headSuccessUrl)
        params.put("email", email_et?.text?.toString()?.trim())
        RetrofitHelper.getInstance()
            .modifyPersonInfo(params.buildRequestBody())
            .subscribe(BaseObserver(this, true,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        try {
                            val requestBean: RequestBean = Gson().fromJson(t.toString(), RequestBean::class.java)

                            if (requestBean.code != 200) {
                                toast(requestBean.msg)
                                return
                            }
                            //通知我的个人中心刷新
                            EventBus.getDefault().post(EventConfig.EDITPERSONINFOSUCCESS)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String?) {
                    }
                }))
    }

    /**
     * Checks run in order and stop at the first failure with a toast: avatar URL, then nickname,
     * then phone. An empty phone blocks submitting even though the phone is not part of the
     * request.
     */
    private fun jussage(): Boolean {
        if (TextUtils.isEmpty(headSuccessUrl)) {
            toast("请上传用户头像")
            return false
        }
        if (TextUtils.isEmpty(nick_name_tv?.text.toString().trim())) {
            toast("请输入用户昵称")
            return false
        }
        if (TextUtils.isEmpty(phone_number_tv?.text?.toString()?.trim())) {
            toast("请输入手机号")
            return false
        }
        return true
    }


    /**
     * 初始化图片选择控件
     */
    private var imagePicker: ImagePicker? = null


    /**
     * Settings go on the instance that ImagePicker.getInstance returns: a single image, camera
     * allowed, free crop. ImageGridActivity reads them when openAlbum starts it.
     */
    private fun initFilePhoto() {
        imagePicker=ImagePicker.getInstance()
        imagePicker!!.setImageLoader(PicassoImageLoader())
        imagePicker!!.isShowCamera=true
        imagePicker!!.isMultiMode=false
        imagePicker!!.isFreeCrop=true
        imagePicker!!.setSelectLimit(1)
    }

    /**
     * This is the pair to the register call in beforeSetView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun openAlbum() {
        val intent = Intent(this, ImageGridActivity::class.java)
        // This request code must match the 0x1111 check in onActivityResult.
        startActivityForResult(intent, 0x1111)
    }

    /**
     * Local path of the last picked image, either the original file or a compressed copy.
     */
    private var localSuccessUrl = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's result code RESULT_CODE_ITEMS with a non-null Intent is handled. An empty result
        // list returns early.
        if ((resultCode == ImagePicker.RESULT_CODE_ITEMS) && (data != null)) {
            val list = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<*>
            if (list.size <= 0) return
            // Each item is sorted three ways: a file whose FileUtil.getFileSize is below 500 keeps
            // its path, a path containing ".gif" is kept as is so it is not compressed, and any
            // other file is replaced by CompressHelper's compressed file. With the limit of 1
            // there is only one item.
            if (requestCode == 0x1111) {
                val images =
                    data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                for (imageItem in images) {
                    if (FileUtil.getFileSize(imageItem.path) < 500) {
                        localSuccessUrl = imageItem.path
                    } else if (imageItem.path.contains(".gif")) {
                        localSuccessUrl = imageItem.path
                    } else {
                        localSuccessUrl = CompressHelper.getDefault(BaseApplication.context).compressToFile(File(imageItem.path)).absolutePath
                    }
                }
                // The upload starts only for exactly one result, using the path chosen above.
                if (images.size == 1) {
                    uploadFile(File(localSuccessUrl))
                }
            }
        }
    }


    /**
     * Remote avatar URL. It stays empty until getInfo or a successful upload fills it, and jussage
     * requires it.
     */
    private var headSuccessUrl = ""


    private fun uploadFile(file: File) {
        showProgress()
        // The file is sent with the image MIME type from MIMEConstant.
        val requestBody = FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper.getInstance()
            .uploadFile(requestBody)
            .subscribe(BaseObserver(this, true,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        val requestBean: RequestBean = Gson().fromJson(t.toString(), RequestBean::class.java)


                        if (requestBean.code != 200) {
                            closeProgress()
                            toast("上传图片失败请稍后继续")
                            return
                        }

                        //获取到头像
                        val uploadPicBean: UploadPicBean = Gson().fromJson(t.toString(), UploadPicBean::class.java)

                        // The URL the server returns replaces the old avatar URL before editInfo
                        // reads it.
                        headSuccessUrl = uploadPicBean.data.url

                        // The chat account's avatar is updated from the local file, not from the
                        // uploaded URL.
                        updateHeadImage(file)

                        // The profile is saved straight after the upload, without the jussage
                        // checks. If it succeeds, this screen closes.
                        editInfo()

                        closeProgress()
                    }

                    override fun onFault(errorMsg: String?) {
                        closeProgress()
                        toast(errorMsg)
                    }
                }))
    }

    /**
     *
     * 更新极光头像
     *
     *
     */
    private fun updateHeadImage(file: File) {
        JMessageClient.updateUserAvatar(file, object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?) {
            }
        })
    }


    //获取EventBus传递过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventConfig?) {
        // The reference check works because EDITPERSONINFOSUCCESS is a single shared value. Here
        // it is posted by editInfo and by ModifyPhoneActivity.
        if (msg === EventConfig.EDITPERSONINFOSUCCESS) {
            getInfo() // 这里更新你的界面
        }
    }


}
