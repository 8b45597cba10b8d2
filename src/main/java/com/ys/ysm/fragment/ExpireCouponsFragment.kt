/*
 * Shows a read-only list of expired coupons. init creates the adapter, and the owner then pushes
 * data through setData. setData must come after init, because it dereferences the adapter with !!.
 * An empty list shows the no-coupon empty view instead. setInit copies one expired coupon's fields
 * onto a CouponsNewBean.
 */
package com.ys.ysm.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseFragment
import com.ys.ysm.R
import com.ys.ysm.adepter.ExpireCouponsRvAdepter
import com.ys.ysm.bean.CouponListBean
import com.ys.ysm.bean.CouponsNewBean
import kotlinx.android.synthetic.main.fragment_coupons_layout.*

class ExpireCouponsFragment : BaseFragment() {
    private var couponsRvAdepter: ExpireCouponsRvAdepter? = null
    override fun init(view: View?) {
        initRv()
    }

    fun initRv() {
        rv_list.layoutManager = LinearLayoutManager(activity)
        couponsRvAdepter = ExpireCouponsRvAdepter(R.layout.item_coupons_layout)
        rv_list.adapter = couponsRvAdepter
        couponsRvAdepter!!.bindToRecyclerView(rv_list)
        // No click listener: an expired coupon cannot be chosen for an order.
    }

    // Overwrites eleven fields of data in place from dataCurrent; any other fields of
    // CouponsNewBean keep their values.
    fun setInit(data: CouponsNewBean, dataCurrent: CouponListBean.DataBean.ExpireBean) {
        data.condition = dataCurrent.condition
        data.coupon_id = dataCurrent.coupon_id
        data.id = dataCurrent.id
        data.is_available = dataCurrent.is_available
        data.price = dataCurrent.price
        data.status = dataCurrent.status
        data.stop_at = dataCurrent.stop_at
        data.title = dataCurrent.title
        data.type = dataCurrent.type
        data.type_id = dataCurrent.type_id
        data.used_at = dataCurrent.used_at
    }

    fun setData(data: List<CouponListBean.DataBean.ExpireBean>) {
        if (data.size > 0) {
            couponsRvAdepter!!.setNewData(data)
        } else {
            // Setting a new empty list first drops coupons from an earlier call before the empty
            // view is set.
            couponsRvAdepter!!.setNewData(ArrayList())
            couponsRvAdepter!!.setEmptyView(R.layout.no_coupon_empty_layout)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupons_layout
    }

    companion object {
        /**
         * The getter builds a new fragment on every access, so two reads give two different
         * instances.
         */
        @JvmStatic
        val insTance: ExpireCouponsFragment
            get() = ExpireCouponsFragment()
    }
}
