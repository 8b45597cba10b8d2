/*
 * Shows the real-name verification screen: it collects a name and an ID card number and submits
 * them with the device's current coordinates. beforeSetView runs initView, initClick and
 * initLocation in that order, so the fields and the submit button are set up before location
 * starts. The location callback fills locMapLocation, lon and lat, and the submit click is refused
 * until locMapLocation is set. goAuthor then posts the trimmed fields plus "lon,lat", and closes
 * the screen only when the parsed response code is 200. If the intent marks the user as already
 * verified, the fields are prefilled and locked and the submit button is hidden.
 */
package com.ys.ysm.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.amap.api.location.AMapLocation
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ys.ysm.R
import com.ys.ysm.area.AMapHelper
import com.ys.ysm.area.CityData
import com.ys.ysm.tool.dialog.MobilePhoneDialog
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.chat.util.ToastUtil
import kotlinx.android.synthetic.main.activity_real_name_authentication.*

/**
 * @Description: 实名认证
 */
class RealNameAuthenticationActivity : BaseActivity() {
    // Parsed from the "isRealName" extra; values above 1 switch the screen to read-only display.
    private var isRealName = 0

    // Stays null until the first successful location fix arrives; the submit click shows a
    // location error while it is null.
    private var locMapLocation: AMapLocation? = null
    private var id_card = ""
    private var id_name = ""
    // lon and lat are empty strings until a fix arrives; goAuthor joins them, so longitude 116.4
    // and latitude 39.9 are sent as "116.4,39.9".
    private var lon = ""
    private var lat = ""


    override fun beforeSetView() {
        initView()
        initClick()
        initLocation()
    }

    private fun initClick() {
        sure_tv.setOnClickListener {

            if (locMapLocation == null) {
                toast("定位失败请打开位置信息")
            } else {

                // Blank or whitespace-only input is rejected here; goAuthor reads the fields again
                // and sends the trimmed text.
                val userName = nameEt.getText().toString()
                if (TextUtils.isEmpty(userName.trim())) {
                    toast("姓名不能为空")

                    return@setOnClickListener
                }

                //判断有没有输入身份证号码
                val idCardNumber = idCardEt.getText().toString()
                if (TextUtils.isEmpty(idCardNumber.trim())) {
                    toast("身份证不能为空")
                    return@setOnClickListener
                }
                goAuthor()

            }
        }

        consult_customer_ll.setOnClickListener { requestPhone(this, "0000-00000000") }
    }

    /**
     * @description 实名认证请求
     */
    private fun goAuthor() {
        showProgress()
        val params = JSONReqParams.construct()
        params.put("id_card", idCardEt.getText().toString().trim())
        params.put("name", nameEt.getText().toString().trim())
        params.put("coordinate", "$lon,$lat")

        // On success the payload is turned into a string with String.valueOf and parsed as
        // RequestBean. A code other than 200 shows the server's msg and keeps the screen open. A
        // parse exception is only printed, and the screen also stays open.
        RetrofitHelper.getInstance().authorApprove(params.buildRequestBody())
            .subscribe(object : BaseObserver<Any>(this@RealNameAuthenticationActivity, false,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(data: Any) {
                        closeProgress()
                        try {
                            val bean = Gson().fromJson(java.lang.String.valueOf(data), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                                return
                            }
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Failure only dismisses the progress indicator; no message is shown.
                    override fun onFault(errorMsg: String) {
                        closeProgress()
                    }
                }) {
            })

    }


    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()

        // The extra must be present and numeric, or toInt throws; for example "2" locks the form,
        // while "0" or "1" leaves it editable.
        isRealName = intent.getStringExtra("isRealName").toInt()
        if (isRealName > 1) {
            id_card = intent.getStringExtra("id_card")
            id_name = intent.getStringExtra("id_name")
            nameEt.setText(id_name)
            idCardEt.setText(id_card)
            sure_tv.visibility = View.GONE
            setDefault(nameEt)
            setDefault(idCardEt)

        } else {
            sure_tv.visibility = View.VISIBLE
        }

    }

    // Turns off focus, key input and clicks so that prefilled verified values cannot be edited.
    private fun setDefault(view: EditText) {
        view.isFocusableInTouchMode = false
        view.keyListener = null
        view.isClickable = false
        view.isFocusable = false
    }


    /**
     * 请求电话
     *
     * @param context
     */
    private fun requestPhone(context: Context, phone: String) {
        // requestEach emits one result per permission; only a granted CALL_PHONE opens the
        // confirmation dialog, and a denial shows a toast.
        RxPermissions(context as Activity).requestEach(Manifest.permission.CALL_PHONE).subscribe {
            if (it.granted) {
                playPhone(context, phone)
            } else {
                ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！")
            }

        }

    }

    /**
     * 拨打电话
     * @param context
     * @param s
     */
    private fun playPhone(context: Context, s: String) {
        val dialog = MobilePhoneDialog(context, "是否联系客服?", s)
        dialog.setCallBack(object : MobilePhoneDialog.CallBack {
            override fun cance() {

            }

            override fun sure() {

            }
        })
        dialog.show()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_real_name_authentication
    }

    private fun initLocation() {
        // Both listeners are registered before startLocation, so the first fix or failure reaches
        // onGetLocation or getLocationComparedFailed.
        AMapHelper.newInstance(this)
            .setOnLocationPermissionDeniedListener(object : AMapHelper.OnLocationPermissionDeniedListener {
                override fun onDenied() {

                }

            })
            .setOnGetLocationListener(object : AMapHelper.OnGetLocationListener {
                override fun onGetLocation(aMapLocation: AMapLocation, cityData: CityData) {
                    // Keeps only the latest fix; each later callback overwrites the stored
                    // location and coordinates.
                    locMapLocation = aMapLocation
                    lon = aMapLocation.longitude.toString()
                    lat = aMapLocation.latitude.toString()

                }

                override fun getLocationComparedFailed(aMapLocation: AMapLocation) {
                    toast("定位失败请打开位置信息")
                    if (locMapLocation == null) {
                    } else {

                    }

                }


            })
            .startLocation(this)
    }


}
