/*
 * Sets a dark status bar font, shows a vertical list of three balance rows, and links two buttons
 * to the withdraw and recharge screens.
 */
package com.ys.ysm.ui.main

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.BalanceRvAdeptrer
import com.ys.ysm.ui.media.WithdrawActivity

class MyBalanceActivity : BaseActivity() {
    private lateinit var adepter: BalanceRvAdeptrer

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_my_balance
    }

    override fun beforeSetView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        initRv()
        initClick()

    }

    /**
     * Each button only starts its screen. Nothing is passed in the Intent, and this screen stays
     * open underneath.
     */
    private fun initClick() {
        //提现

        findViewById<TextView>(R.id.withdraw_tv).setOnClickListener {
            startActivity(Intent(this, WithdrawActivity::class.java))

        }
        //充值
        findViewById<TextView>(R.id.recharge_tv).setOnClickListener {
            startActivity(Intent(this, RechargeListActivity::class.java))
        }
    }

    private fun initRv() {
        adepter=BalanceRvAdeptrer(R.layout.adepter_balance_layout)
        var layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager=layoutManager
        findViewById<RecyclerView>(R.id.rv_list).adapter=adepter
        adepter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_list))
        // Passes three empty strings, so the list shows three rows whatever the adapter draws from
        // each.
        adepter.setNewData(listOf("","",""))
    }


}
