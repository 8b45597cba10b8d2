/*
 * Opens the medical record management screen: it only sets a dark status-bar font and supplies its
 * layout, loading no data itself.
 */
package com.ys.ysm.ui.healthy

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R

/**
 * 病历管理
 */

class MedicalRecordManagementActivity : BaseActivity() {
    override fun beforeSetView() {
        initView()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_medical_record_management
    }
}
