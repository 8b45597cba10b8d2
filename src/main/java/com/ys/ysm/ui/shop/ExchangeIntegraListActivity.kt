/*
 * Shows the points-exchange list screen. It sets a dark status-bar font, then fills a vertical
 * RecyclerView with an ExchangeIntegraRvAdepter whose rows use item_exchange_layout.
 */
package com.ys.ysm.ui.shop

import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.ExchangeIntegraRvAdepter
import kotlinx.android.synthetic.main.activity_exchange_integra_list.*

class ExchangeIntegraListActivity : BaseActivity() {
    private lateinit var exchangeAdepter: ExchangeIntegraRvAdepter

    // Status-bar styling runs before the list is built. The two steps share no state, so their
    // order does not matter.
    override fun beforeSetView() {
        initView()
        initRv()
    }

    private fun initRv() {
        exchangeRvList.layoutManager = LinearLayoutManager(this)
        exchangeAdepter = ExchangeIntegraRvAdepter(R.layout.item_exchange_layout)
        exchangeRvList.adapter = exchangeAdepter
        exchangeAdepter.bindToRecyclerView(exchangeRvList)
        // Three items are supplied, so three rows are shown. Nothing else in this class loads or
        // changes the list.
        exchangeAdepter.setNewData(listOf("","",""))
    }


    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun getContentViewLayoutID(): Int = R.layout.activity_exchange_integra_list


}
