/*
 * Hosts the main three-tab screen, where a ViewPager of home, message and mine fragments is kept
 * in step with a RadioGroup, and wires app-wide events into it. At startup beforeSetView registers
 * with JMessageClient and EventBus, builds the tabs, asks for permissions, opens any page named by
 * a push alert in the launch intent, calls RequestUtils.goRequestApi and opens notification
 * settings; onDestroy undoes both registrations. EventBus events close the activity on session
 * changes and refresh the home fragment after login. A ScanBean triggers an order-status request
 * that opens the order detail screen when the server answers code 200. Pressing back twice within
 * two seconds kills the process.
 */
package com.ys.ysm

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import android.view.KeyEvent
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.MessageEvent
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.base.MyFragmentPagerAdapter
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ys.commontools.tools.ArrayUtils
import com.ys.ysm.bean.MessageReadBean
import com.ys.ysm.bean.ScanBean
import com.ys.ysm.mediafragment.MediaHomeFragment
import com.ys.ysm.mediafragment.MediaMessageFragment
import com.ys.ysm.mediafragment.MediaMineFragment
import com.ys.ysm.tool.ChatUseTool
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.NotificationSetUtil
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.tool.service.DoctorBroadReceiver
import com.ys.ysm.tool.service.DoctorService
import com.ys.ysm.tool.version.RequestUtils
import com.ys.ysm.ui.chat.jg.JPushData
import com.ys.ysm.ui.chat.jg.JYPageDelegate
import com.ys.ysm.ui.chat.util.ToastUtil
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *   主页
 */
class MedicalMainActivity : BaseActivity() {

    var viewPager: ViewPager? = null
    var radioGroup:RadioGroup? = null

    /**
     * Set only by registerService, which creates the receiver and registers it for its custom
     * action.
     */
    private var mTimeBroadcast: DoctorBroadReceiver? = null


    /**
     * Buttons and fragments are added in the same order, so the button at index i selects page i.
     */
    var radioButtons = arrayListOf<RadioButton>()
    var fragments = arrayListOf<Fragment>()

    /**
     * Kept separately so the login event can ask the home page to reload its data.
     */
    var mediaHomeFragment: MediaHomeFragment? = null

    override fun onStart() {
        super.onStart()
    }

    /**
     * Both registrations come first, so the handlers below are subscribed before any of the
     * following steps starts a request; initFragment must run before the login event handler can
     * use mediaHomeFragment.
     */
    override fun beforeSetView() {
        JMessageClient.registerEventReceiver(this)
        EventBus.getDefault().register(this)
        initView()
        initFragment()
        requestPermission(this)
        getData()
        RequestUtils.goRequestApi(this)
        jussageNotify()
    }

    private fun jussageNotify() {
        // The callback passed to the settings helper is empty, so nothing follows once it returns.
        if (Build.VERSION.SDK_INT >= 19) {
            NotificationSetUtil.OpenNotificationSetting(this) {
            }
        }
    }

