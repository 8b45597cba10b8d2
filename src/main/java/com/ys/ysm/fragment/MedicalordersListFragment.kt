/*
 * Shows one type of device order as a paged list, fetched through MediaOrderListPresenter and
 * backed by MedicalordersListRvAdepter. The shared page counter starts at 1, goes up on each
 * load-more and goes down again when a load-more fails. Pull-to-refresh, refresh() and every
 * EventBus event set it back to 1 and fetch again. The presenter reports back through
 * getListSuccessed or getListError, and both stop the refresh indicator. The fragment is
 * registered on EventBus in init and unregistered in onDestroy, so order-change events reach it
 * only between those two calls.
 */
package com.ys.ysm.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.baselibrary.mvp.BaseMvpFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.ysm.R
import com.ys.ysm.adepter.MedicalordersListRvAdepter
import com.ys.ysm.bean.DeleteOrderBean
import com.ys.ysm.bean.OrderListBean
import com.ys.ysm.bean.WxPayBean
import com.ys.ysm.mvp.constract.MedicalOrderListConstract
import com.ys.ysm.mvp.presenter.MediaOrderListPresenter
import com.ys.ysm.statelayout.LoadMoremanager
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.ui.order.GoodsOrderDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 器械订单列表
 */
class MedicalordersListFragment : BaseMvpFragment<MedicalOrderListConstract.MedicalOrderListView,MediaOrderListPresenter>() ,MedicalOrderListConstract.MedicalOrderListView{

    companion object{
        @JvmStatic
        fun getFragment(type:Int):MedicalordersListFragment{
            return MedicalordersListFragment().apply {
                requestType=type
                // The type is written both to the field and to the arguments.
                arguments=Bundle().apply { putInt("requestType",type) }
            }
        }
    }
    private var medicalordersListRvAdepter:MedicalordersListRvAdepter?=null
    /**
     * Kept in the arguments too, from which init reads it back when the system recreates the
     * fragment. This stays -1 when the fragment is built without getFragment.
     */
    private var requestType=-1
    private var page=1

    override fun init(view: View) {
        super.init(view)
        // The arguments win when present; the field stays as it is otherwise. For example, after
        // recreation the field is back to -1 but the arguments still hold 3, so requestType
        // becomes 3 again.
        requestType=arguments?.getInt("requestType",requestType)?:requestType
        EventBus.getDefault().register(this)
        initRv()

        // Every fetch in this class passes 1 as the first argument, the current requestType, and
        // the current page.
        getPresenter().getOrderList(1,requestType,page)
    }

    fun refresh(){
        try {
            page=1
            getPresenter().getOrderList(1,requestType,page)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager=LinearLayoutManager(activity)
        medicalordersListRvAdepter= MedicalordersListRvAdepter(R.layout.item_medical_order_list_layout)

        medicalordersListRvAdepter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The page goes up before the request. If the request fails, getListError brings it
            // back, so a failed page 2 leaves page at 1.
            page++
            getPresenter().getOrderList(1,requestType,page)
        },view!!.findViewById(R.id.rv_list))

        view!!.findViewById<RecyclerView>(R.id.rv_list).adapter=medicalordersListRvAdepter

        // Opens the order detail screen, passing the row's order_id as a string.
        medicalordersListRvAdepter!!.setOnItemClickListener { adapter, view, position ->

            var bean=medicalordersListRvAdepter!!.data[position]

            startActivity(Intent(activity,GoodsOrderDetailActivity::class.java)
                .putExtra("orderId",bean.order_id.toString()))

        }
        // Pull-to-refresh starts again from page 1. The spinner is stopped in both
        // getListSuccessed and getListError.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            page=1
            getPresenter().getOrderList(1,requestType,page)
        }
    }

    override fun createPresenter(): MediaOrderListPresenter {
        return MediaOrderListPresenter()
    }

    override fun getLayoutId(): Int {
        return  R.layout.fragment_medical_orders_list_layout
    }

    override fun getListSuccessed(orderListBean: OrderListBean?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        // Passes the returned orders, the current page, the adapter and a no_order_empty_layout
        // empty view to LoadMoremanager. A null orderListBean throws here.
        LoadMoremanager.loadData(
            orderListBean!!.data.order,
            page,
            medicalordersListRvAdepter!!,
            LoadMoremanager.loadView(mContext,R.layout.no_order_empty_layout)
        )
    }

    /**
     * A failed request leaves the list as it was. A failed load-more takes the page counter back
     * and marks the load-more failed.
     */
    override fun getListError(errorMsg: String?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        if (page > 1) {
            page--
            medicalordersListRvAdepter?.loadMoreFail()
        }
    }




    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?){
        // Pay success, cancel, comment and return-refund events all reload from page 1. Any other
        // value, including null, is ignored.
        when(event){
            EventConfig.ORDERPAYSUCCESS->{
                page=1
                getPresenter().getOrderList(1,requestType,page)
            }
            EventConfig.SETORDERCANCESUCCESS->{//取消订单
                page=1
                getPresenter().getOrderList(1,requestType,page)
            }
            EventConfig.COMMENTORDERSUCCESS->{//评价订单
                page=1
                getPresenter().getOrderList(1,requestType,page)
            }
            /**退货退款成功*/
            EventConfig.ORDERRETURNSUCCESS->{
                page=1
                getPresenter().getOrderList(1,requestType,page)
            }

            else->{}
        }
    }


    /** A deleted order (from a row or from the detail screen) leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DeleteOrderBean) {
        // This goes through refresh(), so an exception while fetching is caught and printed
        // instead of being thrown.
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WxPayBean) {
        // A WxPayBean event also reloads the list from page 1.
        page=1
        getPresenter().getOrderList(1,requestType,page)

    }
}
