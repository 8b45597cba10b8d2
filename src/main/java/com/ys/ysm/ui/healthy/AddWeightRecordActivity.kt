/*
 * Adds, edits and deletes one body-index record: "体重" (weight), "心率" (heart rate), "血压" (blood
 * pressure), "血糖" (blood glucose) or "血脂" (blood lipid). The title extra picks the units, the
 * ruler ranges and whether the second ruler for blood pressure is shown. A "type" extra switches
 * the screen to edit mode; in that mode the stored value is loaded into the rulers and the delete
 * button is enabled. On save, the ruler values and the picked date go to the add or modify call.
 * After a success the screen posts a HealthyEventBean and an EventConfig constant on EventBus,
 * then closes.
 */
package com.ys.ysm.ui.healthy

import android.content.Context
import android.graphics.Color
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.titlebar.ButtonHandler
import com.ys.ysm.R
import com.ys.ysm.bean.HealthyEventBean
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.tool.rule.ScaleRulerView

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_add_weight_record.*

import org.greenrobot.eventbus.EventBus

/*
* 体重录入
* */
class AddWeightRecordActivity : BaseActivity() {
    /**
     * mHeight, mMaxHeight and mMinHeight set the main ruler's start, top and bottom. The fields
     * ending in 2 do the same for the second ruler, which only blood pressure uses.
     */
    private var mMinHeight: Float = 0f
    private var mMinHeight2: Float = 0f
    private lateinit var pvTime: TimePickerView
    private var mHeight: Float = 100.00f
    private var mHeight2: Float = 100.00f
    private var mMaxHeight: Float = 100.00f
    private var mMaxHeight2: Float = 100.00f
    private var title: String = ""
    private var archivesId: String = ""
    /**
     * Changes in scaleView's listener. When it is still empty, an edit save takes the loaded value.
     */
    private var addWeightValue = ""
    /**
     * Holds the record time as a string of epoch seconds. It comes from the intent in edit mode
     * and from the date picker otherwise.
     */
    private var time = ""
    /**
     * Stays -1 in add mode. In edit mode it holds the server type code: 1 blood glucose, 2 heart
     * rate, 3 blood lipid, 4 blood pressure, 5 weight (see the mapping in addWeightData).
     */
    private var type = -1
    private var editId = -1
    private var value = ""
    /**
     * The order matters. initView sets title before parseIntent and the listeners read it, and
     * parseIntent overrides the defaults from jussage before the rulers are built.
     */
    override fun beforeSetView() {
        initView()
        parseIntent()
        initData()
        initDate()
    }

    private fun initView() {
        // The starting intent must carry "title" and "caseId". The String fields are non-null, so
        // a missing extra makes these assignments throw.
        title = intent.getStringExtra("title")
        toolbar.setTitleText(title)
        tvText.text = "${title}数据"
        archivesId = intent.getStringExtra("caseId")
        jussage()
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        initClick()
    }

