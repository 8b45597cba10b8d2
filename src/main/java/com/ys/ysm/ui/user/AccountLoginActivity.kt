/*
 * Sets the account login layout and, before the view is set, switches the status bar to dark
 * icons.
 */
package com.ys.ysm.ui.user

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R

class AccountLoginActivity: BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_account_login
    }

    override fun beforeSetView() {
        initView()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }
}
