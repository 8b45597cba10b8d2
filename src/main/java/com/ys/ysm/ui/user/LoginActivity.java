/*
 * Runs the login screen in two modes, kept in loginType: 0 means phone plus SMS code, 1 means
 * phone plus password, and mode 1 is active at start. Tapping a tab calls jussage(int) to restyle
 * the tabs and swap the visible input group. The agreement image toggles type between 0 and 1. To
 * log in, jussage() checks the active mode's fields, type must be 1, and loginMobile() posts the
 * matching body. A 200 reply stores the user through ImUsereUtils, calls ImUsereUtils.register
 * with the returned im_account, posts LGOINSUCCESS on EventBus and closes the screen. The activity
 * also subscribes to EventBus and closes on REGISTERSUCCESS or LGOINSUCCESS.
 */
package com.ys.ysm.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.ToastHelper;
import com.ys.commontools.tools.Validator;
import com.ys.ysm.R;
import com.ys.ysm.bean.RegisterBean;
import com.ys.ysm.tool.CountdownTextView;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.TextSpannerUtils;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.webview.WebviewKtActivity;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements TextSpannerUtils.OnClickCallBackListener {
    @BindView(R.id.ssh_automatic_login_tv)
    TextView ssh_automatic_login_tv;
    @BindView(R.id.mobile_login_ll)
    LinearLayout mobile_login_ll;
    @BindView(R.id.phone_num_et)
    EditText phone_num_et;
    @BindView(R.id.phone_code_num_et)
    EditText phone_code_num_et;
    @BindView(R.id.check_code_tv)
    CountdownTextView check_code_tv;
    @BindView(R.id.account_login_tv)
    TextView account_login_tv;
    @BindView(R.id.account_login_ll)
    LinearLayout account_login_ll;
    @BindView(R.id.phone_account_et)
    EditText phone_account_et;
    @BindView(R.id.password_num_et)
    EditText password_num_et;
    @BindView(R.id.text_tv)
    TextView text_tv;
    /**
     * Selects which input group jussage() checks and loginMobile() sends. Every tab tap sets it
     * together with jussage(int), so the visible group is always the one that gets checked.
     */
    private int loginType;
    @BindView(R.id.imageSelect)
    ImageView imageSelect;
    /**
     * Agreement state, changed only by taps on imageSelect; onLogin refuses to proceed while it is
     * 0.
     */
    private int type = 0;//0:不同意 1：同意

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {
        // Registration here is paired with the unregister in onDestroy; without it, onEvent would
        // never be called.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        String textContent = getResources().getString(R.string.text_content_new_login);
        // LinkMovementMethod is needed for the clickable spans from TextSpannerUtils to receive
        // taps. Those taps come back through the callXxxOnListener methods below, because this is
        // passed as the listener.
        text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        text_tv.setText(TextSpannerUtils.generateSpSet(this, textContent, this));
        // Starts on the password tab and sets loginType to match.
        jussage(1);
        loginType = 1;
    }

    @OnClick({R.id.register_tv, R.id.forget_tv, R.id.ssh_automatic_login_tv, R.id.account_login_tv, R.id.imageSelect})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            //免密登入
            case R.id.ssh_automatic_login_tv:
                jussage(0);
                loginType = 0;
                break;
            //账号登入
            case R.id.account_login_tv:
                jussage(1);
                loginType = 1;
                break;
            //注册
            case R.id.register_tv:
                if (clickJussage()) {
                    DataTools.startActivity(LoginActivity.this, "注册");
                }
                break;
            //忘记密码
            case R.id.forget_tv:
                if (clickJussage()) {
                    DataTools.startActivity(LoginActivity.this, "忘记密码");
                }
                break;
            case R.id.imageSelect:
                // Toggles the agreement: starting at 0, the first tap shows the selected image and
                // sets type to 1, and a second tap restores the normal image and 0.
                if (type == 0) {
                    setSelect(true);
                    type = 1;
                } else {
                    setSelect(false);
                    type = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only swaps the drawable; the caller must update type in the same step, or the image and the
     * login check will disagree.
     */
    private void setSelect(boolean isBoolean) {
        if (isBoolean) {
            imageSelect.setImageResource(R.drawable.agree_dot_select);
        } else {
            imageSelect.setImageResource(R.drawable.agree_dot_normal);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus no longer delivers events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.apply_code_tv)
    public void applyCode() {
        // Always reads the SMS tab's phone field, whatever loginType is. The checks run in the
        // same order as on the reset screen: empty, then shorter than 11, then Validator.isMobile.
        if (clickJussage()) {
            if (TextUtils.isEmpty(phone_num_et.getText().toString().trim())) {
                toast("请输入手机号");
                return;
            }
            if (phone_num_et.getText().toString().trim().length() < 11) {
                toast("请输入完整的手机号");
                return;
            }
            if (!Validator.isMobile(phone_num_et.getText().toString().trim())) {
                toast("手机号不合法");
                return;
            }

            getCode();


        }
    }


    /**
     * 登入
     */
    @OnClick(R.id.login)
    public void onLogin() {
        // Field errors come before the agreement reminder, so the agreement toast appears only
        // once the fields are valid.
        if (clickJussage()) {
            if (jussage()) {
                if (type == 0) {
                    toast("请阅读并同意用户协议书和用户隐私协议");
                    return;
                }
                loginMobile();
            }
        }
    }

    /**
     * Checks only the fields of the active mode. For example, with loginType 1 an empty SMS code
     * field still passes, and only phone_account_et and password_num_et are examined.
     */
    private boolean jussage() {
        if (loginType == 0) {
            if (TextUtils.isEmpty(phone_num_et.getText().toString().trim())) {
                toast("手机号不能为空");
                return false;
            }
            if (phone_num_et.getText().toString().trim().length() < 11) {
                ToastHelper.show("请输入完整的手机号");
                return false;
            }
            if (!Validator.isMobile(phone_num_et.getText().toString().trim())) {
                ToastHelper.show("手机号不合法");
                return false;
            }
            if (TextUtils.isEmpty(phone_code_num_et.getText().toString().trim())) {
                toast("验证码不能为空");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(phone_account_et.getText().toString().trim())) {
                toast("手机号不能为空");
                return false;
            }
            if (phone_account_et.getText().toString().trim().length() < 11) {
                ToastHelper.show("请输入完整的手机号");
                return false;
            }
            if (!Validator.isMobile(phone_account_et.getText().toString().trim())) {
                ToastHelper.show("手机号不合法");
                return false;
            }

            if (TextUtils.isEmpty(password_num_et.getText().toString().trim())) {
                toast("密码不能为空");
                return false;
            }
            // The password format check exists only in mode 1; mode 0 only requires a non-empty
            // code.
            if (!Validator.isPassword(password_num_et.getText().toString().trim())) {
                toast("密码格式不正确 由英文字符与数字组成的6-16位");
                return false;
            }
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        RequestBody body = JSONReqParams.construct()
                .put("mobile", phone_num_et.getText().toString().trim())
                .put("type", "login")
                .buildRequestBody();
        // Uses the same SMS endpoint as the reset screen but with type "login". The countdown
        // starts only on code 200; any other code shows the server's message.
        RetrofitHelper.getInstance().getSmsCode(body)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                check_code_tv.startCountdown(60);
                            } else {
                                toast(requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        toast(errorMsg);
                    }
                }));

    }


    /**
     * 登入
     */
    private void loginMobile() {
        showProgress();
        RequestBody body;
        // Mode 0 sends type "2" with the SMS phone and code; mode 1 sends type "1" with the
        // account phone and pwd. For example, in mode 1 the mobile value comes from
        // phone_account_et, not from phone_num_et.
        if (loginType == 0) {
            body = JSONReqParams.construct()
                    .put("mobile", phone_num_et.getText().toString().trim())
                    .put("type", "2")
                    .put("code", phone_code_num_et.getText().toString().trim())
                    .buildRequestBody();
        } else {
            body = JSONReqParams.construct()
                    .put("mobile", phone_account_et.getText().toString().trim())
                    .put("type", "1")
                    .put("pwd", password_num_et.getText().toString().trim())
                    .buildRequestBody();
        }
        RetrofitHelper.getInstance().login(body)
                .subscribe(new BaseObserver(this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        closeProgress();
                        try {
                            // The reply is parsed first as RequestBean just to read its code, and
                            // again as RegisterBean only on 200. Any exception while reading the
                            // nested user data is caught and printed, and the screen stays open.
                            RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                RegisterBean registerBean = new Gson().fromJson(o.toString(), RegisterBean.class);
                                // Saves the login result before the messaging registration and the
                                // success broadcast, so other screens can already read the stored
                                // user when they react to the event.
                                ImUsereUtils.setLoginSuccess(registerBean);
                                ImUsereUtils.register(registerBean.getData().getUser().getIm_account(), "123456", new ImUsereUtils.LoginCallBack() {
                                    @Override
                                    public void ImLoginSuccess() {
                                    }

                                    @Override
                                    public void ImLoginError() {
                                    }
                                });
                                // Lets other EventBus subscribers react to the login; this screen
                                // then closes itself.
                                EventBus.getDefault().post(EventConfig.LGOINSUCCESS);
                                finish();
                            } else {
                                toast(requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        closeProgress();
                        toast(errorMsg);
                    }
                }));
    }

    /**
     * Any flag other than 0 selects the password tab. The active tab gets 16sp green text and its
     * input group shown; the other tab gets 14sp grey text and its group set to GONE.
     */
    private void jussage(int flag) {
        if (flag == 0) {
            ssh_automatic_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            account_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ssh_automatic_login_tv.setTextColor(Color.parseColor("#ff11c86a"));
            account_login_tv.setTextColor(Color.parseColor("#ff8e8e8e"));
            mobile_login_ll.setVisibility(View.VISIBLE);
            account_login_ll.setVisibility(View.GONE);
        } else {
            ssh_automatic_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            account_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ssh_automatic_login_tv.setTextColor(Color.parseColor("#ff8e8e8e"));
            account_login_tv.setTextColor(Color.parseColor("#ff11c86a"));
            mobile_login_ll.setVisibility(View.GONE);
            account_login_ll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig type) {
        // Closes the screen on REGISTERSUCCESS or LGOINSUCCESS and ignores every other value. The
        // default label sits between the two cases, but each case ends in break, so its position
        // changes nothing.
        switch (type) {
            //注册成功
            case REGISTERSUCCESS:
                finish();
                break;
            default:

                break;
            case LGOINSUCCESS:
                finish();
                break;
        }
    }

    @Override
    public void callFirstOnListener(String value) {
        // The first clickable span opens the user agreement in WebviewKtActivity, passed through
        // the title and url extras; the span text in value is not used.
        startActivity(new Intent(this, WebviewKtActivity.class)
                .putExtra("title", "用户协议书")
                .putExtra("url", "https://h5.app.example/publish/license.html"));
    }

    @Override
    public void callSecondOnListener(String value) {
        // The second span opens the privacy agreement the same way.
        startActivity(new Intent(this, WebviewKtActivity.class)
                .putExtra("title", "用户隐私协议")
                .putExtra("url", "https://h5.app.example/publish/legal_notice.html"));
    }

    @Override
    public void callThirdOnListener(String value) {

    }
}
