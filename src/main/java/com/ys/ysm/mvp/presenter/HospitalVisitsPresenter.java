/*
 * Serves the hospital visits screen with two requests: a banner list and a list of medical
 * categories for a city. Both parse the response first for its code and then as a typed bean. Each
 * passes the result, or the request's error text, to the view.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.bean.DoorServerBanner;
import com.ys.ysm.mvp.constract.HospitalVisitsConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

public class HospitalVisitsPresenter extends BasePresenter<HospitalVisitsConstract.HospitalView> {
    public void getData(){
        RetrofitHelper.getInstance().getDoctorBanner().subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean =new Gson().fromJson(o.toString(),RequestBean.class);
                    // A non-200 code returns silently here, with no toast and no view callback.
                    if(requestBean.getCode()!=200){
                        return;
                    }
                    DoorServerBanner doorServerBanner = new Gson().fromJson(o.toString(),DoorServerBanner.class);
                    getView().getHospitalListSuccess(doorServerBanner);
                }catch (Exception e){
                    // Parse exceptions are only printed, so getHospitalListError is reached only
                    // through onFault.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String error) {
                getView().getHospitalListError(error);
            }
        }));
    }

    public void getMedicalCateList(String cityId){
        HashMap<String,String> map = new HashMap<>();
        // The city id is the only query parameter.
        map.put("city_id",cityId);

        RetrofitHelper.getInstance().getMediaList(map).subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean =new Gson().fromJson(o.toString(),RequestBean.class);
                    if(requestBean.getCode()!=200){
                        // As with the banner request, a non-200 code ends the callback without any
                        // feedback.
                        return;
                    }
                    DoctorCateListBean bean = new Gson().fromJson(o.toString(),DoctorCateListBean.class);
                    getView().getDoctorCateListSuccess(bean);
                }catch (Exception e){
                    // A parse failure is only printed; getDoctorCateListError is called just for
                    // request failures.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String error) {
                getView().getDoctorCateListError(error);
            }
        }));
    }
}
