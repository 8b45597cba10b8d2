/*
 * Backs a search screen for medical providers: getDoctorList runs a filtered, paged search, and
 * getMedicalCateList loads the categories for a city. Each method parses the reply first as a
 * RequestBean and, on code 200, into its typed bean for the view. Unlike the other presenters
 * here, this one never shows a toast for a non-200 code. That code's message goes to the view's
 * error callback, together with network faults and parse exceptions, so the view alone decides how
 * failures appear. The two methods share no state.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.bean.DoctorListBean;
import com.ys.ysm.mvp.constract.SearchMedicalConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

import java.util.HashMap;

public class SearchMedicalPresenter extends BasePresenter<SearchMedicalConstract.SearchMedicalView> {

    /**
     * Every argument goes into the query map, plus the user's position as "lon,lat" under
     * "coordinate"; page is converted to text, so page 2 becomes "2".
     */
    public void getDoctorList(String area,String type,String km,String cateId,String key,int page,String dptId){
        HashMap<String,String> hashMap =new HashMap<>();
        hashMap.put("city_id",area);
        hashMap.put("type",""+type);
        hashMap.put("km",km);
        hashMap.put("coordinate", UserLocationManager.instance().getLon()+","+ UserLocationManager.instance().getLat());
        hashMap.put("cate_id",cateId);
        hashMap.put("key",key);
        hashMap.put("page",""+page);
        // As with type above, concatenating with "" turns a null dptId into the text "null",
        // whereas area, km, cateId and key are put in as they are.
        hashMap.put("dpt_id",""+dptId);

        RetrofitHelper.getInstance().getDoctorList(hashMap).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean =new Gson().fromJson(result.toString(),RequestBean.class);
                    if(requestBean.getCode()!=200){
                        // A non-200 code is reported to the view as a load error.
                        getView().getDataListError(requestBean.getMsg());
                        return;
                    }
                    DoctorListBean doctorListBean =new Gson().fromJson(result.toString(),DoctorListBean.class);
                    getView().getDataListSuccess(doctorListBean);
                }catch (Exception e){
                    // A parse failure is printed and reported to the view as a load error.
                    e.printStackTrace();
                    // String.valueOf always yields a string, so an exception without a message is
                    // reported as "null".
                    getView().getDataListError(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().getDataListError(errorMsg);
            }
        }));
    }

    /**
     * area is the only parameter and goes under "city_id", the same key getDoctorList uses, so
     * both calls can be fed one city value.
     */
    public void getMedicalCateList(String area){
        HashMap<String,String> map =new HashMap<>();
        map.put("city_id",area);
        RetrofitHelper.getInstance().getMediaList(map).subscribe(new BaseObserver<Object>(getView().getContext(), false, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean =new Gson().fromJson(result.toString(),RequestBean.class);
                    if(requestBean.getCode()!=200){
                        getView().getDoctorCateListError(requestBean.getMsg());
                        return;
                    }
                    DoctorCateListBean doctorCateListBean =new Gson().fromJson(result.toString(),DoctorCateListBean.class);
                    getView().getDoctorCateListSuccess(doctorCateListBean);
                }catch (Exception e){
                    e.printStackTrace();
                    getView().getDoctorCateListError(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().getDoctorCateListError(errorMsg);
            }
        }));
    }
}
