/*
 * Binds each consultation order row and turns the order's numeric status into a status label plus
 * a row of action buttons, shown in a nested grid that uses StateRvAdepter. Tapping a button
 * dispatches on its text: some buttons open chat, the comment screen or the dialer, and others
 * open a confirm dialog before calling the server through RetrofitHelper. Each server reply is
 * parsed as RequestBean and the flow continues only when its code is 200; any other code shows the
 * server's message in a toast. Outcomes are reported through EventBus posts, not by changing this
 * adapter's data. Payment runs through four steps in order: a confirm dialog, then payDialogNew,
 * then goWxPay to fetch the payment parameters, then useWeChatPay to send a PayReq to the WeChat
 * SDK.
 */
package com.ys.ysm.adepter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.ysm.R;
import com.ys.ysm.bean.DeleteOrderBean;
import com.ys.ysm.bean.OrderBean;
import com.ys.ysm.bean.OrderListBean;
import com.ys.ysm.bean.PayBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.tool.dialog.ApplyReturnDiagnosisDialog;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.order.CommentActivity;
import com.ys.ysm.wxapi.WXConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Each item is an OrderListBean.DataBean.OrderBean, and the row layout is whatever resource id the
 * caller passes in.
 */
public class ConsultListAdepter extends BaseQuickAdapter<OrderListBean.DataBean.OrderBean, BaseViewHolder> {

