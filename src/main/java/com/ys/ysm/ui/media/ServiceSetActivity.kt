/*
 * Provides the service settings menu: three rows each open their own settings screen, and a line
 * of agreement text links to the platform entry agreement. beforeSetView sets up the status bar
 * and row clicks, then builds the spanned agreement text from the rea_use_agreement string through
 * TextSpannerUtils. Only the first span callback does anything; it opens the agreement page in
 * WebviewKtActivity.
 */
package com.ys.ysm.ui.media

import android.content.Intent
import android.text.method.LinkMovementMethod
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.tool.TextSpannerUtils
import com.ys.ysm.ui.service.ServiceListActivity
import com.ys.ysm.webview.WebviewKtActivity
import kotlinx.android.synthetic.main.activity_service_set.*

class ServiceSetActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_service_set

    }

    override fun beforeSetView() {
        initView()
        initClick()
        var userAgr =getString(R.string.rea_use_agreement)
        // LinkMovementMethod is needed for taps on the clickable spans to reach the callbacks.
        userAgreeTv.movementMethod = LinkMovementMethod.getInstance()
        userAgreeTv.text = TextSpannerUtils.generateDoctorAgreeMentStr(this, userAgr, object :TextSpannerUtils.OnClickCallBackListener{
            override fun callFirstOnListener(clickParam: String?) {
                // Passes the agreement page address and its title as the "url" and "title" extras.
                startActivity(Intent(this@ServiceSetActivity, WebviewKtActivity::class.java).putExtra("url", "https://h5.platform.example/publish/enter_protocol.html")
                    .putExtra("title", "入驻平台协议"))
            }

            override fun callSecondOnListener(clickParam: String?) {

            }

            override fun callThirdOnListener(clickParam: String?) {

            }


        },)
    }

    private fun initView() {
        ImmersionBar.with(this!!)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initClick() {
        // Each row opens its own screen; the appointment row goes through ServiceListActivity's
        // static starter instead of a plain Intent.
        by_inquiring_rela.setOnClickListener {
            startActivity(Intent(this, ByInquiringServiceSetActivity::class.java))
        }
        phone_rela.setOnClickListener {
            startActivity(Intent(this, CallPhysicianVisitsServiceSetActivity::class.java))
        }
        make_appointment_rela.setOnClickListener {
            ServiceListActivity.startActivity(this)
        }
    }
}
