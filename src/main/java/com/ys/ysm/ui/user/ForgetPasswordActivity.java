/*
 * Lets a user reset a forgotten password in two steps. The send-code button checks the phone field
 * and asks the server for an SMS code; a 200 reply starts a 60-second countdown on that same
 * button. The submit button checks all four fields, then posts mobile, code, password and
 * confirmation, and closes the screen when the reply code is 200. Both handlers act only when
 * clickJussage() returns true. A separate consult link asks for the CALL_PHONE permission before
 * showing a call dialog with a fixed number. ForgetPasswordActivity_ViewBinding fills the view
 * fields before any handler runs.
 */
package com.ys.ysm.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.commontools.tools.Validator;
import com.ys.ysm.R;
import com.ys.ysm.tool.CountdownTextView;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import okhttp3.RequestBody;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Phone number field; every check and both requests read its trimmed text, so leading and
     * trailing spaces never reach the server.
     */
    @BindView(R.id.phone_number_et)
    EditText phone_number_et;
    @BindView(R.id.phone_code_num_et)
    EditText phone_code_num_et;
    /**
     * Serves both as the send-code click target and as the countdown display, started only after
     * the server accepts the code request.
     */
    @BindView(R.id.send_code_tv)
    CountdownTextView send_code_tv;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.sure_password_et)
    EditText sure_password_et;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forget_password;
    }

    /**
     * Runs initView(), which only sets dark status-bar text through ImmersionBar.
     */
    @Override
    protected void beforeSetView() {
        initView();

    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    /**
     * Dispatches both buttons by view id; inside the send-code branch, the early returns end the
     * whole method, which has the same effect as break here.
     */
    @OnClick({R.id.submit, R.id.send_code_tv})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            //提交
            case R.id.submit:
                if (clickJussage()) {
                    if (jussage()) {
                        forget();
                    }
                }
                break;
            //获取验证码
            case R.id.send_code_tv:
                if (clickJussage()) {
                    // Phone checks run in a fixed order: empty, then shorter than 11 characters,
                    // then Validator.isMobile. The first failure shows one toast and stops, so a
                    // 10-digit entry gets the "incomplete number" message and isMobile is never
                    // called.
                    if (TextUtils.isEmpty(phone_number_et.getText().toString().trim())) {
                        toast("请输入手机号");
                        return;
                    }
                    if (phone_number_et.getText().toString().trim().length() < 11) {
                        toast("请输入完整的手机号");
                        return;
                    }
                    if (!Validator.isMobile(phone_number_et.getText().toString().trim())) {
                        toast("手机号不合法");
                        return;
                    }
                    getCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when every field passes. The checks run top to bottom and stop at the
     * first failure, so the user sees one toast at a time, for the earliest bad field.
     */
    private boolean jussage() {
        if (TextUtils.isEmpty(phone_number_et.getText().toString().trim())) {
            toast("请输入手机号");
            return false;
        }
        if (phone_number_et.getText().toString().trim().length() < 11) {
            toast("请输入完整的手机号");
            return false;
        }
        if (!Validator.isMobile(phone_number_et.getText().toString().trim())) {
            toast("手机号不合法");
            return false;
        }

        if (TextUtils.isEmpty(phone_code_num_et.getText().toString().trim())) {
            toast("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(password_et.getText().toString().trim())) {
            toast("密码不能为空");
            return false;
        }
        // Both passwords must pass the same format check before they are compared. The toast text
        // gives the expected format as 6 to 16 letters and digits.
        if (!Validator.isPassword(password_et.getText().toString().trim())) {
            toast("密码格式不正确 由英文字符与数字组成的6-16位");
            return false;
        }
        if (TextUtils.isEmpty(sure_password_et.getText().toString().trim())) {
            toast("确认密码不能为空");
            return false;
        }
        if (!Validator.isPassword(sure_password_et.getText().toString().trim())) {
            toast("确认密码格式不正确 由英文字符与数字组成的6-16位");
            return false;
        }
        // Compares the trimmed values, the same strings that forget() sends. So "abc123 " and
        // "abc123" count as equal, while "abc123" and "abc124" fail here with the mismatch toast.
        if (!password_et.getText().toString().trim().equals(sure_password_et.getText().toString().trim())) {
            toast("密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 忘记密码
     */
    private void forget() {
        // Opens the progress indicator; both onSuccess and onFault close it, so a reply of either
        // kind dismisses it.
        showProgress();
        // Sends the trimmed values jussage() just validated, under the keys mobile, code, pwd and
        // confirm.
        RequestBody body = JSONReqParams.construct()
                .put("mobile", phone_number_et.getText().toString().trim())
                .put("code", phone_code_num_et.getText().toString().trim())
                .put("pwd", password_et.getText().toString().trim())
                .put("confirm", sure_password_et.getText().toString().trim())
                .buildRequestBody();
        RetrofitHelper.getInstance().commitForgetPass(body)
                .subscribe(new BaseObserver(this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        closeProgress();
                        try {
                            // Reads the reply as a RequestBean and shows its message whatever the
                            // code is; only code 200 closes the screen. A parse exception is
                            // printed, and the screen stays open with its progress already closed.
                            RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                            toast(requestBean.getMsg());
                            if (requestBean.getCode() == 200) {
                                finish();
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
     * 获取验证码
     */
    private void getCode() {
        // Asks for an SMS code with type "password"; LoginActivity makes the same call with type
        // "login".
        RequestBody body = JSONReqParams.construct()
                .put("mobile", phone_number_et.getText().toString().trim())
                .put("type", "password")
                .buildRequestBody();
        RetrofitHelper.getInstance().getSmsCode(body)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                // Starts the countdown only on code 200; any other code shows the
                                // server's message and leaves the button as it was.
                                send_code_tv.startCountdown(60);
                            }else {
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

    @OnClick(R.id.consult_customer)
    public void consult_customer() {
        // Opens the customer-service flow only when clickJussage() allows the click.
        if (clickJussage()) {
            requestPhone(this, "0000-00000000");
        }
    }

    @SuppressLint("CheckResult")
    private void requestPhone(Context context, String phone) {
        // Casts the context to Activity, so callers must pass an Activity; requestPhone is only
        // called with this.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    // requestEach emits one result per requested permission; here that is only
                    // CALL_PHONE. A grant leads to the dialog, and a denial shows a toast instead.
                    if (permission.granted) {
                        playPhone(context, phone);
                    } else {
                        ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！");
                    }
                });
    }

    private void playPhone(Context context, String phone) {
        // Builds the dialog from a fixed prompt and the given number, then shows it.
        MobilePhoneDialog mobilePhoneDialog = new MobilePhoneDialog(context, "是否联系客服?", phone);
        mobilePhoneDialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void sure() {
            }

            @Override
            public void cance() {
            }
        });
        mobilePhoneDialog.show();
    }
}
