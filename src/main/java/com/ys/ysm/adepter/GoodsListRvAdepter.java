/*
 * Shows each points-mall order row and drives the actions a user can take on it. convert maps the
 * order's status code to a status label and to an ordered list of action labels, shows those
 * labels in a nested GoodsOrderRvAdepter laid out as one grid row, and routes each tap by its
 * label text to a confirm dialog or another screen. Each dialog's sure callback fires a
 * RetrofitHelper request. On response code 200 that request dismisses the dialog and posts an
 * EventConfig constant on the default EventBus, leaving the list refresh to subscribers; other
 * codes show the server's message as a toast. Paying goes further: it fetches WeChat pay
 * parameters, stores a static result callback on WXPayEntryActivity, and then sends a PayReq.
 */
package com.ys.ysm.adepter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.ysm.R;
import com.ys.ysm.bean.OrderBean;
import com.ys.ysm.bean.PayBean;
import com.ys.ysm.bean.ShopOrderListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.ShopOrderRefundApplyActivity;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.shop.QueryLogisticsActivity;
import com.ys.ysm.wxapi.WXConstant;
import com.ys.ysm.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/****
 *积分商城订单列表
 * **/
public class GoodsListRvAdepter extends BaseQuickAdapter<ShopOrderListBean.DataBeanX.DataBean, BaseViewHolder> {

