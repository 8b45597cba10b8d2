/*
 * Shows one shop order and offers the actions allowed for its status. On start the activity reads
 * the "orderId" extra and fetches the order through RetrofitHelper. It parses the reply twice with
 * Gson: first as RequestBean to check for code 200, then as GoodsOrderBean to fill the address and
 * price rows, the goods row and a row of action buttons. Each button is matched by its label text
 * to a handler, which either opens another activity or shows a CommonDialog. Confirming the dialog
 * sends a request; on success the activity posts an EventConfig constant on EventBus and finishes.
 * Every handler reads the shared orderId field.
 */
package com.ys.ysm.ui.shop

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.CircleImageView
import com.ys.ysm.R
import com.ys.ysm.adepter.GoodsOrderRvAdepter
import com.ys.ysm.bean.GoodsOrderBean
import com.ys.ysm.bean.OrderBean
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.ShopOrderRefundApplyActivity
import com.ys.ysm.ui.chat.util.ToastUtil

import org.greenrobot.eventbus.EventBus

class GoodsNewOrderDetailActivity : BaseActivity() {

    /**
     * Stays empty unless skip finds the extra. With no extra, no request is sent, so no buttons
     * are built and no handler can run with the empty id.
     */
    private var orderId: String = ""
    /**
     * Sets up the status bar before the request starts. Views are filled later, from the network
     * callback.
     */
    override fun beforeSetView() {
        initView()
        skip()
    }

