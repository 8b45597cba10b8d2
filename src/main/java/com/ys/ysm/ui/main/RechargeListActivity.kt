/*
 * Builds two single-choice lists: a two-column grid of four recharge amounts and a vertical list
 * of three payment methods. In each list the first item starts selected, and a tap moves the
 * selection by clearing every item's flag and setting the tapped one. The choices live only in the
 * item objects; nothing here reads them or starts a payment.
 */
package com.ys.ysm.ui.main

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.slideindicator.magicindicator.buildins.UIUtil
import com.ys.ysm.R
import com.ys.ysm.adepter.MoneyRecharegeRvAdepter
import com.ys.ysm.adepter.payStyleRvListAdepter
import com.ys.ysm.bean.MoneyRecharegeBean
import com.ys.ysm.bean.PayListStyleBean
import com.ys.ysm.tool.GridSpacingItemDecoration

class RechargeListActivity : BaseActivity() {
    private lateinit var rechargeMoneyRvAdepter: MoneyRecharegeRvAdepter
    private lateinit var payStyleRvListAdepter: payStyleRvListAdepter
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_recharge_list
    }

    override fun beforeSetView() {
        initView()
        initMoneyRv()
        initPayStyleRv()
    }

    private fun initPayStyleRv() {
        payStyleRvListAdepter= payStyleRvListAdepter(R.layout.item_pay_style_layout)
        findViewById<RecyclerView>(R.id.payStyleRvList).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.payStyleRvList).adapter=payStyleRvListAdepter
        payStyleRvListAdepter.bindToRecyclerView(findViewById<RecyclerView>(R.id.payStyleRvList))
        payStyleRvListAdepter.setNewData(listOf(PayListStyleBean(true,"支付宝",R.mipmap.alipay_icon),
                PayListStyleBean(false,"微信",R.mipmap.wxpay_icon),
                PayListStyleBean(false,"银联",R.mipmap.ylpay_icon)))
        // Keeps a single choice: every item is cleared, then the clicked one is set. The whole
        // list is redrawn because the old choice could be any row. Exactly one method starts
        // chosen, the first.
        payStyleRvListAdepter.setOnItemClickListener { adapter, view, position ->
            for (item in adapter.data) {
                // The cast assumes every item in adapter.data is a PayListStyleBean; any other
                // type would throw a ClassCastException.
                if ((item as PayListStyleBean).isChoice) {
                    item.isChoice = false
                }
            }
            (adapter.data[position] as PayListStyleBean).isChoice = true
            adapter.notifyDataSetChanged()
        }
    }

    private fun initMoneyRv() {
        rechargeMoneyRvAdepter= MoneyRecharegeRvAdepter(R.layout.recharge_money_layout)
        // The two columns here must match the span count of 2 given to GridSpacingItemDecoration,
        // whose 20 dp spacing is converted to pixels for the screen's density.
        findViewById<RecyclerView>(R.id.moneyRvList).layoutManager=GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.moneyRvList).addItemDecoration(GridSpacingItemDecoration(2, UIUtil.dip2px(this, 20.0), true))
        findViewById<RecyclerView>(R.id.moneyRvList).adapter=rechargeMoneyRvAdepter
        rechargeMoneyRvAdepter.bindToRecyclerView(findViewById<RecyclerView>(R.id.moneyRvList))
        // The amounts are empty strings, and only the first one starts selected.
        rechargeMoneyRvAdepter.setNewData(listOf(MoneyRecharegeBean("",true),
                MoneyRecharegeBean("",false),
                MoneyRecharegeBean("",false),
                MoneyRecharegeBean("",false)))
        // Uses the same clearing as the payment list: with item 0 selected, tapping position 2
        // clears item 0, sets item 2 and redraws all four cells.
        rechargeMoneyRvAdepter!!.setOnItemClickListener { adapter, view, position ->

            for (item in adapter.data) {
                if ((item as MoneyRecharegeBean).isSelect) {
                    item.isSelect = false
                }
            }
            (adapter.data[position] as MoneyRecharegeBean).isSelect = true
            adapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }
}
