/*
 * Loads two data sets for a home screen and pushes each to the attached view: the doctor's own
 * info, and a list fetched through getOrderRobList. Both requests send the current position as a
 * "lon,lat" coordinate read from UserLocationManager. Each reply is parsed twice with Gson: first
 * as a RequestBean to check the code, then as the full bean. A code other than 200 becomes a
 * toast, while parse exceptions and network faults go to the view's error callback. The two calls
 * share no state and may run in either order.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.DoctorInfoBean;
import com.ys.ysm.bean.TrabListBean;
import com.ys.ysm.mvp.constract.MediaHomeConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;

public class MediaHomePresenter extends BasePresenter<MediaHomeConstract.MediaHomeView> {

    /**
     * 获取医生信息
     */
    public void getDoctorData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Longitude comes first, so a position of lon 116.4 and lat 39.9 is sent as "116.4,39.9".
        hashMap.put("coordinate", UserLocationManager.instance().getLon() + "," + UserLocationManager.instance().getLat());
        RetrofitHelper.getInstance().getDoctorInfo(hashMap).subscribe(new BaseObserver<Object>(this.getView().getContext(), false, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Only code and msg are read here; the same text is parsed again below into
                    // the typed bean once the code is 200.
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                        return;
                    }
                    DoctorInfoBean doctorInfoBean = new Gson().fromJson(result.toString(), DoctorInfoBean.class);
                    getView().getPersonInfoSuccess(doctorInfoBean);
                } catch (Exception e) {
                    getView().getPersonInfoError(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().getPersonInfoError(errorMsg);
            }
        }));

    }

    public void getTrabList(){
        HashMap<String,String> hashMap =new HashMap<>();
        // The type filter is always sent as the string "1".
        hashMap.put("type",1+"");
        hashMap.put("coordinate",UserLocationManager.instance().getLon() + "," + UserLocationManager.instance().getLat());
        RetrofitHelper.getInstance().getOrderRobList(hashMap).subscribe(new BaseObserver<Object>(getView().getContext(), false, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                        return;
                    }
                    TrabListBean trabListBean = new Gson().fromJson(result.toString(), TrabListBean.class);
                    getView().getGrabSingleSuccess(trabListBean);
                } catch (Exception e) {
                    getView().getGrabSingError(e.getMessage());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFault(String errorMsg) {
                getView().getGrabSingError(errorMsg);
            }
        }));
    }
}
