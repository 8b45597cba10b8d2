/*
 * Fetches one page of the user's orders, filtered by type and status, and hands the parsed
 * OrderListBean to the view. A non-200 code shows the server message as a toast through the
 * application context and stops there. Network faults and parse exceptions both go to
 * getListError.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.OrderListBean;
import com.ys.ysm.mvp.constract.MedicalOrderListConstract;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;

public class MediaOrderListPresenter extends BasePresenter<MedicalOrderListConstract.MedicalOrderListView> {

    /**
     * All three ints are sent as decimal strings, so getOrderList(2, 0, 3) sends type "2", status
     * "0" and page "3"; leftType travels under the key "status".
     */
    public void getOrderList(int type, int leftType, int page) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "" + type);
        hashMap.put("status", "" + leftType);
        hashMap.put("page", "" + page);
        RetrofitHelper.getInstance().getMyOrder(hashMap).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        // The toast uses BaseApplication.context rather than the view's context,
                        // and the view gets no callback on this path.
                        ToastUtil.shortToast(BaseApplication.context, requestBean.getMsg());
                        return;
                    }
                    OrderListBean orderListBean = new Gson().fromJson(result.toString(), OrderListBean.class);
                    getView().getListSuccessed(orderListBean);
                } catch (Exception e) {
                    // A parse failure is printed and reported to the view as a list error.
                    e.printStackTrace();
                    getView().getListError(e.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().getListError(errorMsg);
            }
        }));
    }
}
