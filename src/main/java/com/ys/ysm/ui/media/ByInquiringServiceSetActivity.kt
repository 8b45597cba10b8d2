/*
 * Loads and saves one service setting, an accept or refuse status plus a price, stored on the
 * server under type 1. beforeSetView styles the status bar, wires the switch and save button, then
 * requests the current setting, which fills the price field, the service-fee label and the switch.
 * The switch keeps isaccepts in step with its checked state. The save button posts isaccepts and
 * the trimmed price with the same type, and the page closes only when the server replies with code
 * 200.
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
import kotlinx.android.synthetic.main.activity_by_inquiring.*

/**
 * 问诊服务设置
 */
class ByInquiringServiceSetActivity : BaseActivity(){
    // Starts at 2, so a save made before loading succeeds sends the refusing status unless the
    // switch has been turned on.
    private var isaccepts = 2
    //1=接受、2=拒绝
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_by_inquiring
    }

    override fun beforeSetView() {
        initView()
        initClick()
        getServiceSetInfo()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * 设置问诊服务
     */
    private fun setService() {
        // Both callbacks close this dialog before doing anything else.
        showProgress()
        val params = HashMap<String, String>()
        params["type"] = "1"
        params["status"] = isaccepts.toString()
        params["price"] = editPriceTv.text.toString().trim()
        RetrofitHelper.getInstance().setService(params)
                .subscribe(
                        BaseObserver(this, false, object : ResponseCallBack<Any> {
                            override fun onSuccess(`object`: Any) {
                                closeProgress()
                                try {
                                    // Read as RequestBean only to check code and msg; a non-200
                                    // reply shows msg and keeps the page open.
                                    val requestBean = Gson().fromJson(`object`.toString(), RequestBean::class.java)
                                    if (requestBean.code != 200){
                                        toast(requestBean.msg)
                                        return
                                    }
                                   finish()
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                            }

                            override fun onFault(errorMsg: String) {
                                // Closes the dialog without showing errorMsg, so a network failure
                                // leaves the page unchanged and shows no message.
                                closeProgress()
                            }
                        }))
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
            // Blank or whitespace-only input stops here, so setService always sends a non-empty
            // price; its format is not checked.
            if (TextUtils.isEmpty(editPriceTv.text.toString().trim())){
                toast("\u8bf7\u8f93\u5165\u8bbe\u7f6e\u7684\u4ef7\u683c")
                return@setOnClickListener
            }
            setService()
        }
    }

    private fun getServiceSetInfo() {
        stateLayout.showLoadingLayout()
        val params = HashMap<String, String>()
        params["type"] = "1"
        RetrofitHelper.getInstance().getServiceInfo(params)
                .subscribe(
                        BaseObserver(this, false, object : ResponseCallBack<Any> {
                            override fun onSuccess(`object`: Any) {
                                try {
                                    // Parsed first as RequestBean to check code, then again as
                                    // ServiceInfoBean for data; an exception in either parse or
                                    // while reading data ends in the catch, which shows the error
                                    // layout.
                                    val requestBean = Gson().fromJson(`object`.toString(), RequestBean::class.java)
                                    if (requestBean.code != 200) {
                                        toast(requestBean.msg)
                                        stateLayout.showErrorLayout()
                                        return
                                    }
                                    stateLayout.showContentLayout()
                                    val mServiceInfoBean = Gson().fromJson(`object`.toString(), ServiceInfoBean::class.java)
                                    val rebate = BigDecimal(mServiceInfoBean.data.all_service_charge).movePointRight(2).toDouble()
                                    service_fee_tv.text = "\u5e73\u53f0\u670d\u52a1\u8d39\u6bd4\u4f8b:$rebate%"
                                    editPriceTv.setText(mServiceInfoBean.data.price)
                                    // Any status other than 1 counts as 2; isaccepts is set along
                                    // with the switch so that saving right after loading sends the
                                    // loaded status.
                                    if (mServiceInfoBean.data.status == 1){
                                        switch_button.isChecked = true
                                        isaccepts = 1
                                    }else{
                                        isaccepts = 2
                                        switch_button.isChecked = false
                                    }
                                } catch (e: Exception) {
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
}
