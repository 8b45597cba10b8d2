/*
 * Lets the user change their nickname. The current value arrives in the "nickName" intent extra
 * and prefills the text field. The confirm button sends the trimmed text to the profile-update
 * endpoint. A 200 response posts EDITPERSONINFOSUCCESS on EventBus, then closes the activity. Any
 * other code shows the server message as a toast and leaves the screen open for another try.
 */
package com.ys.ysm.ui.person

import android.text.TextUtils
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_modify_nickname.*
import org.greenrobot.eventbus.EventBus

class ModifyNicknameActivity : BaseActivity() {

    private var nickName = ""

    override fun beforeSetView() {
        initView()
        initClick()
    }

    private fun initClick() {
        sureTv.setOnClickListener {
            // An empty field is rejected locally with a toast, and no request is sent.
            if (TextUtils.isEmpty(nick_name_et.text.toString())) {
                toast("昵称不能为空")
                return@setOnClickListener
            }
            editInfo()
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        // The !! makes the "nickName" extra a precondition: starting this activity without it
        // throws during beforeSetView.
        nickName = intent.getStringExtra("nickName")!!
        nick_name_et.setText(nickName)
    }

    private fun editInfo() {
        val request = JSONReqParams.construct()
        // Only the name field goes into the JSON request body.
        request.put("name", nick_name_et.text.toString().trim())

        RetrofitHelper.getInstance().modifyPersonInfo(
                request.buildRequestBody()
        ).subscribe(
                BaseObserver(this, true, object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        try {
                            val requestBean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (requestBean.code != 200) {
                                toast(requestBean.msg)
                                return
                            }
                            EventBus.getDefault().post(EventConfig.EDITPERSONINFOSUCCESS)
                            finish()
                        } catch (e: Exception) {
                            // A response that fails to parse is only logged; the screen stays open
                            // with no message.
                            e.printStackTrace()
                        }
                    }

                    // A network failure does nothing here, so the user stays on the screen with
                    // their input intact.
                    override fun onFault(errorMsg: String) {
                    }
                }))
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_modify_nickname
    }
}
