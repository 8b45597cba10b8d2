/*
 * Shows the activity_door_up_order layout and, before the view is set, styles the status bar for
 * dark text through ImmersionBar.
 */
package com.ys.ysm.media

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R

class DoorUpOrderActivity : BaseActivity() {

    override fun beforeSetView() {
        initView()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_door_up_order
    }

    private fun initView(){
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

}
