/*
 * Shows an invite-friend list with four placeholder rows, and opens an InviteFriendDialog when a
 * row's btn_commit child view is clicked.
 */
package com.ys.ysm.ui.operator

import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.InviteFriendListRvAdepter
import com.ys.ysm.ui.operator.dialog.InviteFriendDialog
import kotlinx.android.synthetic.main.activity_invite_friend.*

class InviteFriendActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_invite_friend
    }

    override fun beforeSetView() {

        initView()
        initRv()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }
    private var inviteFriendListRvAdepter : InviteFriendListRvAdepter? = null
    private fun initRv() {
        rv_av_list.layoutManager = LinearLayoutManager(this)
        inviteFriendListRvAdepter = InviteFriendListRvAdepter(R.layout.invite_friend_item)
        rv_av_list.adapter = inviteFriendListRvAdepter
        // The four empty strings only set the row count to four, and this activity never reads
        // their contents.
        inviteFriendListRvAdepter!!.setNewData(listOf("","","",""))
        // Only clicks on btn_commit are handled, and any other child id is ignored.
        inviteFriendListRvAdepter!!.setOnItemChildClickListener { adapter, view, i ->
            if (view.id== R.id.btn_commit){
                showDialog()
            }
        }
    }

    private fun showDialog() {
        // Each click builds a new dialog bound to this activity.
        val dialog = InviteFriendDialog(this)
        dialog.show()
    }
}
