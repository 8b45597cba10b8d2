/*
 * Shows one paged list of orders for a fixed order type and status, loaded from getDoctorOrderList
 * and parsed with Gson. The type and status are set by getInstance; then init registers with
 * EventBus, sets up the adapter and loads page 1. The single page counter is shared by
 * pull-to-refresh, load-more and the EventBus handler: load-more raises it before the request, and
 * a failed load-more lowers it again. Tapping an item opens either a chat or the order detail
 * screen. The EventBus registration lasts until onDestroy.
 */
package com.ys.ysm.ui.media.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.jpush.im.android.api.enums.ConversationType

import com.common.baselibrary.base.BaseFragment
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.ys.ysm.R
import com.ys.ysm.adepter.OrderListCommonRvAdepter
import com.ys.ysm.bean.ServiceListBean
import com.ys.ysm.statelayout.LoadMoremanager
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.MessageChatActivity
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity

import kotlinx.android.synthetic.main.fragment_gooods_list_common_list_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaGoodsListFragment : BaseFragment() {
    /**
     * Created in initRv; the getList callbacks dereference it with !!, so initRv must run before
     * the first request, which is why init calls it ahead of refresh.
     */
    private var orderDetailListRvAdepter: OrderListCommonRvAdepter? = null
    /**
     * Set by getInstance and also kept in the arguments, from which init reads them back when the
     * system recreates the fragment; a fragment created any other way sends -1 as both type and
     * status.
     */
    private var requestType = -1
    /**
     * Sent as the "status" field of every list request; like requestType it never changes after
     * init.
     */
    private var state = -1
    /**
     * One-based page number, read by getList rather than passed in; an example of how it moves is
     * at the load-more listener.
     */
    private var page = 1

    companion object {
        @JvmStatic
        fun getInstance(requestType: Int, state: Int): MediaGoodsListFragment {
            val fragment = MediaGoodsListFragment()
            fragment.requestType = requestType
            fragment.state = state
            fragment.arguments = Bundle().apply {
                putInt("requestType", requestType)
                putInt("state", state)
            }
            return fragment
        }
    }

    override fun init(view: View?) {
        arguments?.let {
            // Each lookup falls back to the current field value, so a missing key leaves the field
            // as it was.
            requestType = it.getInt("requestType", requestType)
            state = it.getInt("state", state)
        }
        // Paired with the unregister in onDestroy, so list-changing events reach this fragment for
        // its whole life.
        EventBus.getDefault().register(this)
        initRv()
        refresh()
    }
    /**
     * Public because CommonOrderActivity calls it when a tab is clicked or a page is selected; it
     * also backs pull-to-refresh.
     */
    fun refresh() {
        stateLayout.showLoadingLayout()
        // With page back at 1, a failed request shows the error layout instead of a load-more
        // failure.
        page = 1
        getList(requestType.toString(), state)
    }

    private fun initRv() {
        orderDetailListRvAdepter = OrderListCommonRvAdepter(R.layout.item_common_rv_list_layout)
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = orderDetailListRvAdepter
        orderDetailListRvAdepter!!.bindToRecyclerView(rv_list)
        // The page is raised before the request; if that request fails, getList lowers it again.
        // For example, a failed load of page 3 puts page back to 2, so the next load-more asks for
        // page 3 again.
        orderDetailListRvAdepter!!.setOnLoadMoreListener(
            { page++
                getList(requestType.toString(), state)
            }, rv_list
        )
        orderDetailListRvAdepter!!.setOnItemClickListener { _, _, position ->
            val bean: ServiceListBean.DataBeanX.DataBean =
                orderDetailListRvAdepter!!.data.get(position)
            // type_hc of 1 or 2 opens a chat with the item's im_account; any other value opens
            // MediaOrderDetailActivity with the order id passed as a string under "id".
            if (bean.type_hc == 1 || bean.type_hc == 2) {
                openChat(
                    mContext,
                    bean.im_account,
                    bean.order_id.toString()
                )
            } else {
                startActivity(
                    Intent(mContext,MediaOrderDetailActivity::class.java).putExtra(
                        "id",
                        bean.order_id.toString()
                    )
                )

            }

        }
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                refresh()
            }
        })
    }

    /**
     * The account string is used as both the conversation title and the target id, and the order
     * id travels with it as "id".
     */
    private fun openChat(mContext: Context, data: String, orderId: String) {
        var mIntent = Intent(mContext, MessageChatActivity::class.java)
        mIntent.putExtra("conv_title", data)
        mIntent.putExtra("targetId", data)
        mIntent.putExtra("targetAppKey", LoginUtilsManager.IMCHATappkey)
        mIntent.putExtra("draft", "null")
        mIntent.putExtra(
            "conversationType",
            ConversationType.single
        )
        mIntent.putExtra("id", orderId)
        startActivity(mIntent)
    }

    /**
     * The type and status parameters go into the request, but the page comes from the field, so
     * callers must set page first. The response is parsed twice, first as RequestBean to check the
     * code and then as ServiceListBean for the rows.
     */
    fun getList(type: String, status: Int) {
        val map = HashMap<String?, String?>()
        map["type"] = type
        map["page"] = page.toString()
        map["status"] = status.toString()
        RetrofitHelper.getInstance().getDoctorOrderList(
            map
        ).subscribe(
            BaseObserver(activity, false, object : ResponseCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    // Runs on every outcome, so the pull-to-refresh indicator stops even when the
                    // request fails.
                    smartRefresh.finishRefresh()
                    val data1: RequestBean =
                        Gson().fromJson<RequestBean>(t.toString(), RequestBean::class.java)
                    if (data1.code == 200) {
                        stateLayout.showContentLayout()
                        val serviceListBean = Gson().fromJson(
                            t.toString(),
                            ServiceListBean::class.java
                        )
                        // The current page is passed along with the rows, so LoadMoremanager can
                        // tell a first page from an appended one.
                        LoadMoremanager.loadData(
                            serviceListBean.data.data,
                            page,
                            orderDetailListRvAdepter!!,
                            LoadMoremanager.loadView(activity!!, R.layout.base_common_layout)
                        )
                    } else {
                        toast(data1.msg)
                        // A page above 1 means a load-more call failed, so the page is rolled back
                        // and the adapter is told the load-more failed. On page 1 the whole list
                        // switches to the error layout instead.
                        if (page > 1) {
                            page--
                            orderDetailListRvAdepter!!.loadMoreFail()
                        } else {
                            stateLayout.showErrorLayout()
                        }
                    }
                }

                // Transport failures are handled like a non-200 code, but no toast is shown.
                override fun onFault(errorMsg: String?) {
                    smartRefresh.finishRefresh()
                    if (page > 1) {
                        page--
                        orderDetailListRvAdepter!!.loadMoreFail()
                    } else {
                        stateLayout.showErrorLayout()
                    }
                }
            })
        )
    }

    override fun onDestroy() {

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The three listed events reload page 1 without showing the loading layout; any other event,
     * or null, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        when (event) {
            EventConfig.LIJISHANGMEN,
            EventConfig.DOCTORCREATEPATIENTSUCCESS,
            EventConfig.DELETEDOCTORSUCCESS,
            -> {
                page = 1
                getList(requestType.toString(), state)

            }
            else -> {
            }
        }

    }

    /**
     * This layout supplies the stateLayout, rv_list and smartRefresh views that the synthetic
     * import resolves.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_gooods_list_common_list_layout
    }

}
