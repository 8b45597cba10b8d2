/*
 * Fetches one shop order's details by id. It gives the view either the parsed OrderDetailBean or
 * an error signal that carries no message.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.OrderDetailBean;
import com.ys.ysm.mvp.constract.GoodsOrderDetailConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GoodsOrderDetailPresenter extends BasePresenter<GoodsOrderDetailConstract.GoodsOrderDetailView> {

    public void getDetailListBean(String id){
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);

        // getView() is resolved again inside each callback when the response arrives.
        RetrofitHelper.getInstance().getOrderDetail(map).subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A parse failure is printed and reported to the view as an error.
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                    if(requestBean.getCode() != 200){
                        // A non-200 code only shows the server message as a toast. getErrorData is
                        // not called, so the view receives no callback for that response.
                        ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                        return;
                    }
                    OrderDetailBean bean = new Gson().fromJson(o.toString(),OrderDetailBean.class);
                    getView().getSuccessData(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    getView().getErrorData();
                }
            }

            @Override
            public void onFault(String error) {
                // Request failures and parse failures both call the argument-free getErrorData, so
                // the error text given to onFault is not passed on.
                getView().getErrorData();
            }
        }));

    }
}
