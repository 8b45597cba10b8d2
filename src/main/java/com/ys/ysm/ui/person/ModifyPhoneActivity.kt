/*
 * Changes the user's phone number in two steps through ModifyPhonePresenter. First getCode sends a
 * check code to the entered number, and when it succeeds, the send button counts down. Then
 * modifyMobile sends the number and the code. When that succeeds, the screen posts
 * EDITPERSONINFOSUCCESS so ModifyPersonDataActivity reloads the profile, and then closes. The
 * number field is filled from the "phone" extra.
 */
package com.ys.ysm.ui.person

import android.text.TextUtils
import com.common.baselibrary.mvp.BaseMvpActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.mvp.constract.ModifyPhoneContract
import com.ys.ysm.mvp.presenter.ModifyPhonePresenter
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.ui.chat.util.ToastUtil
import kotlinx.android.synthetic.main.activity_modify_phone.*
import org.greenrobot.eventbus.EventBus

/**
 *
 * 修改手机号码
 *
 *
 */
class ModifyPhoneActivity : BaseMvpActivity<ModifyPhoneContract.ModifyPhoneView, ModifyPhonePresenter>(),
    ModifyPhoneContract.ModifyPhoneView {


    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_modify_phone
    }


    private var phone = ""
    override fun beforeSetView() {
        super.beforeSetView()
        initView()
        initClick()
    }

    private fun initClick() {
        send_code_tv.setOnClickListener {
            if (TextUtils.isEmpty(phone_number_et.text.toString().trim())) {
                ToastUtil.shortToast(BaseApplication.context, "请输入手机号")
                return@setOnClickListener
            }
            // The field was checked as non-empty just above, so the "" fallback only covers a null
            // view.
            presenter.getCode(phone_number_et?.text?.toString()?.trim() ?: "")
        }
        sure_tv.setOnClickListener {
            goCommit()
        }
        consult_customer_ll.setOnClickListener {
        }


    }

    private fun goCommit() {
        if (TextUtils.isEmpty(phone_number_et.text.toString().trim())) {
            ToastUtil.shortToast(BaseApplication.context, "请输入手机号")
            return
        }
        if (TextUtils.isEmpty(phone_code_num_et.text.toString().trim())) {
            ToastUtil.shortToast(BaseApplication.context, "请输入验证码")
            return
        }

        // Both fields have passed the empty checks above, so the number and the code are trimmed,
        // non-empty strings.
        presenter.modifyMobile(phone_number_et?.text?.toString()?.trim() ?: "", phone_code_num_et?.text?.toString()?.trim() ?: "")

    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()

        // The extra is read before setting it, so an Intent without "phone" leaves the field as
        // the layout defines it.
        if (intent.getStringExtra("phone") != null) {
            phone_number_et.setText(intent.getStringExtra("phone"))
        }
    }

    override fun createPresenter(): ModifyPhonePresenter {
        return ModifyPhonePresenter()
    }

    override fun modifyPhoneSuccess() {
        // ModifyPersonDataActivity listens for this event and calls getInfo again to show the new
        // number.
        EventBus.getDefault().post(EventConfig.EDITPERSONINFOSUCCESS)
        finish()
    }

    override fun modifyPhoneError() {

    }

    override fun sendCheckCodeSuccess() {
        // The countdown starts only after the presenter reports that the code was sent. A failed
        // request leaves the button as it was.
        send_code_tv.startCountdown(60)
    }

    override fun sendCheckCodeError() {

    }


}
