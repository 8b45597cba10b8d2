/*
 * Shows a fixed layout and only sets dark status-bar icons. There is no data loading, click
 * handling or event subscription.
 */
package com.ys.ysm.ui.media

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R

class OpenInquiringServiceActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_open_inquiring_service
    }

    override fun beforeSetView() {
        initView()
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true,0.2f)
            .init()
    }
}
