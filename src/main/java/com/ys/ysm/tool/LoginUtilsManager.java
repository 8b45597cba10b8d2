/*
 * Keeps the app's login session, user profile, doctor details and saved city as shared-preference
 * entries, each behind a getter and setter keyed by a fixed string, and drives the login flow
 * around them. The instance from getInstance holds no fields of its own, so every read goes
 * straight to preferences through BaseApplication.context. loginSuccess and startLogin open
 * LoginActivity when needed, and loginOut wipes the session keys and signs out of JMessage and
 * JPush. skipChat opens a one-to-one chat screen, and jussageCheckUserAh maps a server check onto
 * one of two callbacks.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;

import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.util.SharedPrefHelper;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.ys.ysm.MainActivity;
import com.ys.ysm.area.CityData;
import com.ys.ysm.bean.CheckBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.user.LoginActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginUtilsManager {

    /**
     * IM application id and key; skipChat sends IMCHATappkey as the chat target key.
     */
    public static String IMCHATappId = "YOUR_IM_APP_ID";
    public static String IMCHATappkey = "YOUR_IM_APP_KEY";

    private static LoginUtilsManager loginUtilsManager;

    /**
     * Created on the first call and the same object is returned afterwards.
     */
    public static LoginUtilsManager getInstance() {
        if (loginUtilsManager == null) {
            loginUtilsManager = new LoginUtilsManager();
        }
        return loginUtilsManager;
    }

    public boolean isLogin() {
        // Flag written by setLogin; loginOut and startLogin set it back to false.
        return SharedPrefHelper.getBoolean(BaseApplication.context, "isLogin");
    }

    public String getFirstStr() {
        return SharedPrefHelper.getString(BaseApplication.context, "isagree");
    }

    public String getCityCode() {
        // Reads the same key that saveUserLocation writes and getUserLocation reads; it is
        // separate from the "cityid" key used by getCityId.
        return SharedPrefHelper.getString(BaseApplication.context, "city_code");
    }

    /**
     * 是否是要支付的订单
     *
     * @return
     */
    public boolean isShopPay() {
        // Stored under "pay_type"; setShopPay writes the same key.
        return SharedPrefHelper.getBoolean(BaseApplication.context, "pay_type");
    }

    public void setShopPay(boolean b) {
        SharedPrefHelper.putBoolean(BaseApplication.context, "pay_type", b);
    }

    public void setLogin(boolean islogin) {
        SharedPrefHelper.putBoolean(BaseApplication.context, "isLogin", islogin);
    }

    /**
     * Stores the value that getFirstStr reads back from "isagree".
     */
    public void setFirstStr(String isagree) {
        SharedPrefHelper.putString(BaseApplication.context, "isagree", isagree);
    }

    /**
     * 用户是否登录
     *
     * @return
     */
    public boolean loginSuccess() {
        // When not logged in, opens LoginActivity and returns false so the caller can stop its
        // action.
        if (isLogin()) {
            return true;
        } else {
            Intent intent2 = new Intent(BaseApplication.context, LoginActivity.class);
            // BaseApplication.context need not be an activity, and starting an activity from a
            // non-activity context requires NEW_TASK.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.context.startActivity(intent2);
            return false;
        }
    }


    /**
     * Opens the login screen without changing any stored state.
     */
    public void loginInvaild() {
        Intent intent2 = new Intent(BaseApplication.context, LoginActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(intent2);
    }

    public void startLogin() {
        // Listeners of RENEWLOGIN are told before the session is cleared.
        EventBus.getDefault().post(EventConfig.RENEWLOGIN);
        getInstance().setLogin(false);
        // The old login type must be read here, before saveLoginType below overwrites it with
        // "user". Any non-empty type other than "user" first brings up MainActivity, so
        // LoginActivity then opens on top of it.
        if (!TextUtils.isEmpty(getInstance().getLoginType())) {
            if (!"user".equals(getInstance().getLoginType())) {
                BaseApplication.context.startActivity(new Intent(BaseApplication.context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // Clears the session; afterwards the type is reset to "user" and the login screen is
        // opened.
        getInstance().loginOut();
        getInstance().saveLoginType("user");
        Intent intent2 = new Intent(BaseApplication.context, LoginActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(intent2);
    }

    /**
     * Same check as loginSuccess, but never opens the login screen.
     */
    public boolean loginSuccessNew() {
        if (isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    public void saveToken(String token) {
        SharedPrefHelper.putString(BaseApplication.context, "token", token);
    }

    public String getToken() {
        return SharedPrefHelper.getString(BaseApplication.context, "token", "");
    }

    public void saveSwitchtype(String switchtype) {
        SharedPrefHelper.putString(BaseApplication.context, "switchtype", switchtype);
    }

    public String getSwitchtype() {
        return SharedPrefHelper.getString(BaseApplication.context, "switchtype", "");
    }

    public void saveLoginType(String switchtype) {
        SharedPrefHelper.putString(BaseApplication.context, "login_type", switchtype);
    }

    public String getLoginType() {
        return SharedPrefHelper.getString(BaseApplication.context, "login_type", "");

    }

    public void savePhone(String photo) {
        // Stores the phone under "mobile"; loginOut resets it to "".
        SharedPrefHelper.putString(BaseApplication.context, "mobile", photo);
    }

    public String getPhone() {
        return SharedPrefHelper.getString(BaseApplication.context, "mobile", "");
    }

    public void setAvatar(String avatar) {
        SharedPrefHelper.putString(BaseApplication.context, "avatar", avatar);
    }

    public String getAvatar() {
        return SharedPrefHelper.getString(BaseApplication.context, "avatar");
    }

    public void saveUserId(String userId) {
        SharedPrefHelper.putString(BaseApplication.context, "user_id", userId);
    }

    public String getUserId() {
        return SharedPrefHelper.getString(BaseApplication.context, "user_id");
    }

    public void saveType(String type) {
        SharedPrefHelper.putString(BaseApplication.context, "app_type", type);
    }

    /**
     * Key "app_type" is separate from "apptype" used by getAppType; getIdContent parses this
     * value.
     */
    public String getType() {
        return SharedPrefHelper.getString(BaseApplication.context, "app_type");
    }

    public void saveEmail(String email) {
        SharedPrefHelper.putString(BaseApplication.context, "email", email);
    }

    public String getEmail() {
        return SharedPrefHelper.getString(BaseApplication.context, "email");
    }

    public void saveImToken(String token) {
        SharedPrefHelper.putString(BaseApplication.context, "imtoken", token);
    }

    public String getImToken() {
        return SharedPrefHelper.getString(BaseApplication.context, "imtoken");
    }

    public void saveDoctorJson(String json) {
        // Stores the doctor data as a raw JSON string; nothing in this class parses it.
        SharedPrefHelper.putString(BaseApplication.context, "doctordata", json);
    }

    public String getDoctordataJson() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctordata");
    }

    public void saveDoctorHeadPhoto(String headPhoto) {
        SharedPrefHelper.putString(BaseApplication.context, "doctorphoto", headPhoto);
    }

    public String getDoctorHeadPhoto() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctorphoto");
    }

    public void saveDoctorName(String name) {
        SharedPrefHelper.putString(BaseApplication.context, "doctorname", name);
    }

    public String getDoctorName() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctorname");
    }

    public void saveDoctorTitle(String title) {
        SharedPrefHelper.putString(BaseApplication.context, "doctortitle", title);
    }

    public String getDoctorTitle() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctortitle");
    }

    public void saveDoctorUserId(String id) {
        SharedPrefHelper.putString(BaseApplication.context, "doctorteluserid", id);
    }

    public String getDoctorUserId() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctorteluserid");
    }

    public void saveDpt(String id) {
        SharedPrefHelper.putString(BaseApplication.context, "dpt", id);
    }

    public String getDoctorDpt() {
        return SharedPrefHelper.getString(BaseApplication.context, "dpt");
    }

    public void saveDoctorAccount(String id) {
        SharedPrefHelper.putString(BaseApplication.context, "doctorim_account", id);
    }

    public String getDoctorAccount() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctorim_account");
    }

    public void saveHospitalName(String name) {
        SharedPrefHelper.putString(BaseApplication.context, "doctorimhospital", name);
    }

    public String getHospitalName() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctorimhospital");
    }

    public void saveDoctorImAccount(String accounr) {
        SharedPrefHelper.putString(BaseApplication.context, "doctorimaccount", accounr);
    }

    public String getDoctorImAccount() {
        return SharedPrefHelper.getString(BaseApplication.context, "doctorimaccount");
    }

    public void saveHospitalTel(String tel) {
        SharedPrefHelper.putString(BaseApplication.context, "tel", tel);
    }

    public String getHospitalTel() {
        return SharedPrefHelper.getString(BaseApplication.context, "tel");
    }

    public void saveAppType(String apptype) {
        SharedPrefHelper.putString(BaseApplication.context, "apptype", apptype);
    }

    public String getAppType() {
        return SharedPrefHelper.getString(BaseApplication.context, "apptype");
    }

    public void saveCityId(String cityid) {
        SharedPrefHelper.putString(BaseApplication.context, "cityid", cityid);
    }

    public String getCityId() {
        return SharedPrefHelper.getString(BaseApplication.context, "cityid");
    }

    public void saveNickname(String nickname) {
        SharedPrefHelper.putString(BaseApplication.context, "nickname", nickname);
    }

    public String getNickname() {
        return SharedPrefHelper.getString(BaseApplication.context, "nickname");
    }

    public void saveHost(String host) {
        SharedPrefHelper.putString(BaseApplication.context, "app_addrerss", host);
    }

    public String getHost() {
        return SharedPrefHelper.getString(BaseApplication.context, "app_addrerss");
    }

    public void saveInviteCode(String code) {
        SharedPrefHelper.putString(BaseApplication.context, "invitecode", code);
    }

    public String getInviteCode() {
        return SharedPrefHelper.getString(BaseApplication.context, "invitecode");
    }

    /**
     * Logs the parameters and returns the same map unchanged, so a call can wrap a map inline.
     */
    public HashMap<String, String> setRequestParam(HashMap<String, String> map) {
        KLog.e("request-param:", map.toString());
        return map;

    }

    /**
     * Static counterpart of setRequestParam for maps with object values.
     */
    public static HashMap<String, Object> setRequestParam1(HashMap<String, Object> map) {
        KLog.e("request-param:", map.toString());
        return map;

    }

    public void loginOut() {
        // Only the keys listed below are reset. login_type, the city, the invite code and the
        // doctor name, title, photo and hospital entries stay stored.
        setLogin(false);
        setAvatar("");
        saveNickname("");
        saveToken("");
        saveUserId("");
        savePhone("");
        saveType("");
        saveEmail("");
        saveDoctorUserId("");
        saveDoctorImAccount("");
        saveImToken("");

        JMessageClient.logout();
        // Replaces this device's JPush alias with an empty one, using sequence number 1.
        JPushInterface.setAlias(BaseApplication.getAppContext(), 1, "");
        // 清除所有通知
        JPushInterface.clearAllNotifications(BaseApplication.getAppContext());

    }

    /**
     * 获取定位过的城市信息
     *
     * @return
     */
    public CityData getUserLocation() {
        // Both parts come from the keys written by saveUserLocation; the code is stored under
        // "city_code".
        String cityName = SharedPrefHelper.getString(BaseApplication.context, "city_name");
        String cityId = SharedPrefHelper.getString(BaseApplication.context, "city_code");
        return new CityData(cityName, cityId);
    }

    /**
     * 判断是否存过位置
     *
     * @return
     */
    public boolean hasSavedLocation() {
        String savedLocation = SharedPrefHelper.getString(BaseApplication.context, "city_name");

        // Only the city name decides; a stored code with an empty name still counts as no saved
        // location.
        if (TextUtils.isEmpty(savedLocation)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存获取的位置信息
     *
     * @param cityData
     */
    public void saveUserLocation(CityData cityData) {
        // cityData must be non-null; its name and id are written as two separate entries.
        SharedPrefHelper.putString(BaseApplication.context, "city_name", cityData.name);
        SharedPrefHelper.putString(BaseApplication.context, "city_code", cityData.city_id);
    }

    /**
     * 获取要切换的身份
     *
     * @return
     */
    public String getIdContent() {
        String switchId = "";
        // Example: app_type "1" gives "用户", "2" gives "顾问", and an empty value gives "身份". A
        // non-numeric value makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(getType())) {
            if (Integer.parseInt(getType()) == 1) {
                switchId = "用户";
            } else {
                switchId = "顾问";
            }
        } else {
            switchId = "身份";
        }
        return switchId;
    }


    /**
     * Opens a single-conversation chat with targetId as both title and target. The targetAppKey
     * and title arguments are not read: the key always comes from IMCHATappkey, and the draft
     * extra is the literal text "null".
     */
    public static void skipChat(Context context, String targetId, String targetAppKey, String title, String id) {
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.putExtra("conv_title", targetId);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetAppKey", IMCHATappkey);
        intent.putExtra("draft", "null");
        intent.putExtra("conversationType", ConversationType.single);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * jussageCheckUserAh calls exactly one of these methods per server response.
     */
    public interface CheckUserCallBack {
         void checkUserError();
         void checkUserSuccess();
    }

    /**
     * check User
     */
    public void jussageCheckUserAh(Context context, CheckUserCallBack checkUserCallBack) {
        // Asks the server whether the current user passes the check and reports the outcome
        // through checkUserCallBack, which must be non-null.
        RetrofitHelper.getInstance().checkUser()
                .subscribe(new BaseObserver(context, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // The response is parsed from its toString text. A parse failure or a
                            // missing data object lands in the catch and is reported as an error.
                            CheckBean checkBean = new Gson().fromJson(result.toString(), CheckBean.class);
                            if (checkBean.getData().isResult()){
                                checkUserCallBack.checkUserSuccess();
                            }else {
                                checkUserCallBack.checkUserError();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            checkUserCallBack.checkUserError();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Network or server faults are reported the same way as a false result.
                        checkUserCallBack.checkUserError();

                    }
                }));
    }
}
