/*
 * Wraps the order-chat backend calls and the JMessage IM client in static helpers that report
 * results through small listener interfaces. Each backend helper builds its parameters and
 * subscribes a BaseObserver to a RetrofitHelper call. It then parses the reply with Gson into
 * RequestBean to read its code, and only for code 200 parses the same text again into the typed
 * bean handed to the listener. A non-200 reply shows the server message as a toast and calls
 * neither listener method. The IM helpers call JMessageClient directly and treat result code 0 as
 * success.
 */
package com.ys.ysm.tool;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.MediaOrderDetailBean;
import com.ys.ysm.bean.OrderDetailBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

public class ImMessageManager {
    public static void sendImMessage(final Context context, String orderId, String data, int type, final MessageCallBack messageCallBack){
        // The type is sent as its decimal string inside a JSON body built by JSONReqParams, e.g.
        // type 3 goes out as "3".
        RequestBody params = JSONReqParams.construct().put("order_id",orderId).put("data",data).put("type",""+type).buildRequestBody();
        RetrofitHelper.getInstance().sendImMessage(params).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // The reply is first read only as the common envelope, so its code and msg can
                    // be checked before the payload is used.
                    RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        // On a non-200 code the user sees the server's msg, and the listener gets
                        // no call at all, neither success nor error.
                        ToastUtil.shortToast(context,requestBean.getMsg());
                        return;
                    }
                    if (messageCallBack!=null) {
                        messageCallBack.sendMessageSuccess();
                    }
                } catch (Exception e) {
                    // Parse failures, such as a reply that is not valid JSON, are logged and
                    // reported as a send error.
                    e.printStackTrace();
                    if (messageCallBack!=null) {
                        messageCallBack.sendMessageError();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Network or transport failure reported by BaseObserver; the error text is dropped
                // because sendMessageError takes no argument.
                if (messageCallBack!=null) {
                    messageCallBack.sendMessageError();
                }
            }
        }));
    }


    /**
     * Listener for sendImMessage; both methods run from the observer's callbacks, and a null
     * listener simply ignores the outcome.
     */
    public interface MessageCallBack{
        void sendMessageSuccess();
        void sendMessageError();
    }


    public static void getUserOrderDetail(final Context context,String orderId,final UserConsultOrderDetailCallBack userConsultOrderDetailCallBack){
        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes the order under the key "id", while the doctor-side detail below
        // uses "order_id".
        params.put("id", orderId);
        RetrofitHelper.getInstance().getOrderDetail(params).subscribe(new BaseObserver(context, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean base = new Gson().fromJson(data.toString(), RequestBean.class);
                    if (base.getCode() != 200) {
                        ToastUtil.shortToast(context, base.getMsg());
                        return;
                    }
                    // The same reply text is parsed a second time, now into the full order bean; a
                    // Gson failure here lands in the catch and reaches the error method with the
                    // exception message.
                    OrderDetailBean orderDetailBean = new Gson().fromJson(data.toString(), OrderDetailBean.class);
                    if (userConsultOrderDetailCallBack!=null){
                        userConsultOrderDetailCallBack.getUserOrderDetailSuccess(orderDetailBean);
                    }
                } catch (Exception e) {
                    // A failure thrown inside getUserOrderDetailSuccess is also caught here, so
                    // the error method can run after a success call has already started.
                    if (userConsultOrderDetailCallBack!=null){
                        userConsultOrderDetailCallBack.getUserOrderDetailError(e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (userConsultOrderDetailCallBack!=null){
                    userConsultOrderDetailCallBack.getUserOrderDetailError(errorMsg);
                }
            }
        }));
    }

    public interface UserConsultOrderDetailCallBack{
        void getUserOrderDetailSuccess(OrderDetailBean orderDetailBean);
        void getUserOrderDetailError(String message);
    }

    /**
     * Doctor-side counterpart of getUserOrderDetail, with the same envelope check and error paths
     * but a different endpoint, an extra coordinate parameter and a MediaOrderDetailBean result.
     */
    public static void getDoctorOrderDetail(final Context context,String orderId, final DoctorConsultOrderDetailCallBack doctorConsultOrderDetailCallBack){
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // Longitude comes first, then latitude, joined by a comma: lon 116.4 and lat 39.9 give
        // "116.4,39.9". Both values are read from UserLocationManager at call time.
        params.put("coordinate", UserLocationManager.instance().getLon() + "," + UserLocationManager.instance().getLat());
        RetrofitHelper.getInstance().getDoctorOrderDetail(params).subscribe(new BaseObserver(context, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean base = new Gson().fromJson(data.toString(), RequestBean.class);
                    if (base.getCode() != 200) {
                        ToastUtil.shortToast(context, base.getMsg());
                        return;
                    }
                    MediaOrderDetailBean orderDetailBean = new Gson().fromJson(data.toString(), MediaOrderDetailBean.class);
                    if (doctorConsultOrderDetailCallBack!=null){
                        doctorConsultOrderDetailCallBack.getDoctorOrderDetailSuccess(orderDetailBean);
                    }
                } catch (Exception e) {
                    if (doctorConsultOrderDetailCallBack!=null){
                        doctorConsultOrderDetailCallBack.getDoctorOrderDetailError(e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (doctorConsultOrderDetailCallBack!=null){
                    doctorConsultOrderDetailCallBack.getDoctorOrderDetailError(errorMsg);
                }
            }
        }));
    }


    public interface DoctorConsultOrderDetailCallBack{
        void getDoctorOrderDetailSuccess(MediaOrderDetailBean orderDetailBean);
        void getDoctorOrderDetailError(String message);
    }



    /**
     * Passes the remote avatar URL with the application context to DonwloadSaveImg; any exception
     * thrown synchronously by that call is only logged.
     */
    public static void updateNetUserAvatar(String imgUrl){
        try {
            DonwloadSaveImg.donwloadImg(BaseApplication.getAppContext(),imgUrl);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updateLocalUserAvatar(String filePath){
        try {
            File file = new File(filePath);
            // The path is wrapped in a File without checks and handed to
            // JMessageClient.updateUserAvatar for the logged-in IM user.
            JMessageClient.updateUserAvatar(file, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // Only result code 0 gives feedback, a toast; any other code is ignored, and
                    // the caller is never notified either way.
                    if (i == 0) {
                        ToastUtil.shortToast(BaseApplication.context,"更新头像成功");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches, rather than writes, the JMessage profile of account under appKey. Code 0 passes the
     * UserInfo to the success method, and any other code passes the SDK's description string to
     * the error method.
     */
    public static void updateImUserInfo(String account, String appKey, final UserInfoCallBack userInfoCallBack){
        JMessageClient.getUserInfo(account, appKey, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                if (i == 0) {
                    if (userInfoCallBack!=null){
                        userInfoCallBack.getUpdateUserInfoSuccess(userInfo);
                    }
                } else {
                    if (userInfoCallBack!=null){
                        userInfoCallBack.getUpdateUserInfoError(s);
                    }
                }
            }
        });
    }



    public interface UserInfoCallBack{
        void getUpdateUserInfoSuccess(UserInfo userInfo);
        void getUpdateUserInfoError(String message);
    }

    /**
     * Matches a non-empty prefix followed at the very end by one of the listed extension forms,
     * each in all upper or all lower case only, so a mixed form such as ".Jpg" does not match.
     */
    public static final String URLCHECK = ".+(.JPEG|.jpeg|.JPG|.jpg|.GIF|.gif|.BMP|.bmp|.PNG|.png)$";

    /**
     * Reads the target user from the local single conversation with account under appkey, relying
     * on that target being a UserInfo for the cast.
     */
    public static UserInfo getImUserInfo(String account,String appkey){
        Conversation singleConversation = JMessageClient.getSingleConversation(account, appkey);
        UserInfo mUserInfo = (UserInfo) singleConversation.getTargetInfo();
        return mUserInfo;
    }



    public static void clearNotificationMessage(){
    }





    /**
     * Total unread message count across all local JMessage conversations, as the SDK reports it.
     */
    public static int getImUnread(){
        return JMessageClient.getAllUnReadMsgCount();
    }


}
