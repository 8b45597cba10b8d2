/*
 * Drives a change of the account's mobile number in two steps: getCode asks the server to send an
 * SMS code to the new number, and modifyMobile submits that number together with the code. Both
 * methods build a JSON request body and parse the reply as a RequestBean. Only code 200 counts as
 * success; any other code shows the server message as a toast and stops before the view is called.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.ys.ysm.mvp.constract.ModifyPhoneContract;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import okhttp3.RequestBody;

public class ModifyPhonePresenter extends BasePresenter<ModifyPhoneContract.ModifyPhoneView> {
    /**
     * 提交修改的手机号
     * @param phone
     * @param code
     */
    public void modifyMobile(String phone, String code){

        RequestBody requestBody = JSONReqParams.construct()
                .put("mobile", phone)
                .put("code", code)
                .buildRequestBody();

        RetrofitHelper.getInstance().commitModifyMobile(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // This parse is not wrapped in a try block, so a Gson exception thrown here
                // propagates out of onSuccess and modifyPhoneError is not called.
                RequestBean requestBean =new Gson().fromJson(result.toString(),RequestBean.class);
                if(requestBean.getCode()!=200){
                    ToastUtil.shortToast(BaseApplication.context,requestBean.getMsg());
                    return;
                }
                getView().modifyPhoneSuccess();
            }

            @Override
            public void onFault(String errorMsg) {
                // The fault message is dropped; the view is only told that the change failed.
                getView().modifyPhoneError();
            }
        }));
    }


    /**
     * 获取验证码
     * @param phone
     */
    public void getCode(String phone){

        // type is always the fixed string "mobile" for this request, whereas modifyMobile sends no
        // type at all.
        RequestBody requestBody = JSONReqParams.construct().put("mobile", phone)
                .put("type", "mobile").buildRequestBody();

        RetrofitHelper.getInstance().getSmsCode(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // On code 200 the countdown starts. A non-200 response surfaces as a toast of msg,
                // and faults are dropped in onFault.
                RequestBean requestBean =new Gson().fromJson(result.toString(),RequestBean.class);
                if(requestBean.getCode()!=200){
                    ToastUtil.shortToast(BaseApplication.context,requestBean.getMsg());
                    return;
                }
                getView().sendCheckCodeSuccess();
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
