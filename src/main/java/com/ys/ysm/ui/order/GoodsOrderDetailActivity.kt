/*
 * Shows one goods order's detail and lets the user act on it according to its status.
 * beforeSetView wires the views and asks the presenter for the detail. The presenter answers
 * through getSuccessData or getErrorData. A successful answer is kept in data, written into the
 * views, and turned by setState into a row of action buttons. Each button opens a confirmation
 * dialog or a screen, and the network calls send their results back through EventBus. A WxPayBean
 * event received here reloads the detail and may open a chat.
 */
package com.ys.ysm.ui.order

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jpush.im.android.api.enums.ConversationType

import com.common.baselibrary.mvp.BaseMvpActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ys.commontools.tools.ColorTools
import com.ys.ysm.R
import com.ys.ysm.adepter.GoodsRvAdepter
import com.ys.ysm.adepter.StateRvAdepter
import com.ys.ysm.bean.DeleteOrderBean
import com.ys.ysm.bean.GoodsBean
import com.ys.ysm.bean.OrderBean
import com.ys.ysm.bean.OrderDetailBean
import com.ys.ysm.bean.PayBean
import com.ys.ysm.bean.WxPayBean
import com.ys.ysm.mvp.constract.GoodsOrderDetailConstract
import com.ys.ysm.mvp.presenter.GoodsOrderDetailPresenter
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.TelephoneUtils
import com.ys.ysm.tool.TimeFormat
import com.ys.ysm.tool.dialog.ApplyReturnDiagnosisDialog
import com.ys.ysm.tool.dialog.CommonDialog
import com.ys.ysm.tool.dialog.MobilePhoneDialog
import com.ys.ysm.tool.dialog.QrcodeView
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.MessageChatActivity
import com.ys.ysm.ui.chat.util.ToastUtil
import com.ys.ysm.wxapi.WXConstant

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_goods_order_detail.*

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商品订单详情
 */
