/*
 * Runs the sign-up screen: it checks the form, requires the agreement toggle and sends the
 * registration request. The user taps check_code_tv to request an SMS code through getCode, then
 * taps register_tv. registerView runs jussage and the agreement check before register posts the
 * form. On a 200 reply setData saves the login result, registers the IM account and posts
 * REGISTERSUCCESS. The activity listens on EventBus from beforeSetView until onDestroy and closes
 * on either success event.
 */
package com.ys.ysm.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ys.commontools.tools.Validator;
import com.ys.ysm.R;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.RegisterBean;
import com.ys.ysm.tool.CountdownTextView;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.TextSpannerUtils;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.webview.WebviewKtActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives taps on the spans in text_tv through the OnClickCallBackListener methods at the
 * end.
 */
public class RegisterActivity extends BaseActivity implements TextSpannerUtils.OnClickCallBackListener {


    @BindView(R.id.idcard_et)
    EditText idcard_et;

    @BindView(R.id.phone_number_et)
    EditText phone_number_et;
    @BindView(R.id.phone_code_num_et)
    EditText phone_code_num_et;
    @BindView(R.id.password_et)
    EditText password_et;
    //确认密码
    @BindView(R.id.sure_password_et)
    EditText sure_password_et;
    @BindView(R.id.check_code_tv)
    CountdownTextView check_code_tv;
    @BindView(R.id.invite_code_et)
    EditText invite_code_et;
    @BindView(R.id.text_tv)
    TextView text_tv;
    @BindView(R.id.imageSelect)
    ImageView imageSelect;
    /**
     * Agreement state flipped by imageSelect: 0 means not agreed and blocks registration, 1 means
     * agreed.
     */
    private int type = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;

    }

    @Override
    protected void beforeSetView() {
        // Pairs with the unregister in onDestroy; without it the bus would keep a reference to
        // this activity after it finishes.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        String str = getResources().getString(R.string.text_content_new_login);
        // LinkMovementMethod lets the clickable spans built on the next line receive taps.
        text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // This activity is the span listener, so taps reach callFirstOnListener or
        // callSecondOnListener.
        text_tv.setText(TextSpannerUtils.generateSpSet(this, str, this));
    }

    /**
     * 选择
     */

    @OnClick(R.id.imageSelect)
    public void imageSelect() {
        // Starting at type 0, one tap shows the selected icon and sets type 1; a second tap
        // restores the normal icon and sets type 0.
        if (type == 0) {
            setSelect(true);
            type = 1;
        } else {
            setSelect(false);
            type = 0;
        }
    }


    /**
     * Checks the fields in a fixed order, shows a toast and returns false at the first failure;
     * values are trimmed first, so a field holding only spaces counts as empty.
     */
    private boolean jussage() {
        if (TextUtils.isEmpty(phone_number_et.getText().toString().trim())) {
            toast("手机号不能为空");
            return false;
        }
        // Any value shorter than 11 characters fails here; "1380013800" has 10. Longer values go
        // on to Validator.isMobile.
        if (((phone_number_et.getText().toString().trim())).length() < 11) {
            toast("请输入完整的手机号");
            return false;
        }
        if (!Validator.isMobile((phone_number_et.getText().toString().trim()))) {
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
        // The toast gives the format as 6 to 16 letters and digits; the check itself is whatever
        // Validator.isPassword applies.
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
        // Compared after trimming, so "abc123 " matches "abc123", while "abc123" against "abc124"
        // shows the mismatch toast.
        if (!(password_et.getText().toString().trim()).equals(sure_password_et.getText().toString().trim())) {
            toast("密码不一致");
            return false;

        }

        return true;
    }

    private void setSelect(boolean select) {
        if (select) {
            imageSelect.setImageResource(R.drawable.agree_dot_select);
        } else {
            imageSelect.setImageResource(R.drawable.agree_dot_normal);
        }
    }

    private void register() {
        // Both onSuccess and onFault close this progress.
        showProgress();
        // The coordinate is sent as "lon,lat" text, so longitude 116.4 and latitude 39.9 give
        // "116.4,39.9". The invite code goes as pid without validation and may be empty.
        okhttp3.RequestBody requestBody = JSONReqParams.construct()
                .put("mobile", phone_number_et.getText().toString().trim())
                .put("code", phone_code_num_et.getText().toString().trim())
                .put("pwd", password_et.getText().toString().trim())
                .put("confirm", sure_password_et.getText().toString().trim())
                .put("coordinate", UserLocationManager.instance().getLon() + "," + UserLocationManager.instance().getLat())
                .put("pid", invite_code_et.getText().toString().trim())
                .buildRequestBody();
        RetrofitHelper.getInstance()
                .register(requestBody)
                .subscribe(new BaseObserver(this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        closeProgress();
                        try {
                            // The reply is first read as a RequestBean to check its code, and only
                            // a 200 reply is parsed again as RegisterBean.
                            RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                RegisterBean registerBean = new Gson().fromJson(o.toString(), RegisterBean.class);
                                setData(registerBean);
                            } else {
                                toast(requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed; progress is already closed and no
                            // toast appears.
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

    private void setData(RegisterBean registerBean) {
        try {
            // Any exception in this block, such as a missing nested data object, is caught below,
            // so the event is not posted and the activity stays open.
            ImUsereUtils.setLoginSuccess(registerBean);
            ImUsereUtils.register(registerBean.getData().getUser().getIm_account(), "123456", new ImUsereUtils.LoginCallBack() {
                @Override
                public void ImLoginSuccess() {

                }

                @Override
                public void ImLoginError() {

                }
            });
            // This activity is still registered, so its own onEvent also receives the event and
            // calls finish.
            EventBus.getDefault().post(EventConfig.REGISTERSUCCESS);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    @OnClick(R.id.register_tv)
    public void registerView() {
        // When clickJussage returns false the tap does nothing.
        if (!clickJussage()) {

        } else {
            if (!jussage()) return;
            // The agreement check runs only after jussage passes, so form errors are reported
            // first.
            if (type == 0) {
                toast("请阅读并同意用户协议书和用户隐私协议");
            } else {
                register();
            }
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.check_code_tv)
    public void applyCode() {
        if (!clickJussage()) {

        } else {
            // Checks only for an empty or short number before requesting a code;
            // Validator.isMobile runs later, in jussage at registration.
            String phoneString = phone_number_et.getText().toString().trim();
            if (TextUtils.isEmpty(phoneString)) {
                toast("请输入手机号");
                return;
            } else if (phoneString.length() < 11) {
                toast("请输入完整的手机号");
                return;
            } else {
                getCode();
            }
        }
    }

    private void getCode() {
        okhttp3.RequestBody requestBody = JSONReqParams.construct()
                .put("mobile", phone_number_et.getText().toString().trim())
                .put("type", "register")
                .buildRequestBody();
        RetrofitHelper.getInstance()
                .getSmsCode(requestBody)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                toast(requestBean.getMsg());
                                return;
                            } else {
                                // The countdown starts only on code 200; other codes and faults
                                // only show a toast.
                                check_code_tv.startCountdown(60);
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

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        // Both success events close this screen; other EventConfig values are ignored.
        switch (eventConfig) {
            case REGISTERSUCCESS:
            case LGOINSUCCESS:
                finish();
                break;
        }
    }

    @Override
    public void callFirstOnListener(String str) {
        // Opens the user agreement page in WebviewKtActivity with the "title" and "url" extras;
        // str is unused, as it is in callSecondOnListener.
        startActivity(new Intent(RegisterActivity.this,
                WebviewKtActivity.class)
                .putExtra("title", "用户协议书")
                .putExtra("url", "https://h5.app.example/publish/license.html")

        );
    }

    @Override
    public void callSecondOnListener(String str) {
        startActivity(new Intent(RegisterActivity.this,
                WebviewKtActivity.class)
                .putExtra("title", "用户隐私协议")
                .putExtra("url", "https://h5.app.example/publish/legal_notice.html")
        );
    }

    @Override
    public void callThirdOnListener(String str) {

    }
}
