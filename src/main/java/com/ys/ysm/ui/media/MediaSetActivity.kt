/*
 * Provides a settings screen with these actions: cache size and clearing, the installed version
 * and update, links to the phone, password and about pages, logout, and a switch into user mode.
 * beforeSetView wires the views and at once calls GoUpdate. GoUpdate stores the server's version
 * info in versionInfoBean, which versionUpdate reads later when the update row is tapped. Logout
 * and the user-mode switch both follow the same steps: save a login type through
 * LoginUtilsManager, post an EventBus event, start MainActivity and finish this screen.
 */
package com.ys.ysm.ui.media

import android.content.Context
import android.content.Intent
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.util.VersionUtil
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.suke.widget.SwitchButton
import com.ys.ysm.MainActivity
import com.ys.ysm.R
import com.ys.ysm.bean.VersionInfoBean
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.FileCacheUtils
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.UpdateVersionUtils
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.dialog.LoginOutView
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.person.AboutUsActivity
import com.ys.ysm.ui.person.ModifyPhoneActivity
import com.ys.ysm.ui.user.ForgetPasswordActivity
import kotlinx.android.synthetic.main.activity_media_set.*
import org.greenrobot.eventbus.EventBus

class MediaSetActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_media_set
    }

    override fun beforeSetView() {
        initView()
        set()
        initClick()
        // The size text comes from FileCacheUtils. After a clear, it is replaced with a fixed
        // "0MB".
        cacheSizeTv.text = FileCacheUtils.getTotalCacheSize(this)
        contentTv.text = "当前版本: " + VersionUtil.getVersion(this)
        // The version request runs asynchronously. If the server reports a different edition, the
        // label set just above is overwritten.
        GoUpdate(this)
    }

    /**
     * Stays null until GoUpdate receives a 200 response and parses it. versionUpdate depends on it
     * being set.
     */
    private var versionInfoBean: VersionInfoBean? = null

    private fun initClick() {
        login_out_tv.setOnClickListener {
            showLoginOutView()
        }
        updatePhoneRela.setOnClickListener {
            startActivity(Intent(this,
                ModifyPhoneActivity::class.java))
        }
        //修改密码
        modifyPasswordRela.setOnClickListener {
            startActivity(Intent(this,
                ForgetPasswordActivity::class.java))
        }
        //关于我们
        about_us_rela.setOnClickListener {
            startActivity(Intent(this,
                AboutUsActivity::class.java))
        }
        //版本更新
        updateVersionRela.setOnClickListener {
            versionUpdate()
        }
        //清除缓存
        clear_momery_rela.setOnClickListener {
            showClearView()
        }
    }

    private fun versionUpdate() {
        // Covers taps made before the version request returns, or after it has failed.
        if (versionInfoBean == null) {
            toast("数据异常")
            return
        }
        // The editions are compared as exact strings, so any difference triggers an update, not
        // just a newer edition. For example, a local "1.2.0" against a server "1.2.1" reaches
        // updata.
        if (VersionUtil.getVersion(this) == versionInfoBean!!.data.edition) {
            toast("当前是最新版本~")
        } else {
            // An is_force value of 1 becomes a true forced flag. The edition and link are passed
            // through for the download.
            UpdateVersionUtils.updata(this, versionInfoBean!!.data.is_force == 1,
                versionInfoBean!!.data.edition, versionInfoBean!!.data.link)
        }
    }

    private fun set() {
        // These state calls run before the listener below is attached, so whatever state they
        // leave does not open the switch dialog.
        switch_button!!.setChecked(false)
        switch_button!!.isChecked()//获取开关状态
        switch_button!!.toggle()//切换状态
        switch_button!!.toggle(true)//切换状态

        switch_button!!.setShadowEffect(true)
        //设置是否启用开关事件
        switch_button!!.isEnabled = true
        // Only turning the switch on asks for confirmation. Turning it off does nothing here.
        switch_button!!.setOnCheckedChangeListener { view, isChecked ->

            if (isChecked) {
                show(switch_button)
            }
        }
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun show(button: SwitchButton) {
        CommonDialog.create(this)
            .setCommonText("是否确认切换到用户")
            .setCallBack(object : CommonDialog.CallBack {
                override fun sure() {
                    // Once confirmed, the switch stays on, the "user" login type is saved,
                    // SWITCHSUCCESS is posted, and this screen finishes after starting
                    // MainActivity.
                    button.isChecked = true

                    startActivity(Intent(this@MediaSetActivity,
                        MainActivity::class.java)
                    )
                    LoginUtilsManager.getInstance().saveLoginType("user")
                    EventBus.getDefault().post(EventConfig.SWITCHSUCCESS)
                    finish()
                }

                override fun cance() {
                    // Cancelling turns the switch back off. If this fires the listener again with
                    // false, that call is ignored, because only true opens the dialog.
                    button.isChecked = false
                }
            })
            .show()
    }


    private fun showClearView() {
        CommonDialog.create(this)
            .setCommonText("是否清理缓存")
            .setCallBack(object : CommonDialog.CallBack {
                override fun sure() {
                    FileCacheUtils.clearAllCache(this@MediaSetActivity)
                    // The label is set directly rather than recomputed from FileCacheUtils.
                    cacheSizeTv.text = "0MB"
                }

                override fun cance() {
                }
            })
            .show()
    }


    private fun showLoginOutView() {
        // The try covers creating and showing the logout view, and any exception is only logged.
        try {
            val view =
                LoginOutView(this)
            view.setOnButtonClickListener { //确认退出登录
                //清除登录数据
                LoginUtilsManager.getInstance().loginOut()
                LoginUtilsManager.getInstance().saveLoginType("doctor")
                EventBus.getDefault().post(EventConfig.CUTUSERSUCCESS)
                startActivity(Intent(this,
                    MainActivity::class.java))
                finish()

            }
            view.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun GoUpdate(context: Context) {
        var m = HashMap<String, String>()
        // Requests version info with the query parameter type set to "1". The given context is
        // used both for the observer and for the later version comparison.
        m.put("type", "1")
        RetrofitHelper.getInstance()
            .getVersionInfo(m)
            .subscribe(
                BaseObserver(
                    context,
                    false,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(o: Any?) {
                            try {
                                var bean: RequestBean =
                                    Gson().fromJson(o.toString(),
                                        RequestBean::class.java)
                                // A non-200 code leaves versionInfoBean unchanged, so a tap on the
                                // update row can still hit the null check in versionUpdate.
                                if (bean.code != 200) {

                                } else {
                                    versionInfoBean = Gson().fromJson(o.toString(),
                                        VersionInfoBean::class.java)
                                    // When the installed version differs, the label becomes an
                                    // update prompt. When the versions are equal, it keeps the
                                    // current-version text.
                                    if (VersionUtil.getVersion(context) != versionInfoBean!!.data.edition) {
                                        contentTv.text = "有新版本啦 !点击更新"

                                    }
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()


                            }
                        }

                        // Failures are ignored, and versionInfoBean keeps its previous value.
                        override fun onFault(errorMsg: String) {
                        }
                    }
                ))
    }

}
