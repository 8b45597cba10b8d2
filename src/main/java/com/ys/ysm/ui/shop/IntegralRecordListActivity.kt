/*
 * Shows the points record list in a vertical RecyclerView inside a pull-to-refresh container. The
 * list is filled with five items in IntegralRecordRvAdepter rows that use item_integra_layout.
 */
package com.ys.ysm.ui.shop

import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.ArrayUtils
import com.ys.ysm.R
import com.ys.ysm.adepter.IntegralRecordRvAdepter
import kotlinx.android.synthetic.main.activity_integral_record_list.*

class IntegralRecordListActivity : BaseActivity() {
    private lateinit var integraRvAdepter: IntegralRecordRvAdepter

    override fun beforeSetView() {
        initView()
        initRv()

    }

    private fun initRv() {
        integraRvAdepter = IntegralRecordRvAdepter(R.layout.item_integra_layout)
        integerRvList.layoutManager = LinearLayoutManager(this)
        integerRvList.adapter = integraRvAdepter
        // The adapter is bound to the RecyclerView before the load-more listener is registered
        // against that same list.
        integraRvAdepter.bindToRecyclerView(integerRvList)
        integraRvAdepter.setOnLoadMoreListener({

        },integerRvList)
        // A refresh only ends the refresh animation. It does not reload or change the list.
        smartRefresh.setOnRefreshListener {
            smartRefresh.finishRefresh()
        }
        integraRvAdepter.setNewData(ArrayUtils.arrayListOf("","","","",""))


    }


    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun getContentViewLayoutID(): Int = R.layout.activity_integral_record_list
}
