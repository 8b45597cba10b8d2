/*
 * Activity that shows activity_new_records2 and calls initView from beforeSetView, where no views
 * are set up.
 */
package com.ys.ysm.ui

import com.common.baselibrary.base.BaseActivity
import com.ys.ysm.R

class addPatientRecordsActivity : BaseActivity() {
    override fun beforeSetView() {
        initView()
    }

    private fun initView() {

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_new_records2
    }
}
