/*
 * Binds the doctor's order list. Each row shows the patient, price, description and appointment
 * time, and a small nested grid of action buttons. convert first builds the button texts from the
 * order's service type (type_hc) and status, then sets the state label from the status alone. The
 * button texts are the only link to what a click does, since the click handler maps each text back
 * to an action. Confirmed actions call the server through RetrofitHelper and, on a 200 code, post
 * an EventBus event so the owner can refresh.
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
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.ysm.R;
import com.ys.ysm.bean.CloseServiceBean;
import com.ys.ysm.bean.OrderBean;
import com.ys.ysm.bean.ServiceListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.dialog.ReturnDiagnosisDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.PatientDataActivity;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The items are the inner DataBean of ServiceListBean; clicks on tv_left and tv_right go to the
 * owner's child-click listener, while the nested buttons are handled here.
 */
public class OrderListCommonRvAdepter extends BaseQuickAdapter<ServiceListBean.DataBeanX.DataBean, BaseViewHolder> {


    public OrderListCommonRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListBean.DataBeanX.DataBean item) {
        // The head image is loaded through the application context, not the row's context.
        ImageUtil.loadImageMemory(BaseApplication.context, item.getPhoto(), (ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.nameTv, item.getName());

        if (item.getSex() == 1) {
            helper.setText(R.id.sexTv, "男");

        } else {
            helper.setText(R.id.sexTv, "女");

        }
        helper.setText(R.id.ageTv, item.getAge() + "岁");
        helper.setText(R.id.titleLabelClassfyTv, "");

        // The price comes from getPrice_cope and is shown with a yuan sign and a space, e.g. "¥
        // 50".
        helper.setText(R.id.moneyTv, "¥ " + item.getPrice_cope());
        helper.setText(R.id.describleTv, item.getDescribe());

        // The time is widened to long and multiplied by 1000 before formatting, so a value of 60
        // reaches the formatter as 60000.
        helper.setText(R.id.timeTv, "预约时间: " + TimeFormat.getTransUtils((item.getTime().longValue() * 1000)));



        // These two listeners forward clicks to whatever item-child listener the owning screen
        // registers on this adapter.
        helper.addOnClickListener(R.id.tv_left);
        helper.addOnClickListener(R.id.tv_right);

        // The id is turned into a string once so the click lambda and the network methods can all
        // capture the same value.
        String orderId = item.getOrder_id() + "";
        String mobile = item.getMobile();

        // This replaces the empty title set a few lines above, so the cleared value is never what
        // the user sees.
        helper.setText(R.id.titleLabelClassfyTv, item.getTitle());

        // A fresh list and nested adapter are made on every bind, so a recycled row never carries
        // buttons from the order it showed before.
        List<OrderBean> list = new ArrayList<>();
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        StateRvAdepter stateRvAdepter = new StateRvAdepter(R.layout.item_rv_state_layout);


        // This first pass builds the buttons only for statuses 2, 3 and 4. Types 1 and 2 have no
        // status-3 buttons, and types 3 and 4 share one branch. Any other type_hc adds nothing
        // here.
        switch (item.getType_hc()) {
            case 1:     //图文
                switch (item.getStatus()) {
                    case 2:
                        OrderBean dialog_service = new OrderBean(" 退单 ");
                        OrderBean chat_now_service = new OrderBean("立即接单");

                        list.add(dialog_service);
                        list.add(chat_now_service);
                        break;
                    case 4:
                        OrderBean flow = new OrderBean("电话联系");
                        OrderBean finish_service = new OrderBean("结束订单");
                        list.add(flow);
                        list.add(finish_service);

                        break;
                    case 5:
                        // For text and phone orders awaiting review, the label goes on tv_right
                        // instead of into the button grid.
                        helper.setText(R.id.tv_right, "待评价");
                        break;

                }

                break;
            case 2:  //电话
                switch (item.getStatus()) {
                    case 2:
                        OrderBean dialog_service = new OrderBean(" 退单 ");
                        OrderBean chat_now_service = new OrderBean("立即接单");

                        list.add(dialog_service);
                        list.add(chat_now_service);
                        break;
                    case 4:
                        OrderBean flow = new OrderBean("电话联系");
                        OrderBean finish_service = new OrderBean("结束订单");
                        list.add(flow);
                        list.add(finish_service);

                        break;
                    case 5:
                        helper.setText(R.id.tv_right, "待评价");
                        break;

                }
                break;
            case 3: //视频
            case 4: //实名视频
                switch (item.getStatus()) {
                    case 2:
                        OrderBean dialog_service = new OrderBean(" 退单 ");
                        OrderBean chat_now_service = new OrderBean("立即接单");

                        list.add(dialog_service);
                        list.add(chat_now_service);
                        // State text set in this switch is set again by the status switch below,
                        // which always runs afterwards; the later value is the one displayed.
                        helper.setText(R.id.stateTv, "待接单");
                        break;
                    case 3:
                        OrderBean dialog_service_1 = new OrderBean("电话联系");
                        OrderBean chat_now_service_1 = new OrderBean("立即上门");

                        list.add(dialog_service_1);
                        list.add(chat_now_service_1);
                        helper.setText(R.id.stateTv, "进行中");


                        break;
                    case 4:
                        OrderBean flow = new OrderBean("电话联系");
                        list.add(flow);
                        // Only types 3 and 4 reach this branch, so the is_service value alone
                        // decides the second button. For example, is_service 1 gives "结束服务", which
                        // posts a close-service event; any other value gives "结束订单", which opens
                        // the patient data screen.
                        if (item.getType_hc() == 3 || item.getType_hc() == 4) {
                            if (item.getIs_service() == 1) {
                                OrderBean finish = new OrderBean("结束服务");
                                list.add(finish);


                            } else {
                                OrderBean finish_service = new OrderBean("结束订单");
                                list.add(finish_service);
                            }
                        } else {
                            OrderBean finish_service = new OrderBean("结束订单");
                            list.add(finish_service);
                        }
                        helper.setText(R.id.stateTv, "服务中");


                        break;
                    case 5:
                        helper.setText(R.id.stateTv, "待评价");
                        break;
                    case 7:
                        helper.setText(R.id.stateTv, "退款中");
                        break;

                }
                break;
        }



        // This second pass runs for every type. It sets the state label from the status alone and
        // appends the buttons that do not depend on type: "删除订单" for 6, 8, 10 and 11, and "重新申请"
        // for 9. Statuses outside 1 to 11 leave the label untouched.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.stateTv, "待付款");

                break;
            case 2:
                helper.setText(R.id.stateTv, "待接单");
                break;
            case 3:
                helper.setText(R.id.stateTv, "待上门");
                break;
            case 4:
                // Type 3 shows "已出发" at status 4; every other type shows "服务中". Example: type 3,
                // status 4, is_service 1 gives the buttons "电话联系" and "结束服务" and the label "已出发".
                if (item.getType_hc() == 3) {
                    helper.setText(R.id.stateTv, "已出发");
                } else {
                    helper.setText(R.id.stateTv, "服务中");
                }
                break;
            case 5:
                helper.setText(R.id.stateTv, "待评价");
                break;

            case 6:
                helper.setText(R.id.stateTv, "已取消");
                OrderBean orderBean_cancle = new OrderBean("删除订单");
                list.add(orderBean_cancle);
                break;
            case 7:
                helper.setText(R.id.stateTv, "退款中");


                break;
            case 8:
                helper.setText(R.id.stateTv, "已退款");

                OrderBean addBack_1 = new OrderBean("删除订单");
                list.add(addBack_1);
                break;
            case 9:
                helper.setText(R.id.stateTv, "退款失败");
                OrderBean addBack_2 = new OrderBean("重新申请");
                list.add(addBack_2);
                break;
            case 10:
                helper.setText(R.id.stateTv, "已完成");
                OrderBean addBack_3 = new OrderBean("删除订单");
                list.add(addBack_3);
                break;
            case 11:
                helper.setText(R.id.stateTv, "退单");

                OrderBean cancle_order = new OrderBean("删除订单");
                list.add(cancle_order);
                break;

        }

        // An empty list means the order has no actions, such as a text order at status 1 or 5.
        if (list.size() > 0) {
            // The column count equals the number of buttons, so they always fill one row: two
            // buttons make two columns and "删除订单" alone makes one.
            recyclerview.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), list.size()));
            recyclerview.setAdapter(stateRvAdepter);

            stateRvAdepter.setNewData(list);

            // The click reads the tapped button's text back from the nested adapter's data and
            // turns it into a numeric action.
            stateRvAdepter.setOnItemClickListener((adapter, view, position) -> {
                String stateTv = ((OrderBean) adapter.getData().get(position)).getStateText();
                int tag_name = -1;

                // The matching is exact, including the spaces around " 退单 ". A text with no case
                // here, such as "重新申请", leaves tag_name at -1, and no action runs.
                switch (stateTv) {
                    case "电话联系":
                        tag_name = 0;

                        break;
                    case "立即上门":
                        tag_name = 1;

                        break;
                    case "结束订单":
                        tag_name = 2;

                        break;
                    case "待评价":
                        tag_name = 3;

                        break;
                    case " 退单 ":
                        tag_name = 5;
                        break;
                    case "删除订单":
                        tag_name = 6;
                        break;
                    case "立即接单":
                        tag_name = 4;
                        break;

                    case "结束服务":
                        tag_name = 7;

                        break;
                }
                // Each action takes the context from the row's view, so dialogs open on the screen
                // that hosts the list.
                switch (tag_name) {
                    case 0:
                        requestPhone(helper.itemView.getContext(), mobile);
                        break;
                    case 1:
                        showDialog(orderId, helper.itemView.getContext());
                        break;
                    case 2:
                        // The patient data screen receives the order id as a string under "id" and
                        // the item's an_id under "an_id".
                        helper.itemView.getContext().startActivity(new Intent(helper.itemView.getContext(), PatientDataActivity.class).putExtra("id", orderId).putExtra("an_id", item.getAn_id()));

                        break;
                    // The review action is mapped here but does nothing; the nested list never
                    // holds "待评价" in any case, because that text is only put on tv_right.
                    case 3:

                        break;
                    case 5:
                        returnDialig(helper.itemView.getContext(), orderId);
                        break;

                    case 6:
                        deleteDialogOrder(helper.itemView.getContext(), orderId);
                        break;

                    case 4:
                        receiveDialog(helper.itemView.getContext(), orderId);
                        break;
                    case 7:
                        // Closing a service makes no request here; it posts the order id on
                        // EventBus and leaves the handling to a subscriber.
                        CloseServiceBean closeServiceBean = new CloseServiceBean();
                        closeServiceBean.orderId = orderId;
                        EventBus.getDefault().post(closeServiceBean);
                        break;

                }
            });
        } else {
            // The adapter is detached so a recycled row does not keep showing the buttons of a
            // previous order.
            recyclerview.setAdapter(null);
        }

    }

    /**
     * Asks to confirm the home visit; only "sure" sends the request, and the dialog is passed on
     * so it can be closed after a successful reply.
     */
    private void showDialog(String orderId, Context context) {

        CommonDialog commonDialog = new CommonDialog(context, "是否立即上门");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                goOrderDoor(orderId, commonDialog, context);

            }

            @Override
            public void cance() {

            }
        });
        commonDialog.show();
    }

    /**
     * Asks to confirm taking the order; cancelling does nothing, and "sure" hands the dialog to
     * receive so it closes only on success.
     */
    private void receiveDialog(Context finalContext, String orderId) {

        CommonDialog commonDialog = new CommonDialog(finalContext, "是否接单");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                receive(orderId, finalContext, commonDialog);

            }

            @Override
            public void cance() {

            }
        });
        commonDialog.show();
    }


    /**
     * Posts order_id to the order-receiving endpoint and handles the reply the same way as the
     * other requests in this adapter.
     */
    private void receive(String orderId, Context finalContext, CommonDialog commonDialog) {

        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);

        RetrofitHelper.getInstance().goOrder_receiving(params).subscribe(new BaseObserver(finalContext, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {

                    // The reply object is turned back into text and parsed as a RequestBean; a
                    // parse failure is caught below, so no event is posted and the dialog stays
                    // open.
                    RequestBean bean = new Gson().fromJson(o.toString(), RequestBean.class);
                    // Any code other than 200 shows the server's message as a toast and returns
                    // early, leaving the dialog open for another try.
                    if (bean.getCode() != 200) {
                        ToastUtil.shortToast(finalContext, bean.getMsg());
                        return;
                    }
                    // On success the LIJISHANGMEN event is posted before the dialog is dismissed;
                    // the same event follows a successful visit or withdrawal as well.
                    EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                    commonDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures reported through onFault are ignored here, so the dialog simply stays open.
            @Override
            public void onFault(String s) {

            }
        }));
    }


    /**
     * Posts order_id to the doctor home-visit endpoint. It follows the same pattern as receive:
     * toast on a non-200 code, and on success post LIJISHANGMEN and close the dialog.
     */
    private void goOrderDoor(String orderId, CommonDialog commonDialog, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);

        RetrofitHelper.getInstance().goDoctorOrderDoor(params).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {

                    RequestBean bean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (bean.getCode() != 200) {
                        ToastUtil.shortToast(context, bean.getMsg());
                        return;
                    }

                    EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                    commonDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String s) {

            }
        }));
    }


    /**
     * The phone dialog appears only if CALL_PHONE is granted; a refusal shows a toast and nothing
     * else.
     */
    private void requestPhone(Context finalContext, String mobile) {
        // The cast requires the row's context to be an Activity; any other context throws a
        // ClassCastException before the permission is asked.
        RxPermissions rxPermission = new RxPermissions((Activity) finalContext);
        rxPermission.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        playPhone(finalContext, mobile);
                    } else {
                        ToastUtil.shortToast(finalContext, "拨打电话权限未开启，功能无法正常运行！");
                    }


                });
    }

    /**
     * The number is shown in a confirmation dialog; both callbacks given here take no action.
     */
    private void playPhone(Context finalContext, String s) {

        MobilePhoneDialog mobilePhoneDialog = new MobilePhoneDialog(finalContext, "是否拨打电话?", s);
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
     * 退单
     *
     * @param finalContext
     * @param orderId
     */
    private void returnDialig(Context finalContext, String orderId) {

        // The dialog is created with an empty string, and its "sure" callback passes the text the
        // user entered on as the withdrawal reason.
        ReturnDiagnosisDialog returnDiagnosisDialog = new ReturnDiagnosisDialog(finalContext, "");
        returnDiagnosisDialog.setCallBack(new ReturnDiagnosisDialog.CallBack() {
            @Override
            public void sure(String s) {

                returnDiagnosis(finalContext, returnDiagnosisDialog, orderId, s);
            }

            @Override
            public void cance() {

            }
        });

        returnDiagnosisDialog.show();

    }


    /**
     * 退单 请求
     *
     * @param finalContext
     * @param returnDiagnosisDialog
     * @param orderId
     * @param s
     */
    private void returnDiagnosis(Context finalContext, ReturnDiagnosisDialog returnDiagnosisDialog, String orderId, String s) {
        // Sends order_id and the entered reason to the withdrawal endpoint. On a 200 code it posts
        // LIJISHANGMEN and closes the reason dialog; otherwise it toasts the message and keeps the
        // dialog open.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("reason", s);

        RetrofitHelper.getInstance().goOrderWithdrawal(params).subscribe(new BaseObserver(finalContext, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean bean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (bean.getCode() != 200) {
                        ToastUtil.shortToast(finalContext, bean.getMsg());
                        return;
                    }
                    EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                    returnDiagnosisDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String s) {

            }
        }));

    }


    /**
     * Asks to confirm deletion; only "sure" calls deleteOrder, with the same id.
     */
    private void deleteDialogOrder(Context finalContext, String orderIddd) {
        CommonDialog commonDialog = new CommonDialog(finalContext, "确定删除该订单？");

        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                deleteOrder(finalContext, commonDialog, orderIddd);
            }

            @Override
            public void cance() {
            }
        });
        commonDialog.show();

    }


    /**
     * Posts order_id to the delete endpoint, and on a 200 code posts DELETEDOCTORSUCCESS instead
     * of the event the other actions use.
     */
    private void deleteOrder(Context finalContext, CommonDialog commonDialog, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);

        RetrofitHelper.getInstance().deleteDoctorOrder(params).subscribe(new BaseObserver(finalContext, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {

                    RequestBean bean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (bean.getCode() != 200) {
                        ToastUtil.shortToast(finalContext, bean.getMsg());
                        return;
                    }
                    EventBus.getDefault().post(EventConfig.DELETEDOCTORSUCCESS);
                    commonDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String s) {

            }
        }));
    }


}
