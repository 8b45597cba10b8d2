/*
 * Requests the coupon list filtered by a type and a price. It reports either the parsed
 * CouponListBean or an error message to the bound view.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.CouponListBean;
import com.ys.ysm.mvp.constract.CouponsConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CouponsPresenter extends BasePresenter<CouponsConstract.CouponsView> {

    public void getCouponsList(int type, String price){
        // Both values go in as strings, so a type of 2 becomes "2". A null price becomes the text
        // "null" through the string concatenation.
        HashMap<String,String> map = new HashMap<>();
        map.put("type",""+type);
        map.put("price",""+price);
        RetrofitHelper.getInstance().getCouponList(map).subscribe(new BaseObserver<>(getView().getContext(),true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Any parse exception is printed and reported to the view through getListError.
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                    // A non-200 code shows the server's message as a toast and returns, so the
                    // view gets neither a list nor an error for that response.
                    if(requestBean.getCode() != 200){
                        ToastUtil.shortToast(getView().getContext() , requestBean.getMsg());
                        return;
                    }
                    CouponListBean couponListBean = new Gson().fromJson(o.toString(),CouponListBean.class);
                    getView().getListSuccess(couponListBean);
                }catch (Exception e){
                    e.printStackTrace();
                    getView().getListError(e.getMessage());
                }
            }

            @Override
            public void onFault(String error) {
                // Request failures and the parse exceptions caught above both go to getListError,
                // so the view cannot tell them apart by which method is called.
                getView().getListError(error);
            }
        }));
    }
}