    public ConsultListAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.DataBean.OrderBean item) {
        // The button list is rebuilt on every bind. Buttons appear left to right in the order they
        // are added below.
        List<OrderBean> list = new ArrayList<>();
        // The order id is turned into a string once, for example 1024 becomes "1024", and this
        // string is passed to every action.
        String id = item.getOrder_id() + "";
        RecyclerView rvState = holder.getView(R.id.rv_state);
        // A new inner adapter and click listener are made on every bind, so a recycled row never
        // keeps the handlers of the item it showed before.
        StateRvAdepter stateRvAdepter = new StateRvAdepter(R.layout.item_rv_state_layout);
        holder.setText(R.id.order_sn_tv, "订单编号: " + item.getNu());
        holder.setText(R.id.goods_info_tv, item.getTitle());
        holder.setText(R.id.name_tv, "病情描述: " + item.getDescribe());
        String serviceTime;
        // The time is stored in seconds and multiplied by 1000 for TimeFormat. For example,
        // 1600000000 becomes 1600000000000 ms. A time of zero or less skips the line.
        if (item.getTime() > 0) {
            serviceTime = "预约时间: " + TimeFormat.getTransUtils(item.getTime() * 1000);
            holder.setText(R.id.goods_service_tv, serviceTime);
        }
        holder.setText(R.id.pay_money_tv, item.getPrice_cope());
        ImageUtil.loadImageMemory(BaseApplication.context, item.getImage(), (ImageView) holder.getView(R.id.goods_order_img));

        // Statuses 1 to 11 each set a label and buttons. Any other value leaves the list empty, so
        // the button grid is hidden below.
        switch (item.getStatus()) {
            case 1:
                holder.setText(R.id.tv_order_state, "待付款");
                OrderBean Order1 = new OrderBean("取消订单");
                OrderBean Order2 = new OrderBean("立即支付");
                list.add(Order1);
                list.add(Order2);
                break;
            case 2:
                holder.setText(R.id.tv_order_state, "待接单");
                OrderBean Order = new OrderBean("申请退款");
                list.add(Order);
                // type_hc 1 adds a consult button next to the refund button while the order waits
                // to be accepted.
                if (item.getType_hc() == 1) {
                    OrderBean ConsultationOrder = new OrderBean("去咨询");
                    list.add(ConsultationOrder);
                }
                break;
            case 3:
                holder.setText(R.id.tv_order_state, "待上门");
                OrderBean Order3 = new OrderBean("电话联系");
                OrderBean Order4 = new OrderBean("去咨询");
                list.add(Order3);
                list.add(Order4);
                break;
            case 4:
                // type_hc 1 or 2 shows "服务中", and any other value shows "已出发". Only types 1 and 2
                // get a button: chat for 1, a phone call for 2.
                if (item.getType_hc() == 1 || item.getType_hc() == 2) {
                    holder.setText(R.id.tv_order_state, "服务中");
                } else {
                    holder.setText(R.id.tv_order_state, "已出发");
                }
                if (item.getType_hc() == 1) {
                    OrderBean ConsultationOrder = new OrderBean("去咨询");
                    list.add(ConsultationOrder);
                } else if (item.getType_hc() == 2) {
                    OrderBean Order6 = new OrderBean("电话联系");
                    list.add(Order6);
                }
                break;
            case 5:
                holder.setText(R.id.tv_order_state, "待评价");
                if (item.getType_hc() == 1) {
                    OrderBean ConsultationOrder = new OrderBean("咨询记录");
                    list.add(ConsultationOrder);
                }
                OrderBean Order5 = new OrderBean("去评价");
                list.add(Order5);
                break;
            case 6:
                holder.setText(R.id.tv_order_state, "已取消");
                OrderBean Order7 = new OrderBean("删除订单");
                list.add(Order7);
                break;
            case 7:
                holder.setText(R.id.tv_order_state, "退款中");
                OrderBean Order8 = new OrderBean("取消退款");
                OrderBean Order9 = new OrderBean("电话联系");
                list.add(Order8);
                list.add(Order9);
                break;
            case 8:
                holder.setText(R.id.tv_order_state, "已退款");
                OrderBean Order10 = new OrderBean("删除订单");
                list.add(Order10);
                break;
            case 9:
                holder.setText(R.id.tv_order_state, "退款失败");
                OrderBean Order11 = new OrderBean("申请退款");
                OrderBean Order12 = new OrderBean("电话联系");
                list.add(Order11);
                list.add(Order12);
                break;
            case 10:
                holder.setText(R.id.tv_order_state, "已完成");
                OrderBean Order13 = new OrderBean("删除订单");
                list.add(Order13);
                break;
            case 11:
                holder.setText(R.id.tv_order_state, "退单");
                OrderBean Order14 = new OrderBean("删除订单");
                list.add(Order14);
                break;
        }
        // The guard matters because GridLayoutManager throws on a span count below 1, so an empty
        // list must hide the grid and not build it.
        if (list.size() > 0) {
            rvState.setVisibility(View.VISIBLE);
            // The span count equals the number of buttons, so all buttons share one row in equal
            // cells. For example, two buttons give span 2 and each takes half the width.
            rvState.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), list.size()));
            rvState.setAdapter(stateRvAdepter);
            stateRvAdepter.setNewData(list);
            stateRvAdepter.setOnItemClickListener((adapter, view, position) -> {
                // The dispatch matches the shown text, so these literals must match the texts
                // built in the status switch exactly. A renamed button text would make its tap do
                // nothing.
                switch (stateRvAdepter.getData().get(position).getStateText()) {
                    case "去咨询":
                        // "去咨询" and "咨询记录" both open chat with the doctor's IM account and pass
                        // the order id as the last argument.
                        LoginUtilsManager.skipChat(holder.itemView.getContext(), item.getDoctor_id().getIm_account(), "", "", id);
                        break;
                    case "咨询记录":
                        LoginUtilsManager.skipChat(holder.itemView.getContext(), item.getDoctor_id().getIm_account(), "", "", id);
                        break;
                    case "取消订单":
                        // Cancelling sends the request at once, with no confirmation dialog,
                        // unlike delete, refund and pay.
                        canceOrder(holder.itemView.getContext(), id);
                        break;
                    case "申请退款":
                        applyOrderReturnDialog(holder.itemView.getContext(), id);
                        break;
                    case "删除订单":
                        deleteOrder(holder.itemView.getContext(),id);
                        break;
                    case "立即支付":
                        OrderPayDialog(item,holder.itemView.getContext(), id, item.getType_hc(), item.getDoctor_id());
                        break;
                    case "去评价":
                        // The order id goes to CommentActivity under the extra key "id".
                        holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CommentActivity.class).putExtra("id", id));
                        break;
                    case "取消退款":
                        ToastUtil.showShortToast("取消退款");
                        break;
                    case "电话联系":
                        requestPhone(holder.itemView.getContext(), item.getDoctor_id().getMobile());
                        break;
                }
            });
        } else {
            rvState.setVisibility(View.GONE);
        }
    }

    //删除订单
    private void deleteOrder(Context context, String id){
        // A confirmation comes first. The overload below sends the request and gets the dialog so
        // it can close it only after success.
        CommonDialog commonDialog = new CommonDialog(context, "确定删除该订单?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                deleteOrder(context,commonDialog,id);
            }

            @Override
            public void cance() {
            }
        });
        commonDialog.show();
    }
    /**
     * The delete request sends the id under "order_id", while cancel and refund send it under
     * "id".
     */
    private void deleteOrder(Context context,CommonDialog commonDialog,String orderId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        RetrofitHelper.getInstance().deleteUserOrder(map).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                    // When the code is not 200, the server message is shown and the dialog stays
                    // open, so the user can retry or cancel.
                    if (requestBean.getCode() != 200) {
                        com.ys.ysm.ui.chat.util.ToastUtil.shortToast(context, requestBean.getMsg());
                        return;
                    }
                    DeleteOrderBean deleteOrderBean = new DeleteOrderBean();
                    deleteOrderBean.orderId = orderId;
                    // This adapter does not remove the row itself. Taking the order off the list
                    // depends on whoever subscribes to DeleteOrderBean.
                    EventBus.getDefault().post(deleteOrderBean);
                    commonDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    //拨打电话
    private void requestPhone(Context context, String phoneNumber) {
        // The context is cast to Activity, so this needs an Activity context, or the cast throws
        // ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                // requestEach sends one Permission result for CALL_PHONE. If it is granted, a
                // dialog holding the number comes up. If not, a toast explains why the call can't
                // go ahead.
                if (permission.granted) {
                    playPhone(context, phoneNumber);
                } else {
                    com.ys.ysm.ui.chat.util.ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！");
                }
            }
        });
    }

    private void playPhone(Context context, String phoneNumber) {
        // The doctor's number is handed to MobilePhoneDialog, which shows it with the prompt.
        MobilePhoneDialog mobilePhoneDialog = new MobilePhoneDialog(context, "是否拨打电话?", phoneNumber);
        mobilePhoneDialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void sure() {
            }

            @Override
            public void cance() {
            }
        });
        mobilePhoneDialog.show();
    }

    //申请退款
    private void orderRetund(Context context, String orderId, String reason, ApplyReturnDiagnosisDialog applyReturnDiagnosisDialog) {
        // The JSON body pairs the order id with the reason the user typed in the refund dialog.
        RequestBody requestBody = JSONReqParams.construct()
                .put("id", orderId)
                .put("describe", reason)
                .buildRequestBody();
        RetrofitHelper.getInstance().orderRetund(requestBody).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                if (requestBean.getCode() != 200) {
                    com.ys.ysm.ui.chat.util.ToastUtil.shortToast(context, requestBean.getMsg());
                    return;
                }
                // The dialog closes only after a 200 reply, then EventConfig.ORDERRETURNSUCCESS is
                // posted so listeners can refresh.
                applyReturnDiagnosisDialog.dismiss();
                EventBus.getDefault().post(EventConfig.ORDERRETURNSUCCESS);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    //取消订单
    private void canceOrder(Context context, String orderID) {
        // The cancel request is a form map with the order id under "id".
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("id", orderID);
        RetrofitHelper.getInstance().canceOrder(requestBody).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                if (requestBean.getCode() != 200) {
                    com.ys.ysm.ui.chat.util.ToastUtil.shortToast(context, requestBean.getMsg());
                    return;
                }
                // On success only an event is posted, and the row's status is not changed here.
                EventBus.getDefault().post(EventConfig.SETORDERCANCESUCCESS);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    private void applyOrderReturnDialog(Context context, String orderId) {
        // The dialog gives back the user's reason through sure(reason) and passes itself to
        // orderRetund, so it stays open until the server accepts the refund.
        ApplyReturnDiagnosisDialog applyReturnDiagnosisDialog = new ApplyReturnDiagnosisDialog(context, "确定退款?");
        applyReturnDiagnosisDialog.setCallBack(new ApplyReturnDiagnosisDialog.CallBack() {
            @Override
            public void sure(String reason) {
                orderRetund(context, orderId, reason, applyReturnDiagnosisDialog);
            }

            @Override
            public void cance() {
                applyReturnDiagnosisDialog.dismiss();
            }
        });
        applyReturnDiagnosisDialog.show();
    }

    private void OrderPayDialog(OrderListBean.DataBean.OrderBean item, Context context, String orderId, int type, OrderListBean.DataBean.OrderBean.DoctorIdBean doctorId) {
        // On confirm, the doctor's IM account is taken from the item and passed through the
        // payment chain with the order type.
        CommonDialog commonDialog = new CommonDialog(context, "确定支付?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                payDialogNew(item, context, orderId,type,doctorId.getIm_account(),commonDialog);
            }

            @Override
            public void cance() {
            }
        });
        commonDialog.show();
    }

    private void goWxPay(OrderListBean.DataBean.OrderBean item, CommonDialog commonDialog, Context context, int type, String imAccount, String orderId) {
        // Payment parameters are requested for this order by sending its id as "order_id" in a
        // JSON body.
        RequestBody requestBody = JSONReqParams.construct()
                .put("order_id", orderId)
                .buildRequestBody();
        RetrofitHelper.getInstance().getWxPayInfo(requestBody).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        com.ys.ysm.ui.chat.util.ToastUtil.shortToast(context, requestBean.getMsg());
                        return;
                    }
                    // The order item itself is posted on EventBus before the payment request is
                    // built, so subscribers see it even if the WeChat step does not finish.
                    EventBus.getDefault().post(item);
                    // The same reply is parsed twice: once as RequestBean for the code, and once
                    // as PayBean for the payment fields.
                    PayBean payBean = new Gson().fromJson(data.toString(), PayBean.class);
                    useWeChatPay(context, payBean, commonDialog, orderId,type,imAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    private void useWeChatPay(Context context, PayBean wxPayInfoBean, CommonDialog submitOrderDialog, String orderId,int type,String imAccount) {
        // The API object is made with the app's WeChat app id. The PayReq fields are copied one
        // for one from the server's payment data.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WXConstant.WX_APP_ID);
        PayReq request = new PayReq();
        request.appId = wxPayInfoBean.getData().getAppid();
        request.partnerId = wxPayInfoBean.getData().getPartnerid();
        request.prepayId = wxPayInfoBean.getData().getPrepayid();
        request.packageValue = wxPayInfoBean.getData().getPackageX();
        request.nonceStr = wxPayInfoBean.getData().getNoncestr();
        request.timeStamp = wxPayInfoBean.getData().getTimestamp();
        request.sign = wxPayInfoBean.getData().getSign();
        // sendReq passes the request to the WeChat app. The payment result is not seen in this
        // method.
        msgApi.sendReq(request);
    }

    private void payDialogNew(OrderListBean.DataBean.OrderBean item,Context context,String orderId,int type, String imAccount, CommonDialog commonDialog){
        // This forwards to goWxPay, with the arguments put in that method's order.
        goWxPay(item,commonDialog,context,type,imAccount,orderId);
    }
}
