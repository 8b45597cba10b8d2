/*
 * Shows one shop order's details, loaded by the order id from the launching intent, and offers
 * actions that depend on the order status. getGoodsDetail fetches the order and checks the
 * response code. It stores the parsed bean in goodsOrderBean, then fills the contact and price
 * rows, the goods card and the status area in that order. setState builds a row of action buttons;
 * each click opens a confirmation dialog or another screen. Confirmed server actions post an
 * EventBus event and close this screen, while WeChat payment instead reloads the details once the
 * payment result arrives.
 */
package com.ys.ysm.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.baselibrary.mvp.BaseMvpActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ys.commontools.tools.CircleImageView
import com.ys.commontools.tools.ColorTools
import com.ys.commontools.tools.RoundAngleImageView
import com.ys.ysm.R
import com.ys.ysm.adepter.GoodsOrderRvAdepter
import com.ys.ysm.bean.GoodsOrderBean
import com.ys.ysm.bean.OrderBean
import com.ys.ysm.bean.OrderDetailBean
import com.ys.ysm.bean.PayBean
import com.ys.ysm.mvp.constract.GoodsOrderDetailConstract
import com.ys.ysm.mvp.presenter.GoodsOrderDetailPresenter
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.dialog.MobilePhoneDialog
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.chat.util.ToastUtil
import com.ys.ysm.ui.shop.QueryLogisticsActivity
import com.ys.ysm.wxapi.WXConstant
import com.ys.ysm.wxapi.WXPayEntryActivity

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_goods_order_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's view contract, but both contract callbacks are empty; all loading
 * here goes straight through RetrofitHelper.
 */
