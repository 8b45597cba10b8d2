/*
 * Shows the unused coupons passed in through setData as a list and lets the user pick one for the
 * host CouponsActivity. init builds and binds the adapter, so setData and item clicks depend on it
 * having run first. On a click, the host intent's "money" extra and the coupon's condition go to
 * NumberCompareUtil.compareWithEqual. When that returns true, setInit copies the coupon into a
 * CouponsNewBean, which is posted on the default EventBus; otherwise a short toast is shown.
 */
package com.ys.ysm.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.baselibrary.base.BaseFragment
import com.ys.ysm.R
import com.ys.ysm.adepter.NoUseCouponsRvAdepter
import com.ys.ysm.bean.CouponListBean
import com.ys.ysm.bean.CouponsNewBean
import com.ys.ysm.tool.NumberCompareUtil
import com.ys.ysm.ui.CouponsActivity
import com.ys.ysm.ui.chat.util.ToastUtil
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_coupons_layout.*
import org.greenrobot.eventbus.EventBus

class NoUseCouponsFragment : BaseFragment() {

    /**
     * Set in onAttach; the click handler reads the host intent's "money" extra through it.
     */
    private var couponsActivity: CouponsActivity? = null
    private var couponsRvAdepter: NoUseCouponsRvAdepter? = null
    override fun init(view: View?) {
        initRv()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a CouponsActivity; any other context makes this cast throw
        // ClassCastException.
        val couponsActivity=context as CouponsActivity
        this.couponsActivity=couponsActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupons_layout
    }

    fun initRv(){
        rv_list.layoutManager=LinearLayoutManager(activity)
        couponsRvAdepter=NoUseCouponsRvAdepter(R.layout.item_coupons_layout)
        rv_list.adapter=couponsRvAdepter
        // Binding lets the adapter attach the empty layout that setData may set later.
        couponsRvAdepter!!.bindToRecyclerView(rv_list)
        couponsRvAdepter!!.onItemClickListener=object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var dataCurrent=couponsRvAdepter!!.data.get(position)
                // Without a "money" extra a click does nothing: no check, no event and no toast.
                if(couponsActivity!!.intent.getStringExtra("money")!=null){
                    if (NumberCompareUtil.compareWithEqual(
                            couponsActivity!!.intent.getStringExtra("money"),
                            dataCurrent.condition.toString()
                        )){
                        var data=CouponsNewBean()
                        setInit(data,dataCurrent)
                        EventBus.getDefault().post(data)
                    }else{
                        ToastUtil.shortToast(context,"该优惠券没有达到使用额度哟~")
                    }
                }

            }

        }
    }

    /**
     * Fills the given CouponsNewBean in place from the clicked NotUsedBean, field by field; the
     * caller posts the filled object.
     */
    fun setInit(
        data: CouponsNewBean,
        dataCurrent: CouponListBean.DataBean.NotUsedBean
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


    /**
     * A non-empty list replaces the rows as given; an empty one clears the old rows and shows
     * no_coupon_empty_layout instead.
     */
    fun setData(data:List<CouponListBean.DataBean.NotUsedBean>){
        if (data.size>0){
            couponsRvAdepter!!.setNewData(data)
        }else{
            couponsRvAdepter!!.setNewData(ArrayList())
            couponsRvAdepter!!.setEmptyView(R.layout.no_coupon_empty_layout)
        }
    }

    companion object{
        @JvmStatic
        fun getInsTance():NoUseCouponsFragment{
            return NoUseCouponsFragment()
        }
    }

}