    public GoodsListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopOrderListBean.DataBeanX.DataBean item) {
        // The nested adapter and the states list are built afresh on each bind, and the click
        // listener set below captures this exact list together with the item and holder.
        RecyclerView rv = holder.getView(R.id.stateRvList);
        GoodsOrderRvAdepter stateExchangeRvAdepter = new GoodsOrderRvAdepter(R.layout.item_rv_state_layout);
        List<OrderBean> states = new ArrayList<>();

        ImageView imageView = holder.getView(R.id.goods_order_img);
        // The image goes through ImageUtil with the application context rather than the row's own
        // context.
        ImageUtil.loadImageMemory(BaseApplication.context,item.getImages(),imageView);

        //商品信息
        holder.setText(R.id.goods_info_tv,item.getTitle());

        // The status code decides both the tv_pay_state text and the action labels, in the order
        // they are added, which is also their left-to-right order. For example, status 3 shows
        // "shipped" and adds view logistics, confirm receipt and request refund. A code outside 1
        // to 6 matches no case, so tv_pay_state is not set and no actions are added.
        switch (item.getStatus()){
            case 1://1待付款;2待发货;3待收货;4待评价(已完成) ;5售后 ;6已取消
                OrderBean orderBean = new OrderBean("取消订单");
                OrderBean orderBean1 = new OrderBean("立即支付");
                states.add(orderBean);
                states.add(orderBean1);

                holder.setText(R.id.tv_pay_state,"待付款");

                break;
            case 2:
                holder.setText(R.id.tv_pay_state,"待发货");
                // While awaiting shipment, the only action offered is a refund request.
                states.add(new OrderBean("申请退款"));
                break;
            case 3:

                OrderBean orderBean2 = new OrderBean("查看物流");
                OrderBean orderBean3 = new OrderBean("确认收货");
                OrderBean orderBean4 = new OrderBean("申请退款");
                holder.setText(R.id.tv_pay_state,"已发货");
                states.add(orderBean2);
                states.add(orderBean3);
                states.add(orderBean4);
                break;
            case 4:
                OrderBean orderBean5 = new OrderBean("删除订单");
                holder.setText(R.id.tv_pay_state,"已完成");
                states.add(orderBean5);

                break;
            // For after-sale orders, the row offers a fresh after-sale application and a way to
            // cancel the refund in progress.
            case 5:
                holder.setText(R.id.tv_pay_state,"售后");
                OrderBean orderBean6 = new OrderBean("申请售后");
                OrderBean orderBean7= new OrderBean("取消退款");
                states.add(orderBean6);
                states.add(orderBean7);
                break;
            case 6:
                holder.setText(R.id.tv_pay_state,"已取消");
                OrderBean orderBean8= new OrderBean("删除订单");
                states.add(orderBean8);
                break;
        }

        // The grid and adapter are set only when at least one action exists. The column count
        // equals the number of actions, so 3 actions give a 3-column grid and all buttons share
        // one row.
        if(states.size() > 0){
            rv.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(),states.size()));
            stateExchangeRvAdepter.setNewData(states);
            rv.setAdapter(stateExchangeRvAdepter);
        }
        // The numeric order id is turned into a String by concatenation, and this value is what
        // every action below sends. The visible order number comes separately from getNu.
        String order_id = item.getOrder_id() + "";
        holder.setText(R.id.order_sn_tv,"订单编号 :" +item.getNu());
        holder.setText(R.id.moneyTv,item.getOrder_price());
        holder.setText(R.id.goodCount,"共"+item.getNum()+"价商品");
        holder.setText(R.id.sumPriceTv,item.getPrice());

        // A tap is dispatched by the tapped entry's label text, so each case string must match
        // exactly the labels added in the switch above. The same strings are matched again in
        // GoodsOrderRvAdepter for styling. The position indexes the same states list that the
        // adapter was given.
        stateExchangeRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            OrderBean currentOrderBean = states.get(position);
            switch (currentOrderBean.getStateText()){
                case "取消订单":
                    canceOrderDialog(holder.itemView.getContext(),order_id);
                    break;
                case "立即支付":
                    payDialogNew(holder.itemView.getContext(),order_id);
                    break;
                case "申请退款":
                    applyrefund(holder.itemView.getContext(),order_id,item.getNu(),item);
                    break;
                case "取消退款":
                    canceRefundDialog(holder.itemView.getContext(),order_id);
                    break;
                case "删除订单":
                    deleteGoodsOrderDialog(holder.itemView.getContext(),order_id);
                    break;
                case "申请售后":
                    // This opens the same refund screen as applyrefund, but it passes a "type"
                    // extra instead of "data".
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), ShopOrderRefundApplyActivity.class).putExtra("id",order_id).putExtra("type","type"));
                    break;
                case "确认收货":
                    ConfirmGoodsDialog(holder.itemView.getContext(),order_id);
                    break;
                case "查看物流":
                    // The logistics screen reads the order under the key "orderId", unlike the
                    // refund screen, which uses "id".
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), QueryLogisticsActivity.class).putExtra("orderId",order_id));
                    break;
                // Viewing a refund goes to the same refund screen as requesting one.
                case "查看退款":
                    applyrefund(holder.itemView.getContext(),order_id,item.getNu(),item);
                    break;
                case "去评价":
                    break;
            }
        });
    }

    /**
     * 支付二次确认
     * **/
    private void payDialog(Context context,String id){
        // Asks for confirmation, then pays through orderPay, which settles with a single server
        // call and no WeChat step. The dialog stays open until that call reports success.
        CommonDialog commonDialog = new CommonDialog(context,"是否立即支付?");

        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {//调用支付
                orderPay(context,id,commonDialog);
            }
            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }



    /**支付前需向后台获取相关信息-new***/
    private void payDialogNew(Context context, String id) {
        // The dialog is not dismissed in sure(). orderPayNew dismisses it only after the server
        // returns 200, so a rejected request leaves it showing.
        CommonDialog commonDialog = new CommonDialog(context,"是否立即支付?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {//调用支付
               orderPayNew(context,id,commonDialog);
            }
            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**请求支付-new**/
    private void orderPayNew(Context context, String id, CommonDialog commonDialog) {
        // Unlike the other requests here, which send a map, this one sends the order id as a JSON
        // request body.
        RequestBody requestBody = JSONReqParams.construct()
                .put("order_id", id)
                .buildRequestBody();
        RetrofitHelper.getInstance()
                .getWxPayInfo(requestBody)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is parsed twice with Gson: first as RequestBean, to read
                        // the code and message, and then, only on 200, as PayBean, to get the
                        // WeChat payment fields.
                        RequestBean requestBean = new Gson().fromJson(response.toString(),RequestBean.class);
                        if(requestBean.getCode() == 200){
                            PayBean bean = new Gson().fromJson(response.toString(),PayBean.class);
                            // WeChat is launched before the dialog closes. The payment result
                            // arrives later through the callback set in useWeChatPay, not in this
                            // response.
                            useWeChatPay(context,bean,id,commonDialog);
                            commonDialog.dismiss();
                        }else ToastUtil.shortToast(context, requestBean.getMsg());
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }

    /**
     * 调用微信支付
     * **/
    private void useWeChatPay(Context context, PayBean bean,String id,CommonDialog dialog) {
        // Success posts ORDERPAYSUCCESS, the same event orderPay posts, so subscribers treat both
        // payment paths alike. Failure only shows a toast.
        WXPayEntryActivity.WXPayCallback wxPayCallback = new WXPayEntryActivity.WXPayCallback(){
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(EventConfig.ORDERPAYSUCCESS);
            }

            @Override
            public void onFailed() {
                ToastUtil.shortToast(context,"支付失败");
            }
        };
        // payCallback is assigned through the class, so it is a static field and holds only the
        // callback of the most recent payment started.
        WXPayEntryActivity.payCallback = wxPayCallback;
        // The API object uses the app id from WXConstant. Every PayReq field below, including
        // appId and sign, is copied unchanged from the server response, and nothing is computed
        // locally.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXConstant.WX_APP_ID);
        PayReq req = new PayReq();//req为wxapi包里的PayReq类
        req.appId = bean.getData().getAppid();
        req.partnerId =  bean.getData().getPartnerid();
        req.prepayId =  bean.getData().getPrepayid();
        req.packageValue = bean.getData().getPackageX();
        req.nonceStr =  bean.getData().getNoncestr();
        req.timeStamp = bean.getData().getTimestamp();
        req.sign =  bean.getData().getSign();
        // This hands the request to the WeChat client. The outcome comes back through
        // WXPayEntryActivity, which invokes the stored callback.
        api.sendReq(req);//调启支付
    }

    /**请求支付-共用****/
    private void orderPay(Context context, String id,CommonDialog commonDialog) {
        // This endpoint takes the order under the key "id", while the cancel, delete, refund and
        // receipt requests use "order_id".
        HashMap<String,String> map = new HashMap() ;
        map.put("id",id);//订单id
        RetrofitHelper.getInstance()
                .goOrderPay(map)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        RequestBean requestBean = new Gson().fromJson(response.toString(),RequestBean.class);
                        if(requestBean.getCode() == 200){
                            // A 200 here counts as paid at once: the success event is posted and
                            // the dialog closed without any third-party payment step.
                            EventBus.getDefault().post(EventConfig.ORDERPAYSUCCESS);
                            commonDialog.dismiss();
                        }else ToastUtil.shortToast(context, requestBean.getMsg());
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        ToastUtil.shortToast(context, errorMsg);
                    }
                }));
    }


    /**
     * 取消订单确认***/
    private void canceOrderDialog(Context context,String order_id){
        // Confirming runs canceShopOrder, and cancelling only closes the dialog.
        CommonDialog commonDialog = new CommonDialog(context,"确定取消订单?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                canceShopOrder(context,order_id,commonDialog);
            }
            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     *删除订单确认***/
    private void deleteGoodsOrderDialog(Context context,String order_id) {
        // Confirming runs deleteGoodsOrder, which closes the dialog and posts DELETEGOODSSUCCESS
        // only when the server returns 200.
        CommonDialog commonDialog = new CommonDialog(context,"确定删除该订单?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                deleteGoodsOrder(context,commonDialog,order_id);
            }
            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();

    }

    private void deleteGoodsOrder(Context context,CommonDialog commonDialog,String order_id) {
        HashMap<String,String> map = new HashMap() ;
        map.put("order_id",order_id);
        RetrofitHelper.getInstance()
                .deleteOrder(map)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The parse is wrapped so that a response Gson cannot read only prints a
                        // stack trace. In that case the dialog stays open and no event is posted.
                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(),RequestBean.class);
                            if(requestBean.getCode() == 200){
                                // Here the dialog is closed before the event is posted, and the
                                // null check lets the method run without a dialog.
                                if(commonDialog != null) commonDialog.dismiss();
                                EventBus.getDefault().post(EventConfig.DELETEGOODSSUCCESS);
                            }else ToastUtil.shortToast(context, requestBean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));

    }

    /**取消订单接口*****/
    private void canceShopOrder(Context context,String order_id,CommonDialog commonDialog) {
        // On success this posts CANCESHOPORDER for subscribers to reload the list. Parse errors
        // are caught and printed, as in deleteGoodsOrder.
        HashMap<String,String> map = new HashMap() ;
        map.put("order_id",order_id);//order_id	订单id
        RetrofitHelper.getInstance()
                .canceOrderShop(map)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(),RequestBean.class);
                            if(requestBean.getCode() == 200){
                                EventBus.getDefault().post(EventConfig.CANCESHOPORDER);
                                commonDialog.dismiss();
                            }else ToastUtil.shortToast(context, requestBean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));

    }

    /**
     * 申请退款
     * **/
    private void applyrefund(Context context,String id,String nu,ShopOrderListBean.DataBeanX.DataBean bean){
        // Opens the refund-apply screen with the order id under "id" and a "data" extra of "1".
        // The after-sale entry opens the same screen with a "type" extra instead.
        context.startActivity(new Intent(context, ShopOrderRefundApplyActivity.class).putExtra("id",id).putExtra("data","1"));

    }

    /**
     * 取消退款***/
    private void canceRefundDialog(Context context,String order_id){
        // Confirming runs canceRefund, and cancelling only closes the dialog.
        CommonDialog commonDialog = new CommonDialog(context,"是否取消订单?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                canceRefund(context,order_id,commonDialog);
            }
            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /***取消退款*****/
    private void canceRefund(Context context,String order_id,CommonDialog commonDialog) {
        // On a 200 response this dismisses the dialog and posts CANCEREFUNDSHOPORDER. Other codes
        // show the server message, and parse errors are caught and printed.
        HashMap<String,String> map = new HashMap() ;
        map.put("order_id",order_id);
        RetrofitHelper.getInstance()
                .canceOrderShopRefund(map)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(),RequestBean.class);
                            if(requestBean.getCode() == 200){
                                commonDialog.dismiss();
                                EventBus.getDefault().post(EventConfig.CANCEREFUNDSHOPORDER);
                            }else ToastUtil.shortToast(context, requestBean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }

    /**
     * Both buttons just dismiss the dialog. Deleting an order goes through deleteGoodsOrderDialog.
     */
    private void deleteGoodsDialog(Context context,String id){
        CommonDialog commonDialog = new CommonDialog(context,"确认删除订单?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                commonDialog.dismiss();
            }
            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     *
     *确认收货
     * ***/
    private void ConfirmGoodsDialog(Context context,String order_id){
        // Confirming runs GoConfirmGoods, and cancelling only closes the dialog.
        CommonDialog commonDialog = new CommonDialog(context,"确认收货?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                GoConfirmGoods(context,order_id,commonDialog);
            }
            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();

    }

    /**
     * 请求确认收货***/
    private void GoConfirmGoods(Context context,String order_id,CommonDialog commonDialog) {
        // On a 200 response this dismisses the dialog and posts CONFIRMSUCCESS. Other codes show
        // the server message as a toast.
        HashMap<String,String> map = new HashMap() ;
        map.put("order_id",order_id);//order_id	订单id
        RetrofitHelper.getInstance()
                .confirmReceiviingOrderShop(map)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(),RequestBean.class);
                            if(requestBean.getCode() == 200){
                                commonDialog.dismiss();
                                EventBus.getDefault().post(EventConfig.CONFIRMSUCCESS);
                            }else ToastUtil.shortToast(context, requestBean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }


}