class GoodsOrderDetailsActivity :
    BaseMvpActivity<GoodsOrderDetailConstract.GoodsOrderDetailView?, GoodsOrderDetailPresenter?>(),
    GoodsOrderDetailConstract.GoodsOrderDetailView {
    /**
     * Order id from the intent extra; it stays empty if the extra is missing, and every action
     * button sends it to the server as order_id.
     */
    private var orderId: String = ""
    /**
     * Registers on EventBus before any view setup, so onEvent can receive events for the whole
     * lifetime; onDestroy balances this with unregister.
     */
    override fun beforeSetView() {
        EventBus.getDefault().register(this)
        initView()
    }

    /**
     * Sets up the status bar, the collapsing toolbar and the copy button, then starts the detail
     * load. A phone tap is ignored until a detail response has set goodsOrderBean. After that, the
     * tap asks for the call permission with the order's mobile number.
     */
    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        initAppbar()
        skip()
        phones_tv.setOnClickListener {
            if (goodsOrderBean == null) {
                return@setOnClickListener
            }
            requestPhone(this@GoodsOrderDetailsActivity, goodsOrderBean!!.data.mobile)
        }
    }

    private fun initAppbar() {
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> //  verticalOffset 随着上拉越来越小，最小值为appBar.getTotalScrollRange()的负值
            val a = verticalOffset * 1.0f
            val absA = Math.abs(a)
            findViewById<Toolbar>(R.id.tt).setBackgroundColor(
                ColorTools.changeAlpha(
                    Color.parseColor("#01BD5D"), Math.abs(a) / appBarLayout.totalScrollRange
                )
            )
        })
        // Until the details have loaded, the copy button only shows an error toast.
        copyNewTv.setOnClickListener {
            if (goodsOrderBean == null) {
                toast("数据异常")
                return@setOnClickListener
            }
            copy(goodsOrderBean!!)
        }
    }

    /**
     * Puts the order number (data.nu) on the system clipboard through the text property and
     * confirms with a long toast.
     */
    private fun copy(goodsOrderBean: GoodsOrderBean) {
        val cmb: ClipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cmb.text = goodsOrderBean!!.data.nu
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show()
    }


    /**
     * A load only starts when the intent carries an orderId extra; otherwise the screen keeps its
     * layout defaults.
     */
    private fun skip() {
        if (intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId")
            getGoodsDetail(orderId)
        }
    }

    /**
     * Last successfully parsed detail response; it is null until the first load succeeds and is
     * replaced on every reload after a payment attempt.
     */
    private var goodsOrderBean: GoodsOrderBean? = null
    /**
     * Sends order_id as a form map to the shop detail endpoint. Gson parses the raw response
     * twice: first as RequestBean to read code and msg, then, only for code 200, as
     * GoodsOrderBean. Any parsing or view error inside onSuccess is caught and printed, and views
     * that were already filled stay as they are.
     */
    private fun getGoodsDetail(orderId: String) {
        val names = HashMap<String, String>()
        names["order_id"] = orderId
        RetrofitHelper.getInstance().getShopDetail(names)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any> {
                override fun onSuccess(o: Any?) {
                    try {
                        var requestBean = Gson().fromJson(
                            o.toString(),
                            RequestBean::class.java
                        )
                        // Any code other than 200 shows the server message and skips all view
                        // updates, so goodsOrderBean keeps its previous value.
                        if (requestBean.code != 200) {
                            toast(requestBean.msg)
                            return
                        }
                        val data = Gson().fromJson(
                            o.toString(),
                            GoodsOrderBean::class.java
                        )
                        // The bean is stored before the views are filled, so the phone and copy
                        // handlers can use it even if a later view step throws.
                        goodsOrderBean = data
                        ImageUtil.loadImageMemory(
                            BaseApplication.context,
                            data.data.image,
                            findViewById<View>(R.id.user_head_img) as CircleImageView
                        )
                        // Each of these three steps has its own try/catch, so a failure in one
                        // step still lets the next one run.
                        setBaseData(data)
                        setGoodsDetail(data)
                        setState(data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Network faults are dropped here; the screen keeps what it showed before.
                override fun onFault(errorMsg: String?) {}
            }))
    }

    override fun createPresenter(): GoodsOrderDetailPresenter {
        return GoodsOrderDetailPresenter()
    }

    /**
     * Fills the contact, address, price, points and coupon rows by joining fixed prefixes to the
     * response fields. The coupon row gets a minus prefix, and the freight row a plus prefix.
     */
    private fun setBaseData(data: GoodsOrderBean) {
        try {
            findViewById<TextView>(R.id.associateTv).text =
                "联系人: " + data.data.name + "  " + data.data.mobile
            findViewById<TextView>(R.id.addressTv).text =
                "地址： " + data.data.address
            findViewById<TextView>(R.id.feeTv).text = "¥ " + data.data.freight
            findViewById<TextView>(R.id.goodsMoneyTv).text = "¥ " + data.data.money_total
            findViewById<TextView>(R.id.IntegralNumberTv).text = data.data.integral_num.toString()
            findViewById<TextView>(R.id.redemptionAmountPoints).text =
                "¥ "+data.data.integral_price
            findViewById<TextView>(R.id.couponsTv).text = "-¥ " + data.data.coupon_price
            // This assignment replaces the freight text set a few lines above, so the freight row
            // shows the "+¥ " form.
            findViewById<TextView>(R.id.feeTv).text = "+¥ " + data.data.freight
            findViewById<TextView>(R.id.relaMoneyTv).text = "¥ " + data.data.price
            findViewById<TextView>(R.id.order_num_tv).text = data.data.nu
            findViewById<TextView>(R.id.order_create_time_tv).text = data.data.create_at
            // An empty or null remark is shown as a placeholder word instead of a blank row.
            if (TextUtils.isEmpty(data.data.remarks)) {
                findViewById<TextView>(R.id.remarkTv).text =
                    "无"
            } else {
                findViewById<TextView>(R.id.remarkTv).text =
                    data.data.remarks
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the goods image and fills the title, item count, total and tips. The spec row is only
     * written when specs is non-empty; otherwise it keeps its layout text.
     */
    private fun setGoodsDetail(data: GoodsOrderBean) {
        try {
            ImageUtil.loadImageMemory(
                BaseApplication.context,
                data.data.image,
                findViewById<View>(R.id.goods_rv_img) as RoundAngleImageView
            )
            findViewById<TextView>(R.id.titleTv).text = data.data.title
            if (!TextUtils.isEmpty(data.data.specs))
                findViewById<TextView>(R.id.styleTv).text = data.data.specs
            findViewById<TextView>(R.id.gooodsCountTv).text = "共" + data.data.num + "件商品"
            findViewById<TextView>(R.id.sunplanMoney).text = "合计¥ " + data.data.money_total
            findViewById<TextView>(R.id.orderInfoTv).text = data.data.tips
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps data.status to a status word, which is shown in two views, and to a list of action
     * labels. Only codes 1 to 6 have branches; any other status leaves both status views unchanged
     * and shows no buttons. The labels double as keys in the click handler below, so a label added
     * here needs a branch there with exactly the same text.
     */
    private fun setState(data: GoodsOrderBean) {
        try {
            var adepter = GoodsOrderRvAdepter(R.layout.item_rv_state_layout)
            var list = java.util.ArrayList<OrderBean>()
            // For example, status 3 (shipped) yields three buttons: view logistics, confirm
            // receipt and apply for refund.
            when (data.data.status) {
                1 -> {
                    var orderBean = OrderBean("立即支付")
                    var orderBean1 = OrderBean("取消订单")
                    list.add(orderBean)
                    list.add(orderBean1)
                    findViewById<TextView>(R.id.pay_state_tv).text = "待付款"
                    findViewById<TextView>(R.id.order_state1_tv).text = "待付款"
                }
                2 -> {
                    var orderBean = OrderBean("申请退款")
                    list.add(orderBean)
                    findViewById<TextView>(R.id.pay_state_tv).text = "待发货"
                    findViewById<TextView>(R.id.order_state1_tv).text = "待发货"
                }
                3 -> {
                    var orderBean = OrderBean("查看物流")
                    var orderBean1 = OrderBean("确认收货")
                    var orderBean2 = OrderBean("申请退款")

                    findViewById<TextView>(R.id.pay_state_tv).text = "已发货"
                    findViewById<TextView>(R.id.order_state1_tv).text = "已发货"
                    list.add(orderBean)
                    list.add(orderBean1)
                    list.add(orderBean2)
                }
                4 -> {
                    var orderBean = OrderBean("删除订单")
                    findViewById<TextView>(R.id.pay_state_tv).text = "已完成"
                    findViewById<TextView>(R.id.order_state1_tv).text = "已完成"
                    list.add(orderBean)
                }
                5 -> {
                    findViewById<TextView>(R.id.pay_state_tv).text = "售后"
                    findViewById<TextView>(R.id.order_state1_tv).text = "售后"
                    var orderBean = OrderBean("申请售后")
                    var orderBean1 = OrderBean("取消退款")
                    list.add(orderBean)
                    list.add(orderBean1)
                }
                6 -> {
                    var orderBean = OrderBean("删除订单")
                    findViewById<TextView>(R.id.pay_state_tv).text = "已取消"
                    findViewById<TextView>(R.id.order_state1_tv).text = "已取消"
                    list.add(orderBean)
                }
            }
            // The grid has one column per button, so all buttons share a single row; three buttons
            // give a three-column grid. An empty list leaves the RecyclerView without a layout
            // manager or adapter.
            if (list.size > 0) {
                var gridLayoutManager = GridLayoutManager(this, list.size)
                findViewById<RecyclerView>(R.id.rv_state_list).layoutManager = gridLayoutManager
                adepter.setNewData(list)
                findViewById<RecyclerView>(R.id.rv_state_list).adapter = adepter
            }
            // Dispatches on the clicked label's text, not on its position, so a given label always
            // leads to the same action whatever status produced it. Labels without a matching
            // branch do nothing. The handlers read the orderId field and the data from the load
            // that built this list.
            adepter.setOnItemClickListener { adapter, view, position ->
                when (list[position].stateText) {
                    "立即支付" -> {
                        payDialog(this, orderId)
                    }
                    "取消订单" -> {
                        canceOrderDialog(this, orderId)
                    }
                    "申请退款" -> {
                        applyrefund(this, orderId, data.data.nu)
                    }
                    "确认收货" -> {
                        ConfirmGoodsDialog(this, orderId)
                    }
                    "申请售后" -> {
                        // Opens the refund apply screen as applyrefund does, but also adds a
                        // "type" extra.
                        this!!.startActivity(
                            Intent(this, ShopOrderRefundApplyActivity::class.java)
                                .putExtra("id", orderId)
                                .putExtra("type", "type")
                        )
                    }
                    "去评价" -> {
                    }
                    "取消退款" -> {
                        canceRefundDialog(this, orderId)
                    }
                    "查看物流" -> {
                        startActivity(
                            Intent(this@GoodsOrderDetailsActivity, QueryLogisticsActivity::class.java)
                                .putExtra("orderId", orderId)
                        )
                    }
                    "查看退款" -> {
                        applyrefund(this, orderId, data.data.nu)
                    }
                    "删除订单" -> {
                        deleteGoodsOrderDialog(this, orderId)
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 立即支付的dialog
     */
    private fun payDialog(context: Context, orderId: String?) {
        // Payment only starts after the user confirms; cancelling just dismisses the dialog
        // without a request.
        val commonDialog = CommonDialog(context, "是否立即支付?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun cance() {
                commonDialog.dismiss()
            }

            override fun sure() {
                orderPayNew(context, orderId, commonDialog)
            }
        })
        commonDialog.show()
    }

    /**
     *  立即支付
     */
    private fun orderPayNew(context: Context, orderId: String?, commonDialog: CommonDialog) {
        // Sends order_id in a JSON body to fetch the WeChat payment parameters. A code other than
        // 200 shows the server message and leaves the dialog open. On success, the parsed PayBean
        // goes to useWeChatPay before the dialog is dismissed.
        val body = JSONReqParams.construct()
            .put("order_id", orderId)
            .buildRequestBody()
        RetrofitHelper.getInstance().getWxPayInfo(body)
            .subscribe(BaseObserver<Any>(context, true, object : ResponseCallBack<Any> {
                override fun onSuccess(o: Any?) {
                    val requestBean = Gson().fromJson(
                        o.toString(),
                        RequestBean::class.java
                    )
                    //获取code判断
                    if (requestBean.code != 200) {
                        ToastUtil.shortToast(context, requestBean.msg)
                        return
                    }
                    val data = Gson().fromJson(o.toString(), PayBean::class.java)
                    useWeChatPay(context, data, orderId, commonDialog)
                    commonDialog.dismiss()
                }

                override fun onFault(errorMsg: String?) {}
            }))
    }

    /**
     * 微信支付
     */
    fun useWeChatPay(
        context: Context,
        data: PayBean,
        orderId: String?,
        commonDialog: CommonDialog
    ) {
        // Both outcomes reload the details, so the status text and buttons follow the server's new
        // state; only success also posts ORDERPAYSUCCESS. orderId!! throws if a null id reaches
        // here.
        val callback = object : WXPayEntryActivity.WXPayCallback {
            override fun onSuccess() {
                EventBus.getDefault().post(EventConfig.ORDERPAYSUCCESS)
                getGoodsDetail(orderId!!)
            }

            override fun onFailed() {
                ToastUtil.shortToast(context, "支付失败")
                getGoodsDetail(orderId!!)
            }
        }
        // The callback is stored in a static field on WXPayEntryActivity before the request is
        // sent, so the payment result can reach this screen. A later payment overwrites it.
        WXPayEntryActivity.payCallback = callback
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, WXConstant.WX_APP_ID)


        // Each PayReq field is copied unchanged from the server's PayBean; nothing is computed on
        // the device.
        val req = PayReq()
        req.appId = data.data.appid
        // 商家在后台申请的商家id
        req.partnerId = data.data.partnerid
        // 预支付交易会话ID，由支付中心生成
        req.prepayId =data.data.prepayid
        req.packageValue = data.data.packageX
        // 随机字符串
        req.nonceStr = data.data.noncestr
        req.timeStamp = data.data.timestamp
        // 根据上述参数生成的商家签名
        req.sign = data.data.sign
        // sendReq only hands the request to WeChat; the outcome arrives later through the callback
        // set above, not as a result here.
        api.sendReq(req)
    }


    /**
     * 未发货 取消订单的dialog
     */
    private fun canceOrderDialog(context: Context, orderId: String) {
        // Confirmation for cancelling an unpaid order; the request is only sent on confirm.
        val commonDialog = CommonDialog(context, "确定取消订单?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun cance() {
                commonDialog.dismiss()
            }

            override fun sure() {
                canceShopOrder(context, orderId, commonDialog)
            }
        })
        commonDialog.show()
    }

    /**
     *   未发货 取消订单
     */
    private fun canceShopOrder(context: Context, orderId: String, commonDialog: CommonDialog) {
        // On code 200 this posts CANCESHOPORDER, dismisses the dialog and finishes the screen.
        // Otherwise it shows the server message and leaves the dialog open.
        val names = HashMap<String, String>()
        names["order_id"] = orderId
        RetrofitHelper.getInstance().canceOrderShop(names)
            .subscribe(BaseObserver<Any>(context, true, object : ResponseCallBack<Any> {
                override fun onSuccess(o: Any?) {
                    try {
                        val requestBean = Gson().fromJson(
                            o.toString(),
                            RequestBean::class.java
                        )
                        //获取code判断
                        if (requestBean.code != 200) {
                            ToastUtil.shortToast(context, requestBean.msg)
                            return
                        }
                        EventBus.getDefault().post(EventConfig.CANCESHOPORDER)
                        commonDialog.dismiss()
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String?) {}
            }))
    }

    /**
     *申请退款
     */
    private fun applyrefund(context: Context, orderId: String, nu: String) {
        // Opens the refund application with only the order id. The refund label and the
        // view-refund label both end up here.
        context.startActivity(
            Intent(
                context,
                ShopOrderRefundApplyActivity::class.java
            ).putExtra("id", orderId)
        )
    }


    /**
     *取消退款
     */
    private fun canceRefundDialog(context: Context, orderId: String) {
        // Confirmation step before the refund-cancel request; cancelling only dismisses the
        // dialog.
        val commonDialog = CommonDialog(context, "是否取消订单?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun cance() {
                commonDialog.dismiss()
            }

            override fun sure() {
                canceRefund(context, orderId, commonDialog)
            }
        })
        commonDialog.show()
    }

    /**
     *取消退款
     */
    private fun canceRefund(context: Context, orderId: String, commonDialog: CommonDialog) {
        val names = HashMap<String, String>()
        names["order_id"] = orderId
        // Follows the same code check as the other actions; success posts CANCEREFUNDSHOPORDER,
        // dismisses the dialog and finishes.
        RetrofitHelper.getInstance().canceOrderShopRefund(names)
            .subscribe(BaseObserver<Any>(context, true, object : ResponseCallBack<Any> {
                override fun onSuccess(o: Any?) {
                    try {
                        val requestBean = Gson().fromJson(
                            o.toString(),
                            RequestBean::class.java
                        )
                        //获取code判断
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

                override fun onFault(errorMsg: String?) {}
            }))
    }


    /**
     * 确认收货弹框
     */
    private fun ConfirmGoodsDialog(context: Context, orderId: String) {
        // Confirmation for marking the order received; only confirming sends the request.
        val commonDialog = CommonDialog(context, "确认收货?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun cance() {
                commonDialog.dismiss()
            }

            override fun sure() {
                GoConfirmGoods(context, orderId, commonDialog)
            }
        })
        commonDialog.show()
    }

    /**
     *  确认收货
     */
    private fun GoConfirmGoods(context: Context, orderId: String, commonDialog: CommonDialog) {
        val names = HashMap<String, String>()
        names["order_id"] = orderId
        // On code 200 this dismisses the dialog, posts CONFIRMSUCCESS and finishes; otherwise the
        // server message is shown.
        RetrofitHelper.getInstance().confirmReceiviingOrderShop(names)
            .subscribe(BaseObserver<Any>(context, true, object : ResponseCallBack<Any> {
                override fun onSuccess(o: Any?) {
                    try {
                        val requestBean = Gson().fromJson(
                            o.toString(),
                            RequestBean::class.java
                        )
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

                override fun onFault(errorMsg: String?) {}
            }))
    }


    /**
     * Presenter contract callbacks; this screen leaves them empty because it loads through
     * RetrofitHelper directly.
     */
    override fun getSuccessData(orderDetailBean: OrderDetailBean?) {
    }

    override fun getErrorData() {
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_goods_order_details
    }

    /**
     * Unregisters before super.onDestroy so no events are delivered to a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread. Only DELCASESUCCESS closes this screen; every other event,
     * including the ones this screen posts itself, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        if (event == EventConfig.DELCASESUCCESS) {
            finish()
        }
    }

    /**
     * 拨打电话
     */
    private fun requestPhone(context: Context, phone: String) {
        // RxPermissions needs an Activity, so the context is cast, and any non-Activity context
        // would throw. requestEach emits one result for CALL_PHONE: granted opens the call dialog,
        // and anything else shows a toast.
        val rxPermissions = RxPermissions(context as Activity)
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
            .subscribe { permission ->
                when {
                    permission.granted -> {
                        playPhone(context, phone)
                    }
                    else -> {
                        ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！")
                    }
                }
            }
    }

    /**
     * Shows a prompt together with the number; both callbacks passed here are empty.
     */
    private fun playPhone(context: Context, phone: String) {
        val dialog = MobilePhoneDialog(context, "是否拨打电话?", phone)
        dialog.setCallBack(object : MobilePhoneDialog.CallBack {
            override fun sure() {
            }

            override fun cance() {
            }
        })
        dialog.show()
    }

    /**
     * 删除该订单的dialog
     */
    private fun deleteGoodsOrderDialog(context: Context, orderId: String) {
        // Confirmation for deleting the order; confirming runs deleteGoodsOrder with this dialog.
        val commonDialog = CommonDialog(context, "确定删除该订单?")
        commonDialog.setCallBack(object : CommonDialog.CallBack {
            override fun cance() {
            }

            override fun sure() {
                deleteGoodsOrder(context, commonDialog, orderId)
            }
        })
        commonDialog.show()
    }

    /**
     * 删除该订单
     */
    private fun deleteGoodsOrder(context: Context, commonDialog: CommonDialog?, order_id: String) {
        // On code 200 this dismisses the dialog through ?. (the parameter is nullable), posts
        // DELETEGOODSSUCCESS and finishes; otherwise it shows the server message.
        val names = HashMap<String, String>()
        names["order_id"] = order_id
        RetrofitHelper.getInstance().deleteOrder(names)
            .subscribe(BaseObserver<Any>(context, true, object : ResponseCallBack<Any> {
                override fun onSuccess(o: Any?) {
                    try {
                        val requestBean = Gson().fromJson(
                            o.toString(),
                            RequestBean::class.java
                        )
                        //获取code判断
                        if (requestBean.code != 200) {
                            ToastUtil.shortToast(context, requestBean.msg)
                            return
                        }
                        commonDialog?.dismiss()
                        EventBus.getDefault().post(EventConfig.DELETEGOODSSUCCESS)
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String?) {}
            }))
    }
}
