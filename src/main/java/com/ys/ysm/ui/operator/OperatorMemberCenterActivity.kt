/*
 * Builds a member centre screen with a customer list of four placeholder rows and an invite link
 * that opens InviteFriendActivity. initAppbar ties the toolbar tt to the app bar's scroll: its
 * background alpha follows how far the app bar has collapsed.
 */
package com.ys.ysm.ui.operator

import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.ColorTools
import com.ys.ysm.R
import com.ys.ysm.adepter.CustomerRvAdepter
import kotlinx.android.synthetic.main.activity_operator_member_center.*

class OperatorMemberCenterActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_operator_member_center
    }

    override fun beforeSetView() {

        initView()
        initRv()
        initClick()
        initAppbar()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }
    private var customerRvAdepter : CustomerRvAdepter? = null
    private fun initRv() {
        customerRvAdepter  = CustomerRvAdepter(R.layout.item_customer_layout)
        rv_av_list.layoutManager = LinearLayoutManager(this)
        rv_av_list.adapter = customerRvAdepter
        // Four empty strings give four placeholder rows.
        customerRvAdepter!!.setNewData(listOf("","","",""))
    }

    private fun initClick() {
        invite_friend_tv.setOnClickListener { startActivity(Intent(this,InviteFriendActivity::class.java)) }
    }

    private fun initAppbar() {


        // Fade the toolbar background in as the app bar collapses
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = (verticalOffset * 1f).toFloat()

            val percent = Math.abs(offset) / appBarLayout.totalScrollRange

            // The alpha is |verticalOffset| / totalScrollRange, which is 0 when the bar is fully
            // expanded and 1 when it is fully collapsed; with a range of 300 and an offset of -150
            // the fraction is 0.5, passed with #01BD5D to ColorTools.changeAlpha.
            tt.setBackgroundColor(
                ColorTools.changeAlpha(
                    Color.parseColor("#01BD5D"),
                    Math.abs(offset) / appBarLayout.totalScrollRange
                )
            )
        })
    }
}
