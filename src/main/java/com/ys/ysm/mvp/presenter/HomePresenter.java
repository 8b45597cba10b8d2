/*
 * Requests the home page data for a location and a city. It passes the parsed HomeIndexBean or an
 * error message to the view.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.HomeIndexBean;
import com.ys.ysm.mvp.constract.HomeConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeConstract.HomeView> {

    public void getIndexData(String lat,String lng,String cityId) {

        HashMap<String, String> map = new HashMap<>();
        // The coordinate is sent as one string: latitude, a comma, then longitude. For example,
        // 31.2 and 121.5 become "31.2,121.5".
        map.put("coordinate", lat + "," + lng);
        map.put("city_id",cityId);

        // getView() is looked up again when each callback runs.
        RetrofitHelper.getInstance().getHomeList(map).subscribe(new BaseObserver<>(getView().getContext(),false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A parse failure is printed and reported to the view as a list error.
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                    if(requestBean.getCode() != 200){
                        // A non-200 code toasts the server message and returns without calling the
                        // view.
                        ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                        return;
                    }
                    HomeIndexBean homeLeftListBean = new Gson().fromJson(o.toString(),HomeIndexBean.class);
                    getView().getSuccessList(homeLeftListBean);
                }catch (Exception e){
                    e.printStackTrace();
                    getView().getErrorList(e.getMessage());
                }
            }

            @Override
            public void onFault(String error) {
                // The view call is wrapped so that an exception thrown while reporting the failure
                // is printed instead of escaping the callback.
                try {
                    getView().getErrorList(error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
    }

}