    private fun initFragment() {
        radioButtons.add(findViewById(R.id.radioButton_index))
        radioButtons.add(findViewById(R.id.radioButton_discover))
        radioButtons.add(findViewById(R.id.radioButton_mine))
        viewPager = findViewById(R.id.viewPager_uu)
        radioGroup = findViewById(R.id.radioGroup)
        mediaHomeFragment = MediaHomeFragment.getInstance()
        fragments.add(mediaHomeFragment!!)
        fragments.add(MediaMessageFragment.getInstance())
        fragments.add(MediaMineFragment.getInstance())
        var pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments)
        viewPager!!.adapter = pagerAdapter
        // The limit equals the page count, three here, so every tab's fragment stays alive instead
        // of being rebuilt on switching.
        viewPager!!.offscreenPageLimit = fragments.size
        // The checked id is mapped back to a position in radioButtons; checking radioButton_mine
        // finds the third button, so index 2 is shown without a swipe animation.
        radioGroup!!.setOnCheckedChangeListener { _, checkedId ->
            val radioButton = ArrayUtils.findByCondition(radioButtons, checkedId) { button, id -> button!!.id == id
            }
            var index = radioButtons.indexOf(radioButton)
            viewPager!!.setCurrentItem(index, false)
        }
        // This must come after the listener is installed, because checking the first button fires
        // it and selects page 0.
        radioButtons[0].isChecked = true
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()

    }

    override fun getContentViewLayoutID(): Int = R.layout.activity_medical_main

    override fun onDestroy() {
        JMessageClient.unRegisterEventReceiver(this)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun close() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig) {
        when (event) {
            EventConfig.RENEWLOGIN -> {
                finish()
            }
            EventConfig.CUTUSERSUCCESS -> {
                finish()
            }
            EventConfig.LGOINSUCCESS -> {
                // mediaHomeFragment is assigned in initFragment, which runs during beforeSetView.
                mediaHomeFragment!!.goRequestData()
            }
            EventConfig.LOGINOUTSUCCESS -> {
                finish()
            }
            else->{
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: ScanBean) {
        val orderId = data.orderId
        jussage(orderId)
    }

    /**
     * Time of the last back press that showed the hint; starting at 0 means the first press always
     * shows it.
     */
    private var mExitTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms with mExitTime 0 shows the hint and stores 10000. A
            // second press at 11500 is 1500 ms later, not over 2000, so exitApp runs. A press at
            // 12500 would show the hint again.
            if (System.currentTimeMillis() - mExitTime > 1000 * 2) {
                toast("再按一次退出程序")
                mExitTime=System.currentTimeMillis()
            } else {
                exitApp()
            }
            // Returning true consumes every back key, so the default handling never finishes the
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //    移除内存退出
    fun exitApp() {
        try {
            // The process is ended directly rather than by finishing activities, so the app is
            // removed from memory.
            val pid = Process.myPid()
            Process.killProcess(pid)
            System.exit(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestPermission(context: Context) {
        val mRxPermissions = RxPermissions(context as Activity)
        // requestEach emits one result per permission, so initChat can run once for each granted
        // permission and the toast appears once for each denied one.
        mRxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE, ///读取设备信息权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE//向记忆卡存储
        ).subscribe { permission ->
            if (permission.granted) {
                if (LoginUtilsManager.getInstance().isLogin) {
                    ChatUseTool.initChat()
                }
            } else {
                ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageReadBean) {
    }


    /**
     * Runs when an existing instance receives a new intent and applies the same push-alert
     * handling as getData; runCatching swallows parse or navigation failures, so a missing or
     * malformed alert leaves the current page showing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            val content = extras!!.getString("cn.jpush.android.ALERT")
            runCatching { JYPageDelegate.openPage(this, JPushData.parseJSON(content)) }
        }
    }

    /**
     * 获取消息Data 根据情况跳转到指定页面
     */
    private fun getData() {
        // Reads the intent that started the activity, so a push that launched the app opens its
        // target page.
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            //注意到这里取的是JPushInterface.EXTRA_ALERT,而不是本来推送的文本消息当中的内容标签data
            val content = extras!!.getString("cn.jpush.android.ALERT")
            runCatching { JYPageDelegate.openPage(this, JPushData.parseJSON(content)) }
        }
    }

    /**
     * 查询订单服务状态，成功时打开订单详情
     */
    private fun jussage(orderId: String) {
        // The body is a JSON object carrying only order_id.
        val requestBody = JSONReqParams.construct()
                .put("order_id", orderId)
                .buildRequestBody()
        RetrofitHelper.getInstance().jussageIsServiceEnd(requestBody)
                .subscribe(object : BaseObserver<Any>(this, true,
                        object : ResponseCallBack<Any> {
                            override fun onSuccess(obj: Any?) {
                                try {
                                    val bean = Gson().fromJson(obj.toString(), RequestBean::class.java)
                                    // Code 200 opens the order detail screen with the order id
                                    // under "id"; any other code shows the server's msg, and a
                                    // response that fails to parse is only logged.
                                    when (bean.code) {
                                        200 -> {
                                            startActivity(Intent(this@MedicalMainActivity, MediaOrderDetailActivity::class.java)
                                                    .putExtra("id", orderId)
                                            )
                                        }
                                        else -> toast(bean.msg)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Request failures reach this empty callback, so nothing is shown from
                            // here.
                            override fun onFault(errorMsg: String?) {
                            }
                        }) {

                })
    }

    /**
     *广播
     */

    private fun registerService() {
        mTimeBroadcast = DoctorBroadReceiver()
        val filter = IntentFilter()
        // Listens for the custom action string, not the system time-change broadcast.
        filter.addAction("TIME_CHANGED_ACTION")
        registerReceiver(mTimeBroadcast, filter)
    }

    private fun startService() {
        startForegroundService(Intent(this, DoctorService::class.java))
    }

    private fun stopService() {
        stopService(Intent(this, DoctorService::class.java))
    }

    override fun netOnListenerError() {
        // Each connectivity change is reposted on EventBus before the base handling, so
        // subscribers can react to network loss or recovery.
        EventBus.getDefault().post(EventConfig.NETWORKERROR)
        super.netOnListenerError()
    }

    override fun netOnListenerSuccess() {
        EventBus.getDefault().post(EventConfig.NETWORKSUCCESS)
        super.netOnListenerSuccess()
    }

    fun goMessage() {
        // Checking the button already moves the pager through the listener; the explicit
        // setCurrentItem selects the message page as well.
        radioButtons[1].isChecked = true
        viewPager!!.setCurrentItem(1, false)
    }

}
