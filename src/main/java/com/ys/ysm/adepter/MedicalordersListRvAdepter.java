/*
 * Binds one order row in a list. It fills in the order's image, number, title, appointment time,
 * doctor name and price. It then maps the order's status code to a status label and a row of
 * action buttons shown in a nested grid. On click, each button's text decides which confirmation
 * dialog opens. Confirming sends a request through RetrofitHelper; on a response code of 200 it
 * posts an EventBus event (a DeleteOrderBean or an EventConfig constant) so the list can reload,
 * while the pay button instead leads to a WeChat Pay SDK request.
 */
package com.ys.ysm.adepter;

import android.Manifest;
import android.app.Activity;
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
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.tool.dialog.ApplyReturnDiagnosisDialog;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.dialog.QrcodeView;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.order.CommentActivity;
import com.ys.ysm.wxapi.WXConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The caller supplies the row layout through layoutResId; each bound row builds its own
 * StateRvAdepter for its buttons.
 */
public class MedicalordersListRvAdepter extends BaseQuickAdapter<OrderListBean.DataBean.OrderBean, BaseViewHolder> {
    public MedicalordersListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Runs for every bind, including recycled rows, so it rebuilds the button list and its click
     * listener each time instead of reusing the previous item's.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.DataBean.OrderBean item) {
        // The order id as a string; this value is sent as order_id or id in the requests below,
        // passed to QrcodeView, and used as the id extra for CommentActivity.
        String orderSn = "" + item.getOrder_id();
        ImageUtil.loadImageMemory(BaseApplication.context, item.getImage(), (ImageView) holder.getView(R.id.goods_order_img));
        holder.setText(R.id.order_sn_tv, "订单编号:" + item.getNu());
        holder.setText(R.id.goods_info_tv, item.getTitle());
        // The server time is in seconds, so it is multiplied by 1000 before formatting:
        // 1,600,000,000 becomes 1,600,000,000,000 milliseconds. getTime() is unboxed here, so the
        // order must carry a time.
        holder.setText(R.id.goods_service_tv, "预约时间：" + TimeFormat.getTransUtils(Long.valueOf(item.getTime().longValue() * 1000L)));
        // Doctor name and order title are joined with no separator; getDoctor_id() must be
        // non-null here and again for the phone and pay buttons.
        holder.setText(R.id.name_tv, item.getDoctor_id().getName() + item.getTitle());
        holder.setText( R.id.pay_money_tv, item.getPrice_cope() );
        RecyclerView recyclerView = holder.getView(R.id.goods_state_rv);
        // A fresh adapter per bind keeps a recycled row from showing the previous order's buttons.
        StateRvAdepter adepter = new StateRvAdepter(R.layout.item_rv_state_layout);
        List<OrderBean> data = new ArrayList();
        // Statuses 1 to 11 each set a label and one or two buttons. Any other value sets no label
        // and leaves the list empty, so the grid setup below is skipped.
        switch (item.getStatus()) {
            case 1:
                holder.setText(R.id.doorstep_service_tv, "待付款");
                OrderBean cancel_ord = new OrderBean("取消订单");
                OrderBean buy_ord = new OrderBean("立即支付");
                data.add(cancel_ord);
                data.add(buy_ord);
                break;
            case 2:
                holder.setText(R.id.doorstep_service_tv, "待接单");
                OrderBean return_ord_2 = new OrderBean("申请退款");
                data.add(return_ord_2);
                break;
            case 3:
                holder.setText(R.id.doorstep_service_tv, "待上门");
                OrderBean return_ord_3 = new OrderBean("申请退款");
                OrderBean tel_ord_3 = new OrderBean("电话联系");
                data.add(return_ord_3);
                data.add(tel_ord_3);
                break;
            case 4:
                holder.setText(R.id.doorstep_service_tv, "已出发");
                OrderBean tel_ord_4 = new OrderBean("电话联系");
                data.add(tel_ord_4);
                // The QR code button is added only when is_service equals 1, so status 4 shows
                // either one button or two.
                if (item.getIs_service() == 1) {
                    OrderBean buy_ord_4 = new OrderBean("生成二维码");
                    data.add(buy_ord_4);
                }
                break;
            case 5:
                holder.setText(R.id.doorstep_service_tv, "待评价");
                OrderBean conment_ord_5 = new OrderBean("去评价");
                data.add(conment_ord_5);
                break;
            case 6:
                holder.setText(R.id.doorstep_service_tv, "已取消");
                OrderBean conment_ord_6 = new OrderBean("删除订单");
                data.add(conment_ord_6);
                break;
            case 7:
                holder.setText(R.id.doorstep_service_tv, "退款中");
                OrderBean conment_ord_7 = new OrderBean("取消退款");
                data.add(conment_ord_7);
                break;
            case 8:
                holder.setText(R.id.doorstep_service_tv, "已退款");
                OrderBean conment_ord_8 = new OrderBean("删除订单");
                data.add(conment_ord_8);
                break;
            case 9:
                holder.setText(R.id.doorstep_service_tv, "退款失败");
                OrderBean return_ord_9 = new OrderBean("申请退款");
                OrderBean tel_ord_9 = new OrderBean("电话联系");
                data.add(return_ord_9);
                data.add(tel_ord_9);
                break;
            case 10:
                holder.setText(R.id.doorstep_service_tv, "已完成");
                OrderBean conment_ord_10 = new OrderBean("删除订单");
                data.add(conment_ord_10);
                break;
            case 11:
                holder.setText(R.id.doorstep_service_tv, "退单");
                OrderBean conment_ord_11 = new OrderBean("删除订单");
                data.add(conment_ord_11);
                break;
        }
        // The size check below decides whether the nested grid is configured at all.
        adepter.setNewData(data);
        if (adepter.getData().size() > 0) {
            /**
             * 根据需求显示不同数量 item的state_tv布局
             */
            recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), adepter.getData().size()));
            recyclerView.setAdapter(adepter);
            // Click handling dispatches on the button's text, so each label here must match the
            // text created in the status switch exactly, or the click does nothing.
            adepter.setOnItemClickListener((adapter, view, position) -> {
                /**
                 * 根据不同的文字操作不同的功能
                 */
                String stateText = adepter.getData().get(position).getStateText();
                switch (stateText) {
                    case "去评价":
                        holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CommentActivity.class)
                                .putExtra("id", orderSn)
                        );
                        break;
                    case "电话联系":
                        requestPhone(holder.itemView.getContext(), item.getDoctor_id().getMobile());
                        break;
                    case "申请退款":
                        applyOrderReturnDialog(holder.itemView.getContext(), orderSn);
                        break;
                    case "立即支付":
                        int state = item.getType_hc();
                        // Starts the payment chain: a confirm dialog, then a request for signed
                        // payment parameters, then the SDK call.
                        payDialogNew(holder.itemView.getContext(), orderSn, item.getType_hc(), item.getDoctor_id().getIm_account());
                        break;
                    case "取消订单":
                        canceOrderDialog(holder.itemView.getContext(), orderSn);
                        break;
                    case "删除订单":
                        deleteDialog(holder.itemView.getContext(), orderSn);
                        break;
                    case "取消退款":
                        canceReturnDialog(holder.itemView.getContext(), orderSn);
                        break;
                    case "去咨询":
                        break;
                    case "生成二维码":
                        new QrcodeView(holder.itemView.getContext(), orderSn).show();
                        break;
                }
            });
        }
    }

    /**
     * Only the confirm button acts; it forwards the dialog, order id, type and IM account to
     * goWxPay.
     */
    private void payDialogNew(Context context, String orderSn, int type, String im_id) {
        CommonDialog commonDialog = new CommonDialog(context, "确定支付?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
            goWxPay(commonDialog, context, type, im_id, orderSn);
            }

            @Override
            public void cance() {
            }
        });
        commonDialog.show();
    }

    /**
     * Sends order_id in a JSON body to getWxPayInfo and, on code 200, hands the parsed reply to
     * useWeChatPay; any other code shows the server's msg as a toast.
     */
    private void goWxPay(CommonDialog commonDialog, Context context, int type, String im_id, String orderSn) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("order_id", orderSn)
                .buildRequestBody();
        RetrofitHelper.getInstance().getWxPayInfo(requestBody)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                try {
                                    // The reply is parsed twice: first into RequestBean to read
                                    // code and msg, then, only when code is 200, into PayBean for
                                    // the payment fields.
                                    RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                                    if (requestBean.getCode() == 200) {
                                        PayBean payBean = new Gson().fromJson(data.toString(), PayBean.class);
                                        useWeChatPay(context,payBean,commonDialog,orderSn,type,im_id);
                                    } else {
                                        ToastUtil.shortToast(context, requestBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFault(String errorMsg) {
                            }
                        }
                        )
                );
    }

    /**
     * Copies the seven payment fields from the server reply into a PayReq. The IWXAPI is created
     * with the local WXConstant.WX_APP_ID, while the request's appId comes from the reply.
     */
    private void useWeChatPay(Context context, PayBean payBean, CommonDialog commonDialog, String orderSn, int type, String im_id) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WXConstant.WX_APP_ID);
        PayReq request = new PayReq();
        request.appId = payBean.getData().getAppid();// 应用AppId
        request.partnerId = payBean.getData().getPartnerid();//商户号
        request.prepayId = payBean.getData().getPrepayid(); //预支付交易会话ID
        request.packageValue = payBean.getData().getPackageX();
        request.nonceStr = payBean.getData().getNoncestr();
        request.timeStamp = payBean.getData().getTimestamp();// 时间戳
        request.sign = payBean.getData().getSign();// 签名
        // sendReq hands the request to the WeChat app; nothing in this method waits for or reads
        // the payment result.
        wxapi.sendReq(request);
    }

    /**
     * Confirm runs deleteOrder, which closes the dialog only after a 200 reply; cancel closes it
     * directly.
     */
    private void deleteDialog(Context context, String orderSn) {
        CommonDialog commonDialog = new CommonDialog(context, "确定删除订单?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                deleteOrder(context, commonDialog, orderSn);
            }

            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Sends order_id to user/order_del; on code 200 a DeleteOrderBean tells the list to reload.
     */
    private void deleteOrder(Context context, CommonDialog commonDialog, String orderSn) {
        // The id goes in a HashMap here, not a JSON body as in goWxPay and orderRetund.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderSn);
        RetrofitHelper.getInstance().deleteUserOrder(params)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                        if (requestBean.getCode() == 200) {
                            DeleteOrderBean deleteOrderBean = new DeleteOrderBean();
                            deleteOrderBean.orderId = orderSn;
                            EventBus.getDefault().post(deleteOrderBean);
                            // On a non-200 reply the dialog stays open and the server's msg is
                            // shown, so the user can retry or cancel.
                            commonDialog.dismiss();
                        } else {
                            ToastUtil.shortToast(context, requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                    }
                }));
    }

    /**
     * Both confirm and cancel only close the dialog; neither sends a request.
     */
    private void canceReturnDialog(Context context, String orderSn) {
        CommonDialog commonDialog = new CommonDialog(context, "确定取消?");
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

    private void requestPhone(Context context, String mobile) {
        // RxPermissions is built from the Activity, so the context passed in must be an Activity
        // or the cast throws ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions
                .requestEach(
                        Manifest.permission.CALL_PHONE
                )
                .subscribe(permission -> {
                    // requestEach emits one result per requested permission, here only CALL_PHONE.
                    // The call dialog opens only when it is granted; a denial shows a toast.
                    if (permission.granted) {
                        playPhone(context, mobile);
                    } else {
                        ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！");
                    }
                });
    }

    private void playPhone(Context context, String mobile) {
        // Both callbacks are empty, so this method only shows the dialog with the doctor's number.
        MobilePhoneDialog mobilePhoneDialog = new MobilePhoneDialog(context, "是否拨打电话?", mobile);
        mobilePhoneDialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {

            }
        });

        mobilePhoneDialog.show();
    }

    /**
     * Sends the order as id to goOrderPay. On code 200 it closes the dialog and posts
     * ORDERPAYSUCCESS; a non-200 reply or a transport fault shows a toast.
     */
    private void orderPay(CommonDialog commonDialog, Context context, String orderSn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderSn);
        RetrofitHelper.getInstance().goOrderPay(params)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                        if (requestBean.getCode() == 200) {
                            commonDialog.dismiss();
                            //刷新
                            EventBus.getDefault().post(EventConfig.ORDERPAYSUCCESS);
                        } else {
                            ToastUtil.shortToast(context, requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        ToastUtil.shortToast(context, errorMsg);
                    }
                }));
    }

    /**
     * Confirming routes to orderPay, the direct pay request, rather than the WeChat chain that
     * payDialogNew starts.
     */
    private void payDialog(Context context, String orderSn, int type) {
        CommonDialog commonDialog = new CommonDialog(context, "确定支付?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                orderPay(commonDialog, context, orderSn);
            }

            @Override
            public void cance() {
            }
        });
        commonDialog.show();
    }

    /**
     * Only confirm acts here; it calls canceOrder with this dialog so that a 200 reply can close
     * it.
     */
    private void canceOrderDialog(Context context, String orderSn) {
        CommonDialog commonDialog = new CommonDialog(context, "确定取消订单?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                canceOrder(commonDialog, context, orderSn);
            }

            @Override
            public void cance() {

            }
        });
        commonDialog.show();
    }

    /**
     * Sends the order as id. On code 200 it posts SETORDERCANCESUCCESS before closing the dialog;
     * otherwise the dialog stays open with the server's msg.
     */
    private void canceOrder(CommonDialog commonDialog, Context context, String orderSn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderSn);
        RetrofitHelper.getInstance().canceOrder(params)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                        if (requestBean.getCode() == 200) {
                            //刷新
                            EventBus.getDefault().post(EventConfig.SETORDERCANCESUCCESS);
                            commonDialog.dismiss();
                        } else {
                            ToastUtil.shortToast(context, requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));

    }

    /**
     * The dialog collects a refund reason and passes it to sure(describe); cancel closes it
     * without a request.
     */
    private void applyOrderReturnDialog(Context context, String orderSn) {
        ApplyReturnDiagnosisDialog applyReturnDiagnosisDialog = new ApplyReturnDiagnosisDialog(context, "确定退款?");
        applyReturnDiagnosisDialog.setCallBack(new ApplyReturnDiagnosisDialog.CallBack() {
            @Override
            public void sure(String describe) {
                orderRetund(context, orderSn, describe, applyReturnDiagnosisDialog);
            }

            @Override
            public void cance() {
                applyReturnDiagnosisDialog.dismiss();
            }
        });
        applyReturnDiagnosisDialog.show();
    }

    private void orderRetund(Context context, String orderSn, String describe, ApplyReturnDiagnosisDialog applyReturnDiagnosisDialog) {
        // Both the order id and the user's reason travel in one JSON body.
        RequestBody requestBody = JSONReqParams.construct()
                .put("id", orderSn)
                .put("describe", describe)
                .buildRequestBody();
        RetrofitHelper.getInstance().orderRetund(requestBody)
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                        if (requestBean.getCode() == 200) {
                            // The dialog closes only on code 200; any other code leaves it open
                            // with the server's msg as a toast.
                            applyReturnDiagnosisDialog.dismiss();
                            EventBus.getDefault().post(EventConfig.ORDERRETURNSUCCESS);//刷新
                        } else {
                            ToastUtil.shortToast(context, requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                    }
                }));

    }

}
