/*
 * Shows the used coupons handed in through setData as a list in the same layout as the unused tab,
 * with no click handling. init creates and binds the adapter, so setData must come after it or its
 * non-null assertions throw. setInit copies a UsedBean's fields onto a CouponsNewBean field by
 * field.
 */
package com.ys.ysm.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseFragment
import com.ys.ysm.R
import com.ys.ysm.adepter.CouponsRvAdepter
import com.ys.ysm.bean.CouponListBean
import com.ys.ysm.bean.CouponsNewBean
import com.ys.ysm.ui.CouponsActivity
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_coupons_layout.*

class UseCouponsFragment : BaseFragment() {


    private var couponsRvAdepter: CouponsRvAdepter? = null
    private var couponsActivity: CouponsActivity? = null
    override fun init(view: View?) {
        initRv()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupons_layout
    }

    fun initRv(){
        rv_list.layoutManager=LinearLayoutManager(activity)
        couponsRvAdepter=CouponsRvAdepter(R.layout.item_coupons_layout)
        rv_list.adapter=couponsRvAdepter
        // Binding lets the adapter attach the empty layout that setData may set.
        couponsRvAdepter!!.bindToRecyclerView(rv_list)

    }

    fun setInit(
        data: CouponsNewBean,
        dataCurrent: CouponListBean.DataBean.UsedBean
    ){
        data.condition=dataCurrent.condition
        data.coupon_id=dataCurrent.coupon_id
        data.id=dataCurrent.id
        data.is_available=dataCurrent.is_available
        data.price=dataCurrent.price
        data.status=dataCurrent.status
        data.stop_at=dataCurrent.stop_at
        data.title=dataCurrent.title
        data.type=dataCurrent.type;
        data.type_id=dataCurrent.type_id
        data.used_at=dataCurrent.used_at
    }

    // Zero items clear the old rows and show no_coupon_empty_layout; any other list replaces the
    // rows.
    fun setData(data:List<CouponListBean.DataBean.UsedBean>){
        if (data.size>0){
            couponsRvAdepter!!.setNewData(data)
        }else{
            couponsRvAdepter!!.setNewData(ArrayList())
            couponsRvAdepter!!.setEmptyView(R.layout.no_coupon_empty_layout)
        }
    }

    companion object{
        @JvmStatic
        fun getInsTance():UseCouponsFragment{
            return UseCouponsFragment()
        }
    }
}