class GoodsOrderDetailActivity : BaseMvpActivity<GoodsOrderDetailConstract.GoodsOrderDetailView, GoodsOrderDetailPresenter>(),
    GoodsOrderDetailConstract.GoodsOrderDetailView {
    /**
     * The last detail the presenter returned. It is null until the first successful load, so every
     * click handler checks it before reading fields, and setState's status 5 branch reads it
     * directly.
     */
    private var data: OrderDetailBean? = null
    private var goodsRvAdepter: GoodsRvAdepter?=null
    /**
     * Stays empty when the launching Intent has no "orderId" extra. It is then sent as-is to every
     * detail, cancel, refund, delete and pay request.
     */
    private var orderId: String="";
    /**
     * Registers with EventBus first; onDestroy unregisters. The loading layout is shown before the
     * first request so the content isn't visible until getSuccessData or getErrorData replaces it.
     */
    override fun beforeSetView() {
        super.beforeSetView()
        EventBus.getDefault().register(this)
        // getStringExtra is read twice, so the null test guards the `!!` on the second read.
        if (intent.getStringExtra("orderId")!=null){
            orderId= intent.getStringExtra("orderId")!!
        }
        initView()
        initAppbar()
        rv_goods_list.layoutManager=LinearLayoutManager(this)
        goodsRvAdepter=GoodsRvAdepter(R.layout.item_goods_rv_layout)
        rv_goods_list.adapter=goodsRvAdepter

        // A pull-to-refresh repeats the initial load. Both presenter callbacks call finishRefresh,
        // so the spinner stops whether the request succeeds or fails.
        smartRefresh.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                stateLayout.showLoadingLayout()
                presenter.getDetailListBean(orderId)
            }
        })
        stateLayout.showLoadingLayout()
        presenter.getDetailListBean(orderId)
        consult_tv.setOnClickListener {
            if (data==null){
                return@setOnClickListener
            }
            TelephoneUtils.doRequestPhone(this,"0000-00000000")
        }
        // Copying needs the loaded order number, so a tap before the first successful load only
        // shows a toast.
        copyTv.setOnClickListener {
            if (data==null){
                this.toast("数据异常")
                return@setOnClickListener
            }
            copy(data!!)
        }
        // Calls go through requestPhone, which asks for CALL_PHONE before anything else.
        phone_tv.setOnClickListener {
            if (data==null){
                return@setOnClickListener
            }
            requestPhone(this,data!!.data.order.doctor_mobile)
        }
    }

    /**
     * Puts the order's `nu` value, the same text shown in order_num_tv, on the system clipboard
     * through the ClipboardManager text setter.
     */
    private fun copy(orderDetailBean: OrderDetailBean) {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.text = orderDetailBean.data.order.nu
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show()
    }


    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * The offset i runs from 0 when fully expanded down to -totalScrollRange when collapsed. Its
     * absolute value divided by the range is passed to ColorTools.changeAlpha as the fraction for
     * tt's background. For example, a range of 300 and an offset of -150 give 0.5.
     */
    private fun initAppbar() {
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val percent: Float = i * 1.0f
            val abs: Float = abs(percent)
            tt.setBackgroundColor(
                ColorTools.changeAlpha(
                    Color.parseColor("#01BD5D"),
                    abs(percent) / (appBarLayout.totalScrollRange)
                )
            )
        })
    }

    override fun createPresenter(): GoodsOrderDetailPresenter {
        return GoodsOrderDetailPresenter()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_goods_order_detail
    }

    /**
     * Keep this order: data must be assigned before setState, because the status 5 branch reads
     * this.data. A null bean still swaps in the content layout but leaves every view with its
     * previous values.
     */
    override fun getSuccessData(orderDetailBean: OrderDetailBean?) {
        stateLayout.showContentLayout()
        smartRefresh.finishRefresh()
        if (orderDetailBean!=null){
            data=orderDetailBean
            DealWithTime(orderDetailBean)
            setState(orderDetailBean)
            orderInfoTv.text=orderDetailBean.data.order.tips
            ImageUtil.loadImageMemory(BaseApplication.context,orderDetailBean.data.order.image,user_head_img)
            setDataDoctor(orderDetailBean)
            setOrderInfo(orderDetailBean)
            setGoodsInfo(orderDetailBean)
            setAddress(orderDetailBean)
        }
    }

    /**
     * Name and mobile are concatenated with no separator between them.
     */
    private fun setAddress(orderDetailBean: OrderDetailBean) {
        associateTv.text="联系人: ${orderDetailBean.data.ah.name+orderDetailBean.data.ah.mobile}"
        addressTv.text="地址: ${orderDetailBean.data.ah.address}"
    }

    /**
     * The order carries a single item, so it is copied into one GoodsBean and handed to the
     * adapter as a one-element list. This replaces whatever a previous load showed.
     */
    private fun setGoodsInfo(orderDetailBean: OrderDetailBean) {
        val bean=GoodsBean()
        bean.image=orderDetailBean.data.order.image
        bean.title=orderDetailBean.data.order.title
        bean.price=orderDetailBean.data.order.price
        bean.price_cope=orderDetailBean.data.order.price_cope
        bean.describle=orderDetailBean.data.order.describe
        val list= ArrayList<GoodsBean>()
        list.add(bean)
        goodsRvAdepter!!.setNewData(list)
    }

    /**
     * price_cope is shown as the goods amount, coupon as a deduction, and price as both the paid
     * amount and the total. The fee and the item count are fixed texts that the response does not
     * affect.
     */
    private fun setOrderInfo(orderDetailBean: OrderDetailBean) {
        goodsMoneyTv.text="¥ ${orderDetailBean.data.order.price_cope}"
        couponsTv.text="-¥ ${orderDetailBean.data.order.coupon}"
        feeTv.text="+¥ 0.00"
        gooodsCountTv.text="共1件商品"
        relaMoneyTv.text="¥ ${orderDetailBean.data.order.price}"
        order_num_tv.text=orderDetailBean.data.order.nu
        sunplanMoney.text="合计：¥ ${orderDetailBean.data.order.price}"
    }

    /**
     * The doctor row depends only on a non-empty doctor_name. The phone button depends only on
     * type_hc being 3 or 4, independent of the name.
     */
    private fun setDataDoctor(orderDetailBean: OrderDetailBean) {
        if (!TextUtils.isEmpty(orderDetailBean.data.order.doctor_name)){
            order_medical_man_tv.text=orderDetailBean.data.order.doctor_name
            doctor_man_ll.visibility= View.VISIBLE
        }
        else{
            doctor_man_ll.visibility= View.GONE
        }
        if (orderDetailBean.data.order.type_hc==3||orderDetailBean.data.order.type_hc==4){
            phone_tv.visibility= View.VISIBLE
        }
        else{
            phone_tv.visibility= View.GONE
        }
    }

    /**
     * Only swaps in the error layout; data and the views keep whatever the last successful load
     * set.
     */
    override fun getErrorData() {
        stateLayout.showErrorLayout()
        smartRefresh.finishRefresh()
    }

    /**
     * Maps the status code to the two state labels and an ordered list of action texts. List order
     * is the left-to-right button order; for example, status 3 with type_hc 2 gives 电话联系 then
     * 申请退款. A status outside 1–11 adds nothing and leaves labels and payStyleLine as they were.
     * Status 11 sets labels but no buttons.
     */
    private fun setState(orderDetailBean: OrderDetailBean) {
        val list= mutableListOf<OrderBean>()
       when(orderDetailBean.data.order.status){
           1->{//待付款
               pay_state_tv.text="待付款"
               order_state_tv.text="待付款"
               val bean1= OrderBean("取消订单")
               val bean2= OrderBean("立即支付")

               list.add(bean1)
               list.add(bean2)
               payStyleLine.visibility= View.GONE
           }
           2->{//待接单
               pay_state_tv.text="待接单"
               order_state_tv.text="待接单"
               payStyleLine.visibility= View.VISIBLE
               val bean1= OrderBean("申请退款")
               list.add(bean1)
               if (orderDetailBean.data.order.type_hc==1){
                   val bean2= OrderBean("去咨询")
                   list.add(bean2)
               }
           }
           3->{//待上门
               pay_state_tv.text="待上门"
               order_state_tv.text="待上门"
               val bean2= OrderBean("申请退款")
               if (orderDetailBean.data.order.type_hc==2){
                   val bean1= OrderBean("电话联系")
                   list.add(bean1)
               }
               list.add(bean2)
               payStyleLine.visibility= View.VISIBLE
           }
           // For type_hc 2 with is_service 1 this builds 电话联系 then 生成二维码. For type_hc 1 with
           // is_service 1 it builds 生成二维码 then 去咨询.
           4->{//服务中
               if (orderDetailBean.data.order.type_hc==3||orderDetailBean.data.order.type_hc==4){
                   pay_state_tv.text="已出发"
                   order_state_tv.text="已出发"
               }else{
                   pay_state_tv.text="服务中"
                   order_state_tv.text="服务中"
               }
               if (orderDetailBean.data.order.type_hc==2){
                   val bean1= OrderBean("电话联系")
                   list.add(bean1)
               }
               if (orderDetailBean.data.order.is_service==1){
                   val bean1= OrderBean("生成二维码")
                   list.add(bean1)
               }
               payStyleLine.visibility= View.VISIBLE
               if (orderDetailBean.data.order.type_hc==1){
                   val bean1= OrderBean("去咨询")
                   list.add(bean1)
               }
           }
           5->{//待评价
               pay_state_tv.text="待评价"
               order_state_tv.text="待评价"
               val bean1= OrderBean("去评价")
               list.add(bean1)
               // this.data is the same object as the parameter here, because getSuccessData
               // assigns it before calling setState.
               if (this.data!!.data.order.type_hc==1){
                   val bean2= OrderBean("去咨询")
                   list.add(bean2)
               }
               payStyleLine.visibility= View.VISIBLE
           }
           6->{//已取消
               pay_state_tv.text="已取消"
               order_state_tv.text="已取消"

               val bean1= OrderBean("删除订单")
               list.add(bean1)
               payStyleLine.visibility= View.VISIBLE
           }
           7->{//退款中
               pay_state_tv.text="退款中"
               order_state_tv.text="退款中"
               val bean1= OrderBean("取消退款")
               list.add(bean1)
               if (orderDetailBean.data.order.type_hc==2){
                   val bean2= OrderBean("电话联系")
                   list.add(bean2)
               }
               payStyleLine.visibility= View.VISIBLE
           }
           8->{//已退款
               pay_state_tv.text="已退款"
               order_state_tv.text="已退款"
               val bean1= OrderBean("删除订单")
               list.add(bean1)
               payStyleLine.visibility= View.VISIBLE
           }
           9->{//退款失败
               pay_state_tv.text="退款失败"
               order_state_tv.text="退款失败"
               val bean1= OrderBean("申请退款")
               list.add(bean1)
               if (orderDetailBean.data.order.type_hc==2){
                   val bean2= OrderBean("电话联系")
                   list.add(bean2)
               }
               payStyleLine.visibility= View.VISIBLE
           }
           10->{//已完成
               pay_state_tv.text="已完成"
               order_state_tv.text="已完成"
               val bean1= OrderBean("删除订单")
               list.add(bean1)
               if (orderDetailBean.data.order.type_hc==1){
                   val bean2= OrderBean("去咨询")
                   list.add(bean2)
               }
               payStyleLine.visibility= View.VISIBLE
           }
           11->{//退单
               pay_state_tv.text="退单"
               order_state_tv.text="退单"
               payStyleLine.visibility= View.VISIBLE
           }
       }
        setRvStateDataList(list)
    }

    /**
     * Builds a new adapter on every load, with the grid span equal to the button count so all
     * buttons share one row; three buttons give three columns. An empty list skips the whole block
     * and leaves rv_state_list untouched.
     */
    private fun setRvStateDataList(dataList: MutableList<OrderBean>) {
        if (dataList.size>0){
            val adepter=StateRvAdepter(R.layout.item_rv_state_layout)
            val layoutmanager= GridLayoutManager(this,dataList.size)
            rv_state_list.layoutManager=layoutmanager
            rv_state_list.adapter=adepter
            adepter.setNewData(dataList)
            // Dispatch is by the button's text, so each string here must match the one created in
            // setState character for character, or the tap does nothing.
            adepter.setOnItemClickListener { _, _, position ->
                when((adepter.data[position] as OrderBean).stateText){
                    "去咨询"->{//聊天
                        // im_account is the chat target, and orderId travels with it to the chat
                        // screen.
                        LoginUtilsManager.skipChat(this,data!!.data.order.im_account,"","",orderId)
                    }
                    "电话联系"->{//拨打电话
                        requestPhone(this,data!!.data.order.doctor_mobile)
                    }
                    "申请退款"->{//申请退款
                        applyOrderReturnDialog(this,orderId)
                    }
                    "立即支付"->{//支付订单
                        payDialog(this,orderId,data!!.data.order.type_hc,data!!.data.order.im_account)
                    }
                    "取消订单"->{//取消订单
                        canceOrderDialog(this,orderId)
                    }
                    "取消退款"->{//取消退款
                        canceReturnDialog(this,orderId)
                    }
                    "删除订单"->{//删除订单
                        deleteDialog(this,orderId)
                    }
                    "生成二维码"->{//生成二维码
                        QrcodeView(this,orderId).show()
                    }
                    "去评价"->{//评论

                        // The comment screen receives the order under the key "id", not "orderId".
                        startActivity(Intent(this,CommentActivity::class.java).putExtra("id",orderId))
                    }
                }
            }
        }
    }

    /**
     * Only the confirm button sends the delete request. That dialog is then dismissed by
     * deleteOrder on success, and stays open with a toast on a non-200 code.
     */
    private fun deleteDialog(context: Context, orderId: String) {
        val dialog=CommonDialog(context,"确定删除订单?")
        dialog.setCallBack(object :CommonDialog.CallBack{
            override fun sure() {
                deleteOrder(context,dialog,orderId)
            }

            override fun cance() {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * This request names the order "order_id", unlike canceOrder's "id". On code 200 a
     * DeleteOrderBean carrying the id is posted so subscribers elsewhere can react, but this
     * activity stays open. A response that fails to parse is only printed.
     */
    private fun deleteOrder(context: Context, dialog: CommonDialog, orderId: String) {
        val map=HashMap<String,String>()
        map["order_id"]=orderId
        RetrofitHelper.getInstance().deleteUserOrder(map).subscribe(BaseObserver(context,true,object :
            ResponseCallBack<Any> {
            override fun onSuccess(o: Any) {
                try {
                    val bean = Gson().fromJson(o.toString(), RequestBean::class.java)
                    if (bean.code == 200){
                        val deleteOrderBean=DeleteOrderBean()
                        deleteOrderBean.orderId=orderId
                        EventBus.getDefault().post(deleteOrderBean)
                        dialog.dismiss()
                    }else{
                        ToastUtil.shortToast(context,bean.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onFault(errorMsg: String?) {
            }

        }))
    }

    private fun canceReturnDialog(context: Context, orderId: String) {
        val dialog=CommonDialog(context,"确定取消?")
        dialog.setCallBack(object :CommonDialog.CallBack{
            override fun sure() {
                dialog.dismiss()
            }
            override fun cance() {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * requestEach emits one result for CALL_PHONE. A grant leads to the confirmation dialog, and a
     * refusal only shows a toast, so no dialog appears.
     */
    private fun requestPhone(context: Context, phone: String) {
        //此处是申请权限
        val rxPermissions = RxPermissions(context as Activity)
        rxPermissions
            .requestEach(Manifest.permission.CALL_PHONE)
            .subscribe { permission ->
                if (permission.granted) {
                    playPhone(context,phone)
                } else {
                    ToastUtil.shortToast(
                        context, "拨打电话权限未开启，功能无法正常运行！"
                    )
                }
            }
    }

    private fun playPhone(context: Context,phone: String) {
        // The prompt and the number are both handed to MobilePhoneDialog for display.
        val medicationReminderDialog=MobilePhoneDialog(context,"是否拨打电话?",phone)
        medicationReminderDialog.setCallBack(object : MobilePhoneDialog.CallBack{
            override fun cance() {

            }
            override fun sure() {
            }

        })
        medicationReminderDialog.show()
    }

    /**
     * Confirming passes the dialog on to goWxPay, which dismisses it only after the pay info
     * arrives with code 200.
     */
    private fun payDialog(context: Context, orderId: String,payType:Int,imAccount:String) {
        val dialog=CommonDialog(context,"确定支付?")
        dialog.setCallBack(object :CommonDialog.CallBack{
            override fun sure() {
                goWxPay(orderId,dialog,context,payType,imAccount)
            }

            override fun cance() {

            }

        })
        dialog.show()
    }
    /**
     * The confirm button hands the dialog to canceOrder, which closes it only on success.
     */
    private fun canceOrderDialog(context: Context, orderId: String) {
        val dialog=CommonDialog(context,"确定取消订单?")
        dialog.setCallBack(object :CommonDialog.CallBack{
            override fun sure() {
                canceOrder(dialog,context,orderId)
            }
            override fun cance() {
            }
        })
        dialog.show()
    }

    /**
     * On code 200 it posts SETORDERCANCESUCCESS, closes the dialog and finishes this activity. Any
     * other code keeps both open and toasts the server message.
     */
    private fun canceOrder(dialog: CommonDialog, context: Context, orderId: String) {
        val map =HashMap<String,String>()
        map["id"]=orderId
        RetrofitHelper.getInstance().canceOrder(map).subscribe(BaseObserver(context, true,object :
            ResponseCallBack<Any> {
            override fun onSuccess(t: Any?) {
                val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                if (bean.code == 200){
                    EventBus.getDefault().post(EventConfig.SETORDERCANCESUCCESS)
                    dialog.dismiss()
                    finish()
                }else{
                    ToastUtil.shortToast(context,bean.msg)
                }
            }
            override fun onFault(errorMsg: String?) {
            }
        }))
    }

    /**
     * The reason typed into the dialog is delivered through sure(reason) and sent as the refund
     * description.
     */
    private fun applyOrderReturnDialog(context: Context, orderId: String) {
        val applyReturnDiagnosisDialog= ApplyReturnDiagnosisDialog(context,"确定退款?")
        applyReturnDiagnosisDialog.setCallBack(object : ApplyReturnDiagnosisDialog.CallBack {
            override fun cance() {
                applyReturnDiagnosisDialog.dismiss()
            }

            override fun sure(reason: String) {
                orderRetund(context,orderId,reason,applyReturnDiagnosisDialog)
            }

        })
        applyReturnDiagnosisDialog.show()
    }

    /**
     * The request is a JSON body with "id" and "describe". On code 200 it posts ORDERRETURNSUCCESS
     * and reloads the detail, so the status labels and buttons are rebuilt from the new state.
     */
    private fun orderRetund(context: Context, orderId: String, describle: String, applyReturnDiagnosisDialog: ApplyReturnDiagnosisDialog) {
        val body: RequestBody = JSONReqParams.construct()
            .put("id", orderId)
            .put("describe", describle).buildRequestBody()

        RetrofitHelper.getInstance().orderRetund(body).subscribe(BaseObserver(context,true,object :
            ResponseCallBack<Any> {
            override fun onSuccess(t: Any?) {
                val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                if (bean.code == 200){
                    applyReturnDiagnosisDialog.dismiss()
                    EventBus.getDefault().post(EventConfig.ORDERRETURNSUCCESS)
                    presenter.getDetailListBean(orderId)
                }else{
                    ToastUtil.shortToast(context,bean.msg)
                }
            }
            override fun onFault(errorMsg: String?) {
            }

        }))
    }


    /**
     * create_at and time hold seconds and are multiplied by 1000 for TimeFormat. toLong comes
     * before the multiplication because, for example, 1,700,000,000 × 1000 would overflow Int's
     * 2,147,483,647. A value of zero or less hides that row.
     */
    private fun DealWithTime(orderDetailBean: OrderDetailBean) {
        if (orderDetailBean.data.order.create_at>0){
            createTimeLl.visibility= View.VISIBLE
            order_create_time_tv.text=TimeFormat.getTransUtils(orderDetailBean.data.order.create_at.toLong() * 1000)
        }else{
            createTimeLl.visibility= View.GONE
        }
        if (orderDetailBean.data.order.time>0){
            timeLL.visibility= View.VISIBLE
            order_preview_time_tv.text=TimeFormat.getTransUtils(orderDetailBean.data.order.time.toLong() * 1000)
        }else{
            timeLL.visibility= View.GONE
        }
    }

    /**支付*/
    private fun goWxPay(orderId: String, dialog: CommonDialog, context: Context, payType:Int,imAccount:String) {
        // The response is parsed twice: once as RequestBean to check the code, then as PayBean for
        // the payment fields. Only code 200 continues to useWeChatPay, and parse failures are
        // printed. The observer is given this activity rather than the context parameter.
        val body: RequestBody = JSONReqParams.construct()
            .put("order_id", orderId).buildRequestBody()

        RetrofitHelper.getInstance().getWxPayInfo(body).subscribe(BaseObserver(this,true,object :
            ResponseCallBack<Any> {
            override fun onSuccess(t: Any) {
                try {
                    val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                    if (bean.code == 200){
                        val payBean=Gson().fromJson(t.toString(),PayBean::class.java)
                        useWeChatPay(context,payBean,dialog,payType,imAccount)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onFault(errorMsg: String?) {
            }

        }))
    }

    /**
     * Closes the confirmation dialog first, then copies the server-supplied fields one-to-one into
     * a PayReq. packageX fills packageValue and the numeric timestamp is converted to text.
     * sendReq hands the request to the WeChat app; the payment result is not returned here.
     */
    private fun useWeChatPay(context: Context, payBean: PayBean,dialog: CommonDialog,type:Int,imAccount:String) {
        dialog.dismiss()
        var wxapi =
            WXAPIFactory.createWXAPI(context, WXConstant.WX_APP_ID)
        val req = PayReq()
        req.appId = payBean.data.appid
        req.partnerId = payBean.data.partnerid
        req.prepayId = payBean.data.prepayid
        req.packageValue = payBean.data.packageX
        req.nonceStr = payBean.data.noncestr
        req.timeStamp = payBean.data.timestamp.toString()
        req.sign=payBean.data.sign
        wxapi.sendReq(req)
    }

    /**
     * Matches the register call in beforeSetView, so events stop reaching this activity once it is
     * destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    /**
     * Runs on the main thread. The reload is asynchronous, so the checks below still read the
     * detail held before the event. For type_hc 1, a chat opens with im_account as both title and
     * target and the whole OrderDetailBean as an extra. OrderDetailBean must therefore be accepted
     * by an Intent putExtra overload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WxPayBean) {
        presenter.getDetailListBean(orderId)
        if (data==null){
            this.toast("数据异常")
            return
        }
        val intent= Intent(this,MessageChatActivity::class.java)
        if (data!!.data.order.type_hc==1){
            intent.putExtra("conv_title",data!!.data.order.im_account)
            intent.putExtra("targetId",data!!.data.order.im_account)
            intent.putExtra("targetAppKey", LoginUtilsManager.IMCHATappkey)
            intent.putExtra("draft", "null")
            intent.putExtra("conversationType", ConversationType.single)
            intent.putExtra("id",orderId)
            intent.putExtra("orderDetail",data)
            startActivity(intent)
        }
    }


}
