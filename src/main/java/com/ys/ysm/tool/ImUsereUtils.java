/*
 * Collects login-time and account helpers: JMessage registration and login, saving the server's
 * login reply into LoginUtilsManager, a list joiner, WeChat pay parameters, profile refresh and
 * the IM message list. On codes 0 and 898001, register continues into jgImLogin, and a successful
 * IM login also sets the JPush alias to the IM account. setLoginSuccess and getUserInfo write the
 * shared LoginUtilsManager store, and getDoctorImMessageList later reads its user ids from that
 * store. The login data must therefore be saved before the message list is requested. Each network
 * helper parses the reply once as RequestBean and goes on only for code 200.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.ys.ysm.bean.JsonMessageBean;
import com.ys.ysm.bean.PayBean;
import com.ys.ysm.bean.PersonInfoBean;
import com.ys.ysm.bean.RegisterBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ImUsereUtils {



    /**
     * Logs in to JMessage; on code 0 it binds the push alias to the same account before calling
     * ImLoginSuccess. Any non-zero code toasts the SDK description and calls ImLoginError.
     */
    public static void jgImLogin(final String JgImAccount, final String password, final LoginCallBack loginCallBack){
        JMessageClient.login(JgImAccount, password, new BasicCallback() {
            @Override
            public void gotResult(final int responseCode, String loginDesc) {
                Log.e("bst===","登录返回的错误码"+responseCode);
                if (responseCode == 0){
                    JPushInterface.setAlias(BaseApplication.getBaseApplication(), 1200, JgImAccount);
                    Log.e("bst====", "极光IM登录成功");
                    if (loginCallBack!=null){
                        loginCallBack.ImLoginSuccess();
                    }
                }  else  {
                    ToastUtil.shortToast(BaseApplication.context,"登陆失败"+loginDesc);
                    if (loginCallBack!=null){
                        loginCallBack.ImLoginError();
                    }
                }
            }
        });
    }

    public static void register(final String ImAccountm, final String ImPwd, final LoginCallBack loginCallBack){
        JMessageClient.register(ImAccountm, ImPwd, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.e("bst===","获取的状态为==="+i);
                // Code 0 is a fresh registration, and code 898001 is handled exactly like it, so
                // both go on to log in with the same credentials.
                if(i == 0){
                    //注册成功
                    jgImLogin(ImAccountm, ImPwd,loginCallBack);
                } else if(i == 898001){
                    jgImLogin(ImAccountm, ImPwd,loginCallBack);
                } else {
                    // Any other code only shows the SDK's message; loginCallBack gets no call, so
                    // a caller waiting on it hears nothing.
                    ToastUtil.shortToast(BaseApplication.context,s);
                }
            }
        });
    }

    /**
     * Shared by jgImLogin and register; ImLoginError is reached only from a failed login, never
     * from a failed registration.
     */
    public interface LoginCallBack{
        void ImLoginSuccess();
        void ImLoginError();
    }

    /**
     * Copies the login reply into LoginUtilsManager. Precondition: data, its data part, the user
     * and the doctor are all non-null, since each is dereferenced without checks. Numeric fields
     * are stored as strings by concatenation, e.g. uid 42 becomes "42", and a null String field
     * such as email becomes the text "null".
     */
    public static void  setLoginSuccess(RegisterBean data){
        LoginUtilsManager.getInstance().saveToken(data.getData().getUser().getToken());
        LoginUtilsManager.getInstance().setAvatar(data.getData().getUser().getHeadimg());
        LoginUtilsManager.getInstance().savePhone(data.getData().getUser().getMobile());
        LoginUtilsManager.getInstance().saveUserId(""+data.getData().getUser().getUid());
        LoginUtilsManager.getInstance().saveDoctorUserId(""+data.getData().getDoctor().getId());

        // The user type is stored twice, as type here and as app type below, from the same value.
        LoginUtilsManager.getInstance().saveType(""+data.getData().getUser().getType());
        LoginUtilsManager.getInstance().saveInviteCode(""+data.getData().getUser().getCode());
        LoginUtilsManager.getInstance().saveEmail(""+data.getData().getUser().getEmail());
        LoginUtilsManager.getInstance().saveNickname(""+data.getData().getUser().getName());
        LoginUtilsManager.getInstance().saveImToken(data.getData().getUser().getIm_account());

        LoginUtilsManager.getInstance().saveAppType(""+data.getData().getUser().getType());
        // The whole doctor object is also kept as JSON, alongside the individual doctor fields
        // saved further down.
        LoginUtilsManager.getInstance().saveDoctorJson(new Gson().toJson(data.getData().getDoctor()));
        LoginUtilsManager.getInstance().setLogin(true);
        LoginUtilsManager.getInstance().saveLoginType("user");
        // Binds the push alias to the user's IM account, the same value saved as the IM token
        // above.
        JPushInterface.setAlias(BaseApplication.getAppContext(), 1200, data.getData().getUser().getIm_account());
        LoginUtilsManager.getInstance().saveDoctorImAccount(data.getData().getDoctor().getIm_account());
        LoginUtilsManager.getInstance().saveDoctorAccount(data.getData().getDoctor().getIm_account());
        LoginUtilsManager.getInstance().saveDoctorHeadPhoto(data.getData().getDoctor().getPhoto());
        LoginUtilsManager.getInstance().saveDoctorTitle(data.getData().getDoctor().getTitle());
        LoginUtilsManager.getInstance().saveDoctorName(data.getData().getDoctor().getName());
        LoginUtilsManager.getInstance().saveDoctorUserId(data.getData().getDoctor().getId()+"");
        LoginUtilsManager.getInstance().saveHospitalName(data.getData().getDoctor().getHospital_name());
        WebView webView = new WebView(BaseApplication.getAppContext());
        // Any real-name status other than 2 posts EventConfig.GOAUTHOR on the default EventBus;
        // status 2 posts nothing.
        if (data.getData().getUser().getIs_real_name() != 2) {
            EventBus.getDefault().post(EventConfig.GOAUTHOR);
        }
    }



    /**
     * Removes every "no" entry from the caller's list in place, so the list must be non-null and
     * modifiable, then joins the rest with commas. Example: ["a","no","no","b"] loses both "no"
     * entries and returns "a,b"; an empty list, or one holding only "no", returns "".
     */
    public static String SetServiceList(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            // Calling equals on the literal keeps null elements, which are later joined as the
            // text "null".
            if ("no".equals(list.get(i))) {
                list.remove(i);
                // Stepping i back after a removal re-checks the slot the next element shifted
                // into; without it, the second of two adjacent "no" entries would be skipped.
                i--;
            }
        }
        String codes = "";
        for (int i = 0; i < list.size(); i++) {
            codes += list.get(i) + ",";
        }
        if (codes.isEmpty()) {
            return codes;
        }
        // Drops the single trailing comma; the empty check above keeps substring from running with
        // an end index of -1.
        return codes.substring(0, codes.length() - 1);
    }



    /**
     * Requests WeChat pay parameters for an order and hands the parsed PayBean to paySuccess; a
     * non-200 code only toasts the message.
     */
    public static void weiXinPay(final Context context, String orderId, final WxPaySuccessCallBack wxPaySuccessCallBack){
        RequestBody params = JSONReqParams.construct().put("order_id", orderId).buildRequestBody();
        RetrofitHelper.getInstance().getWxPayInfo(params).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // This handler has no try/catch, so a Gson failure is not turned into payError;
                // payError is reached only through onFault.
                RequestBean base = new Gson().fromJson(data.toString(), RequestBean.class);
                if (base.getCode() != 200) {
                    ToastUtil.shortToast(context, base.getMsg());
                    return;
                }
                PayBean basePayBean = new Gson().fromJson(data.toString(), PayBean.class);
                if (wxPaySuccessCallBack!=null){
                    wxPaySuccessCallBack.paySuccess(basePayBean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (wxPaySuccessCallBack!=null){
                    wxPaySuccessCallBack.payError();
                }
            }
        }));



    }
    public interface WxPaySuccessCallBack{
        void paySuccess(PayBean basePayBean);
        void payError();
    }

    /**
     * Refreshes the cached profile from the server and hands the parsed PersonInfoBean to the
     * listener.
     */
    public static void getUserInfo(final Context context, final PersonInfoCallBack personInfoCallBack){
        RetrofitHelper.getInstance().getInfo().subscribe(new BaseObserver(context, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean base = new Gson().fromJson(data.toString(), RequestBean.class);
                    // A non-200 code returns silently, with no toast and no callback.
                    if (base.getCode() != 200) {
                        return;
                    }
                    PersonInfoBean personInfoBean = new Gson().fromJson(data.toString(), PersonInfoBean.class);
                    // The cached avatar, phone, email and nickname are refreshed before the
                    // listener runs, so the listener already sees the new values in
                    // LoginUtilsManager.
                    LoginUtilsManager.getInstance().setAvatar(personInfoBean.getData().getUser().getHeadimg());
                    LoginUtilsManager.getInstance().savePhone(personInfoBean.getData().getUser().getMobile());
                    LoginUtilsManager.getInstance().saveEmail(""+personInfoBean.getData().getUser().getEmail());
                    LoginUtilsManager.getInstance().saveNickname(""+personInfoBean.getData().getUser().getName());
                    if (personInfoCallBack!=null){
                        personInfoCallBack.getInfoSuccess(personInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (personInfoCallBack!=null){
                        personInfoCallBack.getInfoError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (personInfoCallBack!=null){
                    personInfoCallBack.getInfoError(errorMsg);
                }
            }
        }));
    }

    public interface PersonInfoCallBack{
        void getInfoSuccess(PersonInfoBean personInfoBean);
        void getInfoError(String errorMessage);
    }


    /**
     * Type 1 queries by the cached user id, and any other type by the cached doctor user id. Both
     * come from LoginUtilsManager, so they need a prior setLoginSuccess.
     */
    public static void getDoctorImMessageList(final Context context, final int type, final MessageListCallBack messageListCallBack){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "" + type);
            if (type == 1)
                params.put("uid", LoginUtilsManager.getInstance().getUserId());
            else
                params.put("uid", LoginUtilsManager.getInstance().getDoctorUserId());


            RetrofitHelper.getInstance().getImMessageList(params).subscribe(new BaseObserver(context, false, new ResponseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                        if (requestBean.getCode() != 200) {
                            ToastUtil.shortToast(context,requestBean.getMsg());
                            return;
                        }
                        JsonMessageBean jsonMessageBean = new Gson().fromJson(data.toString(), JsonMessageBean.class);
                        if (messageListCallBack!=null){
                            messageListCallBack.getDoctorListMessageSuccess(jsonMessageBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (messageListCallBack!=null){
                            messageListCallBack.getDoctorListMessageError(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    if (messageListCallBack!=null){
                        messageListCallBack.getDoctorListMessageError(errorMsg);
                    }
                }
            }));
        } catch (Exception e){
            // The outer catch covers failures while building parameters or subscribing, and
            // reports them through the same error method as parse and network errors.
            e.printStackTrace();
            if (messageListCallBack!=null){
                messageListCallBack.getDoctorListMessageError(e.getMessage());
            }
        }
    }


    /**
     * Listener for getDoctorImMessageList, used for every type value, including type 1.
     */
    public interface MessageListCallBack{
        void getDoctorListMessageSuccess(JsonMessageBean jsonMessageBean);
        void getDoctorListMessageError(String errorMessage);
    }


}