    /**
     * In edit mode, turns the stored value into ruler positions. For types 1 and 3 the rulers
     * count in tenths, so "5.6" becomes 56. For type 4 the value "systolic,diastolic" fills both
     * rulers, and when it has fewer than two parts the defaults from jussage stay. A value that is
     * not a number makes toFloat throw.
     */
    private fun parseIntent() {
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type").toInt()
            editId = intent.getStringExtra("id").toInt()
            toolbar.setButtonHandler(object : ButtonHandler() {
                override fun onRightClick(view: View) {
                    delete(this@AddWeightRecordActivity)
                }
            })
            time = intent.getStringExtra("time")
            value = intent.getStringExtra("value")
            toolbar.setRightIconVisible(true)
            // The stored time is in seconds, and getTransUtils is given milliseconds, so "60" is
            // shown as 60000 ms.
            test_date_tv.text = TimeFormat.getTransUtils(time.toLong() * 1000)
            when (type) {
                4 -> {
                    val ss = value.split(",")
                    if (ss.size >= 2)
                        setData(200.00f, 200.00f, ss[0].toFloat(), ss[1].toFloat())
                }
                1, 3 -> {
                    setData(100.00f, 100.00f, value.toFloat() * 10, 100.00f)
                }
                else -> {
                    setData(100.00f, 100.00f, value.toFloat(), 100.00f)
                }
            }
        }
        // Rebuilds both rulers so that they use the ranges and start values that setData has just
        // written.
        initData()
    }

    private fun initClick() {
        test_date_rela.setOnClickListener {
            pvTime.show()
        }
        commit_tv.setOnClickListener {
            // Uses the same test as parseIntent, the presence of the "type" extra, to choose
            // between modify and add.
            if (intent.getStringExtra("type") != null) {
                editWeightData()
            } else {
                addWeightData()
            }
        }
    }

    /**
     * Pushes the stored ranges into both rulers and attaches listeners. Only the main ruler's
     * listener updates addWeightValue. The second ruler's value is read straight from scaleView2
     * when the record is saved.
     */
    private fun initData() {
        scaleView2.initViewParam(mHeight2, mMaxHeight2, mMinHeight2)
        scaleView2.setValueChangeListener(object : ScaleRulerView.OnValueChangeListener {
            override fun onValueChange(value: Float) {
                tv_user2_height_value.text = value.toString()
            }
        }
        )
        scaleView.initViewParam(mHeight, mMaxHeight, mMinHeight)
        scaleView.setValueChangeListener(object : ScaleRulerView.OnValueChangeListener {
            override fun onValueChange(value: Float) {
                // For blood glucose and blood lipid the ruler works in tenths, so a ruler position
                // of 56 is shown and saved as "5.6". The other titles use the ruler value as it
                // is.
                if (title == "血糖" || title == "血脂") {
                    tv_user_height_value.text = (value / 10).toString()
                    addWeightValue = (value / 10).toString()
                } else {
                    tv_user_height_value.text = value.toString()
                    addWeightValue = value.toString()
                }
            }
        });
    }

    /**
     * Sets per-title defaults. Blood pressure gets a range of 200 with starts of 150 and 100 and
     * shows the second ruler and its unit. The other titles use 100 for both range and start, and
     * a title that matches none of them keeps the field defaults of 100.
     */
    private fun jussage() {
        when (title) {
            "体重" -> {
                setData(100.00f, 100.00f, 100.00f, 100.00f)
                unitTv.text = "kg"
                height_tv.visibility = View.GONE
            }
            "心率" -> {
                setData(100.00f, 100.00f, 100.00f, 100.00f)
                unitTv.text = "bpm"
                height_tv.visibility = View.GONE
            }
            "血压" -> {
                setData(200.00f, 200.00f, 150.00f, 100.00f)
                unitTv.text = "mmHg"
                lowUnitTv.text = "mmHg"
                lowYall.visibility = View.VISIBLE
                height_tv.visibility = View.VISIBLE
            }
            "血糖" -> {
                setData(100.00f, 100.00f, 100.00f, 100.00f)
                unitTv.text = "mmol/L"
                height_tv.visibility = View.GONE
            }
            "血脂" -> {
                setData(100.00f, 100.00f, 100.00f, 100.00f)
                unitTv.text = "mmol/L"
                height_tv.visibility = View.GONE
            }
        }
    }

    /**
     * Only writes fields and the value labels. The rulers pick up the new values only when
     * initData runs afterwards.
     */
    private fun setData(maxHeight: Float, max2height: Float, height: Float, height2: Float) {
        mMaxHeight = maxHeight
        mMaxHeight2 = max2height
        mHeight = height
        mHeight2 = height2
        //初始值
        if (title == "血脂" || title == "血糖") {
            // Matches the tenths rule in the main listener, so a start of 100 reads "10.0" for
            // blood glucose and blood lipid.
            tv_user_height_value.text = (mHeight / 10).toString()
        } else {
            tv_user_height_value.text = mHeight.toString()
        }
        tv_user2_height_value.text = mHeight2.toString()
    }

    private fun initDate() {
        pvTime =
            TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
                test_date_tv.text = TimeFormat.getTransUtils(date.time)
                // Stores the picked date in seconds, the same unit that parseIntent multiplies by
                // 1000.
                time = (date.time / 1000).toString()
            }).setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("请选择日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.GREEN)//确定按钮文字颜色
                .setCancelColor(Color.GREEN)//取消按钮文字颜色
                .setBgColor(Color.parseColor("#ffffff"))//滚轮背景颜色
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build()
    }

    private fun addWeightData() {
        showProgress()
        // A title outside the five known ones leaves the type as -1, and that value is still sent.
        var requestType = -1
        when (title) {
            "血压" -> {
                requestType = 4
            }
            "血脂" -> {
                requestType = 3
            }
            "血糖" -> {
                requestType = 1
            }
            "心率" -> {
                requestType = 2
            }
            "体重" -> {
                requestType = 5
            }
        }
        var params = JSONReqParams.construct()
        params.put("ah_id", archivesId)
        params.put("type", requestType.toString())
        if (requestType == 4) {
            // Blood pressure is sent as "main,second", for example "120.0,80.0".
            params.put("value", addWeightValue + "," + scaleView2.value.toString())
        } else {
            params.put("value", addWeightValue)
        }
        params.put("time", time)
        // Sends the body to the add call. Every outcome closes the progress shown above, and only
        // code 200 posts events and closes the screen. Other codes show the server message. A
        // parse failure is printed, and the screen stays open.
        RetrofitHelper.getInstance().addBodyIndex(params.buildRequestBody())
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    closeProgress()
                    try {
                        val gson = Gson()
                        val baseBean = gson.fromJson(
                            t.toString(),
                            RequestBean::class.java
                        )
                        if (baseBean.code == 200) {
                            var bean = HealthyEventBean()
                            if (requestType == 4) {
                                // Reads both rulers directly, so the posted value matches what was
                                // shown even when addWeightValue is out of date.
                                bean.value = "${scaleView.value},${scaleView2.value}"
                            } else {
                                bean.value = addWeightValue
                            }
                            // Subscribers get the new value first, then the ADDWEIGHTSUCCESS
                            // signal.
                            EventBus.getDefault().post(bean)
                            EventBus.getDefault().post(EventConfig.ADDWEIGHTSUCCESS)
                            finish()
                        } else {
                            toast(baseBean.msg)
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
     * Builds the modify request from editId, the loaded or changed values and the current time,
     * archive id and type. Success handling is the same as in addWeightData except that
     * EDITSUCCESS is posted.
     */
    private fun editWeightData() {
        showProgress()
        val params = JSONReqParams.construct()
        params.put("id", editId)
        if (type == 4) {
            // Blood pressure reads both rulers, so values the user did not touch are sent as
            // loaded, in tenths-free form.
            params.put("value", "${scaleView.value},${scaleView2.value}")
        } else {
            // When the main ruler was never moved, the loaded value is sent back unchanged, so an
            // edit of the date alone keeps the value.
            if (addWeightValue.isEmpty()) addWeightValue = value
            params.put("value", addWeightValue)
        }
        params.put("time", time)
        params.put("ah_id", archivesId)
        params.put("type", type.toString())
        RetrofitHelper.getInstance().modifyBodyIndex(params.buildRequestBody())
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    closeProgress()
                    try {
                        val gson = Gson()
                        val baseBean = gson.fromJson(
                            t.toString(),
                            RequestBean::class.java
                        )
                        if (baseBean.code == 200) {
                            var bean = HealthyEventBean()
                            if (type == 4) {
                                bean.value = "${scaleView.value},${scaleView2.value}"
                            } else {
                                bean.value = addWeightValue
                            }
                            EventBus.getDefault().post(bean)
                            EventBus.getDefault().post(EventConfig.EDITSUCCESS)
                            finish()
                        } else {
                            toast(baseBean.msg)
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
     * Asks for confirmation first. Confirm runs deleteData, and cancel only closes the dialog.
     */
    private fun delete(context: Context) {
        val commonDialog = CommonDialog(context, "是否删除该记录?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun sure() {
                deleteData(commonDialog)
            }

            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()

    }

    /**
     * Deletes the record by editId. The dialog is closed only on code 200, together with the
     * DELETEINDEXBODYSUCCESS event and closing the screen. On any other code the dialog stays open
     * and the server message is shown.
     */
    private fun deleteData(commonDialog: CommonDialog) {
        val params = HashMap<String, String>()
        params["id"] = editId.toString()
        RetrofitHelper.getInstance().delOtherData(params)
            .subscribe(object : BaseObserver<Any?>(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    try {
                        val gson = Gson()
                        val baseBean = gson.fromJson(
                            t.toString(),
                            RequestBean::class.java
                        )
                        if (baseBean.code == 200) {
                            commonDialog.dismiss()
                            EventBus.getDefault().post(EventConfig.DELETEINDEXBODYSUCCESS)
                            finish()
                        } else {
                            toast(baseBean.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String?) {

                }

            }) {})
    }

    override fun getContentViewLayoutID() = R.layout.activity_add_weight_record
}