    private fun skip() {
        // The null check guards the !! on the second read. A missing extra just leaves the screen
        // at its layout defaults.
        if (intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId")!!
            getGoodsDetail(orderId)
        }
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * Sends the id under the key "order_id". The reply reaches onSuccess as an untyped object, and
     * its toString() text is what Gson parses.
     */
    private fun getGoodsDetail(orderId: String) {
        val map = HashMap<String, String>()
        map["order_id"] = orderId
        RetrofitHelper.getInstance().getShopDetail(map)
            .subscribe(BaseObserver(this,
                true,
                object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        try {

                            // Parses the text as the code/msg envelope. Any code other than 200
                            // shows msg and returns before any view is touched.
                            val requestBean: RequestBean =
                                Gson().fromJson(t.toString(), RequestBean::class.java)

                            if (requestBean.code != 200) {
                                toast(requestBean.msg)
                                return
                            }
                            // Parses the same text again, this time into the full order bean. A
                            // parse failure or a null data field lands in the catch below and is
                            // only logged, so the views keep their layout defaults.
                            val data: GoodsOrderBean =
                                Gson().fromJson(t.toString(), GoodsOrderBean::class.java)
                            ImageUtil.loadImageMemory(
                                BaseApplication.context,
                                data.data.image,
                                findViewById<CircleImageView>(R.id.goodsCircleImage)
                            )
                            // Each of these three methods has its own try/catch. An exception in
                            // one does not stop the next, so the goods row and buttons can appear
                            // even if a price row fails.
                            setBaseData(data)
                            setGoodsDetail(data)
                            setState(data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String?) {


                    }
                }))
    }


    /**
     * Fills the contact, address, amount, order number, time and remark rows. It hides the
     * goods-total and freight rows when there is nothing to charge.
     */
    private fun setBaseData(data: GoodsOrderBean) {
        try {
            findViewById<TextView>(R.id.firstTv).setText("联系人: ${data.data.name}  ${data.data.mobile}")
            findViewById<TextView>(R.id.sencondTv).setText("地址： ${data.data.address}")
            findViewById<TextView>(R.id.feeTv).setText("¥ ${data.data.freight}")
            // This is a plain string comparison. "0.00" or an empty value hides the row, but "0"
            // or "0.0" would still show as "¥ 0" or "¥ 0.0".
            if ("0.00" == data.data.money_total || TextUtils.isEmpty(data.data.money_total)) {
                findViewById<RelativeLayout>(R.id.goodsLL).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.goodsLL).visibility = View.VISIBLE
                findViewById<TextView>(R.id.goodsMoneyTv).setText("¥ ${data.data.money_total}")
            }

            findViewById<TextView>(R.id.couponsTv).setText("¥ ${data.data.coupon_price}")

            // Uses the same rule as money_total. For example, freight "12.00" shows the row with
            // "¥ 12.00", while "0.00" sets it to GONE.
            if ("0.00" == data.data.freight || TextUtils.isEmpty(data.data.freight)) {
                findViewById<RelativeLayout>(R.id.feeRela).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.feeRela).visibility = View.VISIBLE
                findViewById<TextView>(R.id.feeTv).setText("¥ ${data.data.freight}")
            }



            // Unlike money_total and freight, price is always shown, even when it is zero or
            // empty.
            findViewById<TextView>(R.id.relaMoneyTv).setText("¥ ${data.data.price}")
            findViewById<TextView>(R.id.order_num_tv).setText("订单编号: ${data.data.nu}")
            findViewById<TextView>(R.id.order_create_time_tv).setText(data.data.create_at)
            // An empty or null remark is shown as "无" instead of a blank field.
            if (TextUtils.isEmpty(data.data.remarks)) {
                findViewById<TextView>(R.id.order_remark_tv).setText("无")
            } else {
                findViewById<TextView>(R.id.order_remark_tv).setText(data.data.remarks)
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Loads the same image URL used for goodsCircleImage into the goods row. It also fills the
     * title, the item count and the total, which here is shown even when it is "0.00".
     */
    private fun setGoodsDetail(data: GoodsOrderBean) {
        try {
            ImageUtil.loadImageMemory(
                BaseApplication.context,
                data.data.image,
                findViewById<ImageView>(R.id.goods_rv_img)
            )
            findViewById<TextView>(R.id.titleTv).setText(data.data.title)
            findViewById<TextView>(R.id.countTv).setText("共${data.data.num}件商品")
            findViewById<TextView>(R.id.sunplanNewMoney).setText("合计¥ ${data.data.money_total}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the action buttons for data.data.status and sends clicks on them to the handlers
     * below. A status outside 1 to 6 gives an empty list.
     */
    private fun setState(data: GoodsOrderBean) {
        try {
            val mAdepter = GoodsOrderRvAdepter(R.layout.item_rv_state_layout)
            val orderList = java.util.ArrayList<OrderBean>()
            // Action buttons offered for each order status
            when (data.data.status) {
                1 -> {
                    val bean = OrderBean("立即支付")
                    val bean2 = OrderBean("取消订单")
                    orderList.add(bean)
                    orderList.add(bean2)
                }
                2 -> {
                    val bean = OrderBean("申请退款")
                    orderList.add(bean)
                }
                3 -> {
                    val bean = OrderBean("查看物流")
                    val bean2 = OrderBean("确认收货")
                    val bean3 = OrderBean("申请退款")
                    orderList.add(bean)
                    orderList.add(bean2)
                    orderList.add(bean3)

                }
                4 -> {
                    val bean = OrderBean("删除订单")
                    orderList.add(bean)
                }
                5 -> {
                    val bean = OrderBean("申请售后")
                    val bean2 = OrderBean("取消退款")
                    orderList.add(bean)
                    orderList.add(bean2)

                }
                6 -> {
                    val bean = OrderBean("删除订单")
                    orderList.add(bean)
                }
            }


            // The grid gets one column per button, so all buttons sit on one row. For example,
            // status 3 gives three buttons and three columns. With an empty list, no manager or
            // adapter is attached.
            if (orderList.size > 0) {
                val manager = GridLayoutManager(this, orderList.size)
                findViewById<RecyclerView>(R.id.rv_state_list).layoutManager = manager
                mAdepter.setNewData(orderList)
                findViewById<RecyclerView>(R.id.rv_state_list).adapter = mAdepter
            }

            // Dispatches on the label text, not the position. A label added in the when above only
            // works if this when has a branch with exactly the same text. The data captured here
            // comes from this load, so it is not refreshed unless the order is fetched again.
            mAdepter.setOnItemClickListener { adapter, view, position ->
                when (orderList.get(position).stateText) {
                    "立即支付" -> {
                        payDialog(this@GoodsNewOrderDetailActivity, orderId)
                    }
                    "取消订单" -> {
                        canceOrderDialog(this@GoodsNewOrderDetailActivity, orderId)
                    }
                    "申请售后" -> {
                        // Passes both "id" and "type" extras. The "申请退款" path through applyrefund
                        // passes only "id", so the refund screen can tell the two entries apart.
                        startActivity(
                            Intent(
                                this,
                                ShopOrderRefundApplyActivity::class.java
                            ).putExtra("id", orderId).putExtra("type", "type")
                        )
                    }
                    "申请退款" -> {

                        // data.data.nu is the order number shown in order_num_tv.
                        applyrefund(
                            this@GoodsNewOrderDetailActivity,
                            orderId,
                            data.data.nu
                        )
                    }
                    "删除订单" -> {
                        deleteGoodsDialog(this, orderId)
                    }
                    "查看退款" -> {
                        applyrefund(
                            this@GoodsNewOrderDetailActivity,
                            orderId,
                            data.data.nu
                        )
                    }
                    "查看物流" -> {
                        startActivity(
                            Intent(
                                this,
                                QueryLogisticsActivity::class.java
                            ).putExtra("orderId", orderId)
                        )
                    }
                    "取消退款" -> {
                        canceRefundDialog(this, orderId)
                    }
                    "确认收货" -> {
                        ConfirmGoodsDialog(this, orderId)
                    }
                    "去评价" -> {

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * A shared pattern for all dialogs here. Confirming starts the request and keeps the dialog
     * open; only a successful reply dismisses it, so after a non-200 reply the user can retry or
     * cancel.
     */
    private fun payDialog(context: Context, orderId: String) {
        val commonDialog = CommonDialog(context, "是否立即支付?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun sure() {
                orderPay(context, orderId, commonDialog)
            }

            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * Sends the id under the key "id", while the other order requests here use "order_id".
     */
    private fun orderPay(context: Context, orderId: String, commonDialog: CommonDialog) {
        val map = HashMap<String, String>()
        map["id"] = orderId
        RetrofitHelper.getInstance().goOrderPay(map)
            .subscribe(BaseObserver(context, true, object : ResponseCallBack<Any> {
                // This parse has no try/catch, unlike the other callbacks in this class. A
                // malformed reply throws out of onSuccess instead of being logged.
                override fun onSuccess(t: Any?) {
                    val requestBean: RequestBean =
                        Gson().fromJson(t.toString(), RequestBean::class.java)

                    if (requestBean.code != 200) {
                        ToastUtil.shortToast(context, requestBean.msg)
                        return
                    }

                    // The order is dismiss, then post ORDERPAYSUCCESS, then finish. The event goes
                    // out before this screen closes.
                    commonDialog.dismiss()
                    EventBus.getDefault().post(EventConfig.ORDERPAYSUCCESS)
                    finish()

                }

                // Shows the failure text. The cancel, refund-cancel and confirm requests below
                // leave onFault empty, so their failures give no message.
                override fun onFault(errorMsg: String?) {
                    ToastUtil.shortToast(context, errorMsg)
                }
            }))

    }

    private fun canceOrderDialog(context: Context, orderId: String) {
        val commonDialog = CommonDialog(context, "确定取消订单?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun sure() {
                canceShopOrder(context, orderId, commonDialog)
            }

            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * Same flow as orderPay, but it calls canceOrderShop, posts CANCESHOPORDER and sends the id
     * under "order_id".
     */
    private fun canceShopOrder(context: Context, orderId: String, commonDialog: CommonDialog) {
        val map = HashMap<String, String>()
        map["order_id"] = orderId
        RetrofitHelper.getInstance().canceOrderShop(map)
            .subscribe(
                BaseObserver(
                    context,
                    true,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(t: Any?) {

                            try {
                                val requestBean: RequestBean =
                                    Gson().fromJson(t.toString(), RequestBean::class.java)

                                if (requestBean.code != 200) {
                                    ToastUtil.shortToast(context, requestBean.msg)
                                    return
                                }

                                // The event is posted before the dialog is dismissed and the
                                // activity finishes.
                                EventBus.getDefault().post(EventConfig.CANCESHOPORDER)
                                commonDialog.dismiss()
                                finish()

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onFault(errorMsg: String?) {
                        }
                    })
            )
    }

    /**
     * Starts the refund activity from the given context, passing only the "id" extra.
     */
    private fun applyrefund(context: Context, id: String, code: String) {
        context.startActivity(
            Intent(
                context,
                ShopOrderRefundApplyActivity::class.java
            ).putExtra("id", id)
        )
    }

    /**
     * Reached from the "取消退款" button, which is shown for status 5. Confirming leads to
     * canceRefund.
     */
    private fun canceRefundDialog(context: Context, orderId: String) {
        val commonDialog = CommonDialog(context, "是否取消订单?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun sure() {
                canceRefund(context, orderId, commonDialog)
            }

            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * Same flow as canceShopOrder, but it calls canceOrderShopRefund and posts
     * CANCEREFUNDSHOPORDER on success. A non-200 reply shows msg and keeps the dialog open.
     */
    private fun canceRefund(context: Context, orderId: String, commonDialog: CommonDialog) {
        val map = HashMap<String, String>()
        map["order_id"] = orderId
        RetrofitHelper.getInstance().canceOrderShopRefund(map)
            .subscribe(
                BaseObserver(
                    context,
                    true,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(t: Any?) {

                            try {
                                val requestBean: RequestBean =
                                    Gson().fromJson(t.toString(), RequestBean::class.java)

                                if (requestBean.code != 200) {
                                    ToastUtil.shortToast(context, requestBean.msg)
                                    return
                                }

                                EventBus.getDefault().post(EventConfig.CANCEREFUNDSHOPORDER)
                                commonDialog.dismiss()
                                finish()

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onFault(errorMsg: String?) {
                        }
                    })
            )
    }

    /**
     * Reached from the "删除订单" button, which is shown for status 4 and 6. Both dialog buttons only
     * dismiss it.
     */
    private fun deleteGoodsDialog(context: Context, orderId: String) {
        val mDialog = CommonDialog(context, "确认删除订单?")
        mDialog.setCallBack(object : CommonDialog.CallBack {
            override fun sure() {
                mDialog.dismiss()
            }

            override fun cance() {
                mDialog.dismiss()
            }

        })
        mDialog.show()
    }


    /**
     * Reached from "确认收货", which is shown for status 3. Confirming leads to GoConfirmGoods.
     */
    private fun ConfirmGoodsDialog(context: Context, orderId: String) {
        val commonDialog = CommonDialog(context, "确认收货?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun sure() {
                GoConfirmGoods(context, orderId, commonDialog)
            }

            override fun cance() {
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * Calls confirmReceiviingOrderShop with "order_id". On code 200 it dismisses the dialog, posts
     * CONFIRMSUCCESS and finishes. Otherwise it shows msg and keeps the dialog open.
     */
    private fun GoConfirmGoods(context: Context, orderId: String, commonDialog: CommonDialog) {
        val map = HashMap<String, String>()
        map["order_id"] = orderId
        RetrofitHelper.getInstance().confirmReceiviingOrderShop(map)
            .subscribe(
                BaseObserver(
                    context,
                    true,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(t: Any?) {
                            try {
                                val requestBean: RequestBean =
                                    Gson().fromJson(t.toString(), RequestBean::class.java)

                                if (requestBean.code != 200) {
                                    ToastUtil.shortToast(context, requestBean.msg)
                                    return
                                }
                                commonDialog.dismiss()
                                EventBus.getDefault().post(EventConfig.CONFIRMSUCCESS)
                                finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onFault(errorMsg: String?) {
                        }
                    })
            )
    }

    /**
     * The layout supplies every view id looked up with findViewById in this class. Each lookup
     * assumes that id exists there with the matching view type.
     */
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_goods_order_detail2
    }
}
