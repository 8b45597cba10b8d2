/*
 * Builds the points mall home screen from a vertical sport list, a two-column hot-recommend grid
 * and three header entries. The entries open the shop cart, the points record list and the
 * exchange list. beforeSetView styles the status bar, wires the clicks, then fills both lists
 * through adapters tied to their item layouts.
 */
package com.ys.ysm.ui.shop

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.ArrayUtils
import com.ys.slideindicator.magicindicator.buildins.UIUtil
import com.ys.ysm.R
import com.ys.ysm.adepter.HotRecommendRvAdepter
import com.ys.ysm.adepter.SportRvAdepter
import com.ys.ysm.tool.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_integral_mall.*

class IntegralMallActivity : BaseActivity() {
    private lateinit var hotRecommendRvAdepter: HotRecommendRvAdepter
    private lateinit var sportRvAdepter: SportRvAdepter

    override fun beforeSetView() {
        initView()
        initClick()
        initRv()
        initHotRecommendRv()
    }

    private fun initHotRecommendRv() {
        hotRecommendRvAdepter = HotRecommendRvAdepter(R.layout.hot_recommend_rv_adepter_layout)
        hotRecommendRvList.layoutManager = GridLayoutManager(this,2)
        // The 18dp spacing is converted to pixels for the current screen density.
        // GridSpacingItemDecoration applies it over the same span of 2 that the layout manager
        // uses, so the two span counts should stay equal.
        hotRecommendRvList.addItemDecoration(GridSpacingItemDecoration(2,UIUtil.dip2px(this,18.0),true))
        hotRecommendRvList.adapter = hotRecommendRvAdepter
        // Five items in a two-column grid give three rows: two, two, then one.
        hotRecommendRvAdepter.setNewData(ArrayUtils.arrayListOf("","","","",""))
    }

    private fun initRv() {
        sportTvList.layoutManager = LinearLayoutManager(this)
        sportRvAdepter = SportRvAdepter(R.layout.item_sport_layout)
        sportTvList.adapter = sportRvAdepter
        sportRvAdepter.setNewData(ArrayUtils.arrayListOf("","",""))
    }

    // Each tap starts another activity with an explicit Intent and passes no extras.
    private fun initClick() {
        tv_second.setOnClickListener {
            startActivity(Intent(this, IntegralRecordListActivity::class.java))
        }
        tv_third.setOnClickListener {
            startActivity(Intent(this, ExchangeIntegraListActivity::class.java))
        }
        tv_first.setOnClickListener {
            startActivity(Intent(this, GoodsShopCartActivity::class.java))
        }
    }


    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }


    override fun getContentViewLayoutID(): Int = R.layout.activity_integral_mall
}
