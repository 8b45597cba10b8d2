/*
 * Displays the activity_commission_subsidiary layout; beforeSetView runs only initView, and
 * nothing here calls getRecordList.
 */
package com.ys.ysm.ui

import com.common.baselibrary.base.BaseActivity
import com.ys.ysm.R

class CommissionSubsidiaryActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_commission_subsidiary
    }

    override fun beforeSetView() {
        initView()
    }

    private fun initView() {
    }

    private fun getRecordList() {
    }


}
