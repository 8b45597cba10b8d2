/*
 * Opens a screen that only inflates activity_particulars; initView is empty, so it has no
 * behaviour beyond the layout.
 */
package com.ys.ysm.ui.media

import com.common.baselibrary.base.BaseActivity
import com.ys.ysm.R

class ParticularsActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_particulars
    }

    override fun beforeSetView() {
        initView()
    }

    private fun initView() {

    }
}
