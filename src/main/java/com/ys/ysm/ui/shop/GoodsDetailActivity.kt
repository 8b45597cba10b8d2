/*
 * Sets up the goods detail screen from activity_goods_detail. In beforeSetView it attaches click
 * listeners to the style, coupon, service, add-to-cart, pay, cart, consult and coupon-claim views.
 */
package com.ys.ysm.ui.shop

import com.common.baselibrary.base.BaseActivity
import com.ys.ysm.R
import kotlinx.android.synthetic.main.activity_goods_detail.*

class GoodsDetailActivity : BaseActivity() {
    override fun beforeSetView() {
        initView()
        initClick()

    }

    // Each block handles one tappable row or button. The eight listeners are independent of one
    // another.
    private fun initClick() {
        styleRela.setOnClickListener {

        }
        couponRela.setOnClickListener {

        }
        serviceRela.setOnClickListener {

        }
        addShopCartTv.setOnClickListener {

        }
        payTv.setOnClickListener {

        }
        shaop_cart_tv.setOnClickListener {

        }
        consult_tv.setOnClickListener {

        }
        receiveCouponTv.setOnClickListener {

        }
    }

    private fun initView() {

    }

    override fun getContentViewLayoutID(): Int = R.layout.activity_goods_detail
}
