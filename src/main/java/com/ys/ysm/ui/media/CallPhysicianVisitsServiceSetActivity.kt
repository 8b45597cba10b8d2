/*
 * Shows and updates the type 2 service setting, which is an accept or refuse status and a price.
 * On start the status bar is styled and the switch and save button are wired. Then
 * getServiceSetInfo fetches the stored setting to fill the price field, the fee label and the
 * switch. isaccepts mirrors the switch, and setService sends it as the status together with the
 * trimmed price. The page closes only on a code 200 reply.
 */
package com.ys.ysm.ui.media

import android.text.TextUtils
import java.math.BigDecimal
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.bean.ServiceInfoBean
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_call_physician_visits_service_set.*

/**
 * 电话问诊服务设置页面
 */
class CallPhysicianVisitsServiceSetActivity : BaseActivity(){
    // Defaults to 2 and is only changed by the switch listener or by the loaded status.
    private var isaccepts = 2
    //1=接受、2=拒绝
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_call_physician_visits_service_set
    }

    override fun beforeSetView() {
        initView()
        initClick()
        getServiceSetInfo()
    }

    private fun initClick() {
        switch_button.setOnCheckedChangeListener { view, isChecked ->
            isaccepts = if (isChecked){
                1
            }else{
                2
            }
        }
        set_service_tv.setOnClickListener {
            // Trimmed first, so a price of only spaces counts as empty and setService is never
            // called with a blank price.
            if (TextUtils.isEmpty(editPriceTv.text.toString().trim())){
                toast("\u8bf7\u8f93\u5165\u8bbe\u7f6e\u7684\u4ef7\u683c")
                return@setOnClickListener
            }
            setService()
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * 获取电话问诊服务信息
     */
    private fun getServiceSetInfo() {
        stateLayout.showLoadingLayout()
        val params = HashMap<String, String>()
        params["type"] = "2"
        RetrofitHelper.getInstance().getServiceInfo(params)
                .subscribe(
                        BaseObserver(this, false, object : ResponseCallBack<Any> {
                            override fun onSuccess(`object`: Any) {
                                try {
                                    // Only code and msg are read from this first parse; a non-200
                                    // reply shows msg and the error layout instead of the content.
                                    val requestBean = Gson().fromJson(`object`.toString(), RequestBean::class.java)
                                    if (requestBean.code != 200) {
                                        toast(requestBean.msg)
                                        stateLayout.showErrorLayout()
                                        return
                                    }
                                    stateLayout.showContentLayout()
                                    val mServiceInfoBean = Gson().fromJson(`object`.toString(), ServiceInfoBean::class.java)
                                    editPriceTv.setText(mServiceInfoBean.data.price)
                                    // Moving the point two places right turns a fraction into a
                                    // percent, e.g. 0.15 becomes 15 and the label ends in 15.0%.
                                    val rebate = BigDecimal(mServiceInfoBean.data.all_service_charge).movePointRight(2).toDouble()
                                    service_fee_tv.text = "\u5e73\u53f0\u670d\u52a1\u8d39\u6bd4\u4f8b:$rebate%"
                                    // Status 1 checks the switch; every other value leaves it
                                    // unchecked with isaccepts 2, keeping the sent status equal to
                                    // what was shown.
                                    if (mServiceInfoBean.data.status == 1){
                                        switch_button.isChecked = true
                                        isaccepts = 1
                                    }else{
                                        isaccepts = 2
                                        switch_button.isChecked = false
                                    }
                                } catch (e: Exception) {
                                    // Any exception while parsing or filling the views shows the
                                    // error layout, even if showContentLayout already ran.
                                    e.printStackTrace()
                                    stateLayout.showErrorLayout()
                                }
                            }
                            override fun onFault(errorMsg: String) {
                                toast(errorMsg)
                                stateLayout.showErrorLayout()
                            }
                        }))
    }

    /**
     * 设置电话问诊服务
     */
    private fun setService() {
        showProgress()
        val params = HashMap<String, String>()
        params["type"] = "2"
        params["status"] = isaccepts.toString()
        // Same type as the load, so the save updates the record that was shown.
        params["price"] = editPriceTv.text.toString().trim()
        RetrofitHelper.getInstance().setService(params)
                .subscribe(
                        BaseObserver(this, false, object : ResponseCallBack<Any> {
                            override fun onSuccess(`object`: Any) {
                                closeProgress()
                                try {
                                    val requestBean = Gson().fromJson(`object`.toString(), RequestBean::class.java)
                                    // A non-200 reply shows msg and keeps the page open so the
                                    // inputs can be changed and sent again; only 200 finishes.
                                    if (requestBean.code != 200){
                                        toast(requestBean.msg)
                                        return
                                    }
                                    finish()
                                }catch (e: Exception){
                                    // A reply that fails to parse is only printed; the page stays
                                    // open with no message.
                                    e.printStackTrace()
                                }
                            }

                            override fun onFault(errorMsg: String) {
                                // Unlike a parse failure, a network failure closes the dialog and
                                // shows its message while the page stays open.
                                closeProgress()
                                toast(errorMsg)
                            }
                        }))
    }
}
