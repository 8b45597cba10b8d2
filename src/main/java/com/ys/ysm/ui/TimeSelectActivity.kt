/*
 * Lets the user choose a service time against a doctor's weekly schedule and hands the choice back
 * over EventBus. Startup registers with EventBus, reads the doctor and service ids from the
 * intent, builds the seven weekday labels and the list adapter, then fetches the doctor's times
 * and turns each entry into a weekday row with morning and afternoon children. Tapping the ll view
 * opens a bottom wheel picker, and confirming sends the picked time as epoch seconds to checkTime,
 * which stores it in timeselectBean only when the server accepts it. EventMoreBean events mark one
 * child slot as selected. The release button posts timeselectBean and closes the screen.
 */
package com.ys.ysm.ui

import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.TimeSelectRvAdepter
import com.ys.ysm.bean.EventMoreBean
import com.ys.ysm.bean.JudgeDate
import com.ys.ysm.bean.ObtainDoctorTimeBean
import com.ys.ysm.bean.ScreenInfo
import com.ys.ysm.bean.TimeChoiceBean
import com.ys.ysm.bean.TimeResponseBean
import com.ys.ysm.bean.TimeSelectBean
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.DateUtils
import com.ys.ysm.tool.WheelWeekMain
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.chat.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class TimeSelectActivity : BaseActivity() {
    /**
     * Created anew on each tap of ll; checkTime dismisses it once a time is accepted.
     */
    private var mPopupWindow: PopupWindow? = null
    private var timeSelectRvAdepter: TimeSelectRvAdepter? = null
    /**
     * Weekday labels, Monday to Sunday, indexed by the position of each entry in the schedule
     * response.
     */
    private var dataList = ArrayList<String>()
    /**
     * Rows handed to the adapter, one per entry in the schedule response.
     */
    private var dateUseList = ArrayList<TimeChoiceBean.Data>()
    private var timeData: TimeChoiceBean = TimeChoiceBean()
    /**
     * Both ids come from intent extras; doctor_id drives the schedule request and service_id goes
     * with each time check.
     */
    private var doctor_id = ""
    private var service_id = ""

    /**
     * Starts as a default instance and only gets a time and timeLong once checkTime accepts a
     * pick, so the release button may post it unfilled.
     */
    var timeselectBean: TimeSelectBean = TimeSelectBean()
    override fun beforeSetView() {
        // Registered before anything else so EventMoreBean events reach onEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        // A missing extra makes the !! throw before the screen is built.
        doctor_id = intent.getStringExtra("doctor_id")!!
        service_id = intent.getStringExtra("service_id")!!
        // initRv must run before getDataList, because the response handler reads dataList labels
        // and uses the adapter through !!.
        initView()
        initRv()
        getDataList(doctor_id)
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        findViewById<LinearLayout>(R.id.ll).setOnClickListener {
            showWeekBottoPopupWindow()
        }

        findViewById<TextView>(R.id.release_posts_tv).setOnClickListener {
            // Other screens receive the selection through this event; nothing is returned as an
            // activity result.
            EventBus.getDefault().post(timeselectBean)
            finish()
        }
    }

    private fun getDataList(doctor_id: String) {
        val request = HashMap<String, String>()
        request["doctor_id"] = doctor_id
        RetrofitHelper.getInstance().getDoorNeedTime(request )
            .subscribe(
            BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    try {
                        // The body is parsed once as a generic envelope to check the code, and
                        // only parsed into the typed bean on 200.
                        val rbean: RequestBean = Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (rbean.code != 200) {
                            toast(rbean.msg)
                        } else {
                            val bean: ObtainDoctorTimeBean = Gson().fromJson(t.toString(), ObtainDoctorTimeBean::class.java)
                            // i pairs the n-th schedule entry with dataList[n]; an eighth entry
                            // would throw into the catch below before setNewData runs.
                            var i = 0
                            for (item in bean.data) {
                                val data3 = TimeChoiceBean.Data.TimeChoiceChildBean()
                                val data4 = TimeChoiceBean.Data.TimeChoiceChildBean()
                                val data = TimeChoiceBean.Data()
                                // A child list is built only when at least one half-day is
                                // non-empty, so a day with only an afternoon gets a single child.
                                if (!TextUtils.isEmpty(item.day.mon) || !TextUtils.isEmpty(item.day.aft)) {
                                    val listbean = java.util.ArrayList<TimeChoiceBean.Data.TimeChoiceChildBean>()
                                    if (!TextUtils.isEmpty(item.day.mon)) {
                                        data3.date = item.day.mon
                                        listbean.add(data3)
                                    }
                                    if (!TextUtils.isEmpty(item.day.aft)) {
                                        data4.date = item.day.aft
                                        listbean.add(data4)
                                    }
                                    data.data = listbean
                                }
                                data.weekContent = dataList[i]
                                dateUseList.add(data)
                                i++
                            }
                            // Rows are appended to dateUseList without clearing, which works here
                            // because the fetch runs once per screen.
                            timeSelectRvAdepter!!.setNewData(dateUseList)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String?) {

                }
            })
        )
    }

    private fun initRv() {
        // Seven labels, so index 0 is Monday and index 6 is Sunday.
        dataList.add("星期一")
        dataList.add("星期二")
        dataList.add("星期三")
        dataList.add("星期四")
        dataList.add("星期五")
        dataList.add("星期六")
        dataList.add("星期日")
        val manager = LinearLayoutManager(this)
        timeSelectRvAdepter = TimeSelectRvAdepter(R.layout.time_select_layout)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_list).adapter = timeSelectRvAdepter
        // Binds the adapter to the same RecyclerView that was just given the manager and adapter.
        timeSelectRvAdepter!!.bindToRecyclerView(findViewById(R.id.rv_list))

    }


    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_time_select
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Dims the whole activity window: 0.6 while the picker is open, 1 to restore it.
        val lp = this.window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

    fun showWeekBottoPopupWindow() {
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        val width = dm.widthPixels
        val view = LayoutInflater.from(this).inflate(R.layout.show_week_popup_window, null)
        // The popup spans the full screen width, and its height follows the inflated layout.
        mPopupWindow = PopupWindow(view, width * 1, ViewGroup.LayoutParams.WRAP_CONTENT)
        val screenInfo: ScreenInfo = ScreenInfo(this)
        val wheelMainDate = WheelWeekMain(view, true)
        wheelMainDate.screenheight = screenInfo.getHeight()
        val startDate = DateUtils.currentMonth().toString()
        val calendar = Calendar.getInstance()
        // The calendar is set from DateUtils.currentMonth() only when that string matches
        // yyyy-MM-dd; otherwise, or if Date(String) throws, it keeps the current time.
        if (JudgeDate.isDate(startDate, "yyyy-MM-dd")) {
            try {
                calendar.time = Date(startDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The wheel starts at the year, month, day, hour and minute taken from the calendar above.
        wheelMainDate.initDateTimePicker(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE], calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        mPopupWindow!!.animationStyle = R.style.AnimationPreview
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.isFocusable = true
        // With a non-null background and focusable set, touches outside the popup and the back key
        // can dismiss it.
        mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        // The text view only supplies the window token; Gravity.BOTTOM with zero offsets puts the
        // popup at the bottom of the window.
        mPopupWindow!!.showAtLocation(findViewById<TextView>(R.id.test_date_tv), Gravity.BOTTOM, 0, 0)
        // Any dismissal, including outside touches, brings the window back to full opacity.
        mPopupWindow!!.setOnDismissListener { // popWindow消失调用此方法
            backgroundAlpha(1f)
        }
        backgroundAlpha(0.6f)
        val cancle = view.findViewById<View>(R.id.tv_cancle) as TextView
        val change = view.findViewById<View>(R.id.tv_ensure) as TextView
        val title = view.findViewById<View>(R.id.tv_pop_title) as TextView
        title.text = "选择起始时间"
        cancle.setOnClickListener { v: View? ->
            mPopupWindow!!.dismiss()
            backgroundAlpha(1f)
        }
        // Confirm converts the wheel text to milliseconds and divides by 1000, so 1700000000000 ms
        // is sent as "1700000000"; the popup stays open until checkTime accepts.
        change.setOnClickListener { v: View? ->
            val time = wheelMainDate.getTime().toString()
            // seconds since the epoch
            val strTime: String = (DateUtils.stringToDate(time, "yyyy-MM-dd HH:mm").time / 1000).toString()
            val time1: String = DateUtils.formateStringH(time, "yyyy-MM-dd HH:mm")
            checkTime(time1, strTime)
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eBean: EventMoreBean?) {
        // Clears every slot's flag first, so at most one child stays selected across all days.
        for (data in timeSelectRvAdepter!!.data) {
            for (data1 in data.data) {
                data1.isSelect = false
            }
        }
        // A null event or positions outside the adapter data throw here.
        timeSelectRvAdepter!!.data[eBean!!.firstPosition].data[eBean.secondPosition].isSelect = true
        timeSelectRvAdepter!!.notifyDataSetChanged()
    }

    /**
     * strtime is the display text and timeLong the epoch-seconds string; the server decides
     * whether the time is acceptable.
     */
    fun checkTime(strtime: String, timeLong: String) {
        val body = JSONReqParams.construct()
            .put("time", timeLong)
            .put("service_id", service_id.toString())
            .buildRequestBody()
        RetrofitHelper.getInstance().getCheckTime(body)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(o: Any?) {
                    try {
                        val rbean: RequestBean = Gson().fromJson(o.toString(), RequestBean::class.java)
                        if (rbean.code != 200) {
                            ToastUtil.shortToast(BaseApplication.context, rbean.msg)
                        } else {
                            val bean: TimeResponseBean = Gson().fromJson(o.toString(), TimeResponseBean::class.java)
                            // Any check value other than 1 is a rejection; the toast says the
                            // service time must be more than three hours after now, and the picker
                            // stays open.
                            if (bean.data.check!=1) {
                               toast("服务时间必须大于当前时间三小时")
                            } else {
                                timeselectBean!!.time = strtime
                                timeselectBean!!.timeLong = timeLong
                                findViewById<TextView>(R.id.test_date_tv).text = strtime
                                // The dismiss listener also restores the alpha, so the next line
                                // only repeats that step.
                                mPopupWindow!!.dismiss()
                                backgroundAlpha(1f)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                // Network or server faults are shown as a toast, and timeselectBean keeps its
                // earlier value.
                override fun onFault(errorMsg: String) {
                    toast(errorMsg)
                }
            }))

    }
}
