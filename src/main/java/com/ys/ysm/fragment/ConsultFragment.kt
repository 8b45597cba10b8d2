/*
 * Lists orders for one state value, fetched page by page through MediaOrderListPresenter with the
 * fixed first argument 2. page is the only paging state. It starts at 1, and pull-to-refresh,
 * refresh() and four EventBus events reset it to 1. Load-more raises it by one, and getListError
 * lowers it again when a later page fails. Results come back through getListSuccessed, which
 * passes them to LoadMoremanager with the page. The fragment registers on EventBus in init,
 * unregisters in onDestroy, and opens GoodsOrderDetailActivity when an order is tapped.
 */
package com.ys.ysm.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.baselibrary.mvp.BaseMvpFragment
import com.ys.ysm.R
import com.ys.ysm.adepter.ConsultListAdepter
import com.ys.ysm.bean.DeleteOrderBean
import com.ys.ysm.bean.OrderListBean
import com.ys.ysm.mvp.constract.MedicalOrderListConstract
import com.ys.ysm.mvp.presenter.MediaOrderListPresenter
import com.ys.ysm.statelayout.LoadMoremanager
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.UseListUtils
import com.ys.ysm.ui.order.GoodsOrderDetailActivity
import kotlinx.android.synthetic.main.item_fragment_consult_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConsultFragment : BaseMvpFragment<MedicalOrderListConstract.MedicalOrderListView, MediaOrderListPresenter>(), MedicalOrderListConstract.MedicalOrderListView {
    private var consultListAdepter: ConsultListAdepter? = null
    private var orderBean: OrderListBean.DataBean.OrderBean? = null
    /**
     * Stays -1 unless getInstance sets it; it is sent unchanged with every request. It is kept in
     * the arguments too, from which init reads it back when the system recreates the fragment.
     */
    private var state = -1
    /**
     * Page last requested, counted from 1; it is sent with each request and is still in place when
     * the answer or the error arrives.
     */
    private var page = 1
    override fun init(view: View?) {
        super.init(view)
        // If there are no arguments, or the key is absent, the value already in the field is kept.
        state = arguments?.getInt("state", state) ?: state
        // Paired with the unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so init must not run again before onDestroy.
        EventBus.getDefault().register(this)
        presenter.getOrderList(2, state, page)
        initRv()
    }

    /**
     * Called from onEvent; page goes back to 1 before the request, so the answer is passed on as
     * page 1.
     */
    fun refresh() {
        page = 1
        presenter.getOrderList(2, state, page)
    }

    private fun initRv() {
        rv_list.layoutManager = LinearLayoutManager(context)
        consultListAdepter = ConsultListAdepter(R.layout.item_rv_consult_layout)
        rv_list.adapter = consultListAdepter
        consultListAdepter!!.bindToRecyclerView(rv_list)
        consultListAdepter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // page rises before the request; if that request fails, getListError lowers it again,
            // so after a failed page 3 the next load-more asks for page 3 again.
            page++
            presenter.getOrderList(2, state, page)
        }, rv_list)
        consultListAdepter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val data = consultListAdepter!!.data[position]
            // activity!! throws if the fragment is no longer attached when the tap is handled.
            setData(activity!!, data)
        }
        smartRefresh.setOnRefreshListener {
            page = 1
            presenter.getOrderList(2, state, page)
        }
    }

    fun setData(context: Context, data: OrderListBean.DataBean.OrderBean) {
        // order_id is sent as a String extra under the key orderId, so the detail screen has to
        // read it as a string.
        startActivity(Intent(activity, GoodsOrderDetailActivity::class.java).putExtra("orderId", data.order_id.toString() + ""))
    }

    private fun getState(data: OrderListBean.DataBean.OrderBean) {
        when (data.status) {
            1 -> {
                startActivity(Intent(activity, GoodsOrderDetailActivity::class.java).putExtra("orderId", data.order_id.toString() + ""))
            }
            2 -> {
                LoginUtilsManager.skipChat(context, data.doctor_id.im_account, "", "", data.order_id.toString() + "")
            }
            3 -> LoginUtilsManager.skipChat(context, data.doctor_id.im_account, "", "", data.order_id.toString() + "")
            4 -> LoginUtilsManager.skipChat(context, data.doctor_id.im_account, "", "", data.order_id.toString() + "")
            5 -> LoginUtilsManager.skipChat(context, data.doctor_id.im_account, "", "", data.order_id.toString() + "")
            6 -> {
                //进入订单详情
                startActivity(Intent(activity, GoodsOrderDetailActivity::class.java).putExtra("orderId", data.order_id.toString() + ""))
            }
            7 -> {
                startActivity(Intent(activity, GoodsOrderDetailActivity::class.java).putExtra("orderId", data.order_id.toString() + ""))
            }
            8 ->                 //进入订单详情
                startActivity(Intent(activity, GoodsOrderDetailActivity::class.java).putExtra("orderId", data.order_id.toString() + ""))
            9 ->                 //进入订单详情
                startActivity(Intent(activity, GoodsOrderDetailActivity::class.java).putExtra("orderId", data.order_id.toString() + ""))
            10 -> LoginUtilsManager.skipChat(context, data.doctor_id.im_account, "", "", data.order_id.toString() + "")
            11 -> startActivity(Intent(activity, GoodsOrderDetailActivity::class.java).putExtra("orderId", data.order_id.toString() + ""))
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_fragment_consult_layout
    }

    override fun createPresenter(): MediaOrderListPresenter {
        return MediaOrderListPresenter()
    }

    override fun getListSuccessed(orderListBean: OrderListBean?) {
        smartRefresh.finishRefresh()
        // The !! calls throw if the presenter delivers a null bean or the adapter has not been
        // created yet.
        LoadMoremanager.loadData(orderListBean!!.data.order, page, consultListAdepter!!, LoadMoremanager.loadView(mContext, R.layout.no_order_empty_layout))
    }

    override fun getListError(errorMsg: String?) {
        smartRefresh.finishRefresh()
        // A failed first page leaves page at 1 and does not mark load-more as failed.
        if (page > 1) {
            page--
            consultListAdepter?.loadMoreFail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventConfig: EventConfig?) {
        // Only these four events reload the list; any other value, null included, is ignored.
        when (eventConfig) {
            EventConfig.ORDERPAYSUCCESS -> refresh()
            EventConfig.ORDERRETURNSUCCESS -> refresh()
            EventConfig.SETORDERCANCESUCCESS -> refresh()
            EventConfig.COMMENTORDERSUCCESS -> refresh()
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DeleteOrderBean) {
        UseListUtils.commonList(consultListAdepter, bean.orderId)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        fun getInstance(state: Int): ConsultFragment {
            val fragment = ConsultFragment()
            fragment.state = state
            fragment.arguments = Bundle().apply { putInt("state", state) }
            return fragment
        }
    }
}
