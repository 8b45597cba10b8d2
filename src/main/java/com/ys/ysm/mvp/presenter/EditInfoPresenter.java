/*
 * Loads the doctor's profile for the edit screen. It passes the parsed PersonDoctorInfoBean to the
 * view, or the request's error text on failure.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.PersonDoctorInfoBean;
import com.ys.ysm.mvp.constract.EditInfoConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

public class EditInfoPresenter extends BasePresenter<EditInfoConstract.EditInfo> {

    public void getDoctorInfo(){
        RetrofitHelper.getInstance().getDoctorData().subscribe(new BaseObserver<>(getView().getContext(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean =new Gson().fromJson(o.toString(),RequestBean.class);
                    // A code other than 200 toasts the server message and stops before the profile
                    // is parsed.
                    if(requestBean.getCode()!=200){
                        ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                        return;
                    }
                    PersonDoctorInfoBean infoBean = new Gson().fromJson(o.toString(),PersonDoctorInfoBean.class);
                    getView().getInfoDataSuccess(infoBean);
                }catch (Exception e){
                    // A parse exception is only printed here, so the view receives neither
                    // getInfoDataSuccess nor getInfoDataError. Only onFault reports an error.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFault(String error) {
                getView().getInfoDataError(error);
            }
        }));
    }
}
