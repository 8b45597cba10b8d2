/*
 * Drives the door order screen: it loads an order's details, places an order with the chosen
 * service options, and sends an order id for payment. Each call builds its parameters and
 * subscribes to a request from the shared RetrofitHelper instance. It reads the response first for
 * its code and then as a typed bean. Detail and order results go to view callbacks, while payment
 * feedback appears only as toasts.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.ys.ysm.bean.DownOrderBean;
import com.ys.ysm.bean.ServiceReleaseBean;
import com.ys.ysm.mvp.constract.DoorOrderDetailConstract;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DoorOrderPresenter extends BasePresenter<DoorOrderDetailConstract.DoorOrderView> {

    public void getDoorDetail(String id, int type) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("type",""+type);

        RetrofitHelper.getInstance().getDoorDetail(map).subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                    if(requestBean.getCode() != 200){
                        ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                        return;
                    }
                    // A parse failure after the code check is only printed, so a malformed body
                    // yields neither getOrderDetailSuccess nor getOrderDetailError. onFault is the
                    // only path to the error callback.
                    ServiceReleaseBean serviceReleaseBean = new Gson().fromJson(o.toString(), ServiceReleaseBean.class);
                    getView().getOrderDetailSuccess(serviceReleaseBean);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onFault(String error) {
                getView().getOrderDetailError(error);
            }
        }));
    }

    public void downOrder(String serviceId,String ah_id,String time,String describe,int is_agree,String data,String tags,String coupon_id,int type,String city){
        // The parameters are built into a JSON request body through JSONReqParams, unlike the
        // query maps used by the other two calls.
        JSONReqParams params = JSONReqParams.construct();
        params.put("service_id",serviceId);

        params.put("ah_id",ah_id);
        params.put("time",time);
        params.put("describe",describe);
        // is_agree is sent as its decimal text, so 1 becomes "1".
        params.put("is_agree",""+is_agree);
        params.put("data",data);
        params.put("tags",tags);
        params.put("coupon_id",coupon_id);
        params.put("city",city);

        // Any type other than 1 is sent as "2", so 0, 2 or 5 all place a type 2 order.
        if(type == 1){
            params.put("type","1");
        }else{
            params.put("type","2");
        }

        RetrofitHelper.getInstance().goOrderGrap(params.buildRequestBody()).subscribe(new BaseObserver<>(getView().getContext(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                if(requestBean.getCode() != 200){
                    // Toasts here use BaseApplication.context instead of the view's context.
                    ToastUtil.shortToast(BaseApplication.context,requestBean.getMsg());
                    return;
                }
                DownOrderBean bean = new Gson().fromJson(o.toString(),DownOrderBean.class);
                getView().buyDownOrder(bean);
            }

            @Override
            public void onFault(String error) {
                getView().buyDownError(error);
            }
        }));
    }

    /**
     * Posts the order id for payment. Only a failure gives feedback, a non-200 code or a failed
     * request, and that feedback is a toast.
     */
    public void goOrderPay(String id){
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);

        RetrofitHelper.getInstance().goOrderPay(map).subscribe(new BaseObserver<>(getView().getContext(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // On code 200 nothing further happens: the body is not parsed into a bean and
                    // the view is not called.
                    RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                    if(requestBean.getCode() != 200){
                        ToastUtil.shortToast(BaseApplication.context,requestBean.getMsg());
                        return;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String error) {
                ToastUtil.shortToast(BaseApplication.context,error);
            }
        }));
    }
}
