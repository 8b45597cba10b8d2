/*
 * Fetches the city list and hands the parsed CityNewBean to the bound view, or passes the
 * request's error text to it on failure.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.CityNewBean;
import com.ys.ysm.mvp.constract.CityConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

public class CityPresenter extends BasePresenter<CityConstract.CityView> {
    public void getCityData() {
        // getView() is called again inside each callback when the response arrives, not captured
        // when the request starts.
        RetrofitHelper.getInstance().getCityList().subscribe(new BaseObserver<>(getView().getContext(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                RequestBean requestBean =new Gson().fromJson(o.toString(), RequestBean.class);
                // The raw response is read twice, first as a RequestBean only to check its code.
                // Any code other than 200, such as 500, returns without telling the view anything.
                if(requestBean.getCode() != 200){
                    return;
                }
                CityNewBean cityBean = new Gson().fromJson(o.toString(), CityNewBean.class);
                getView().getCityListSuccess(cityBean);

            }
            @Override
            public void onFault(String error) {
                getView().getCityListError(error);
            }
        }));
    }
}
