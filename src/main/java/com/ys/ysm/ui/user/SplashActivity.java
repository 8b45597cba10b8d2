/*
 * Gates the first launch on accepting the agreement, then asks for the start-up video and leaves
 * for exactly one next screen. The two exits are showAdvertisement and skip. They share the
 * leaving flag, so whichever runs first wins and the other returns at once. Every response path
 * ends in one of these two exits: success with a video, a non-200 code, no video, a parse
 * exception, or a network fault.
 */
package com.ys.ysm.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.bean.SplashVideoBean;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.advertise.AdevertiseVideoActivity;

/**
 * The launcher. On the first run the user must accept the user agreement and privacy policy
 * ("不同意" closes the app). Then the start-up advertisement is asked for (GET start_video): with
 * a video it plays in AdevertiseVideoActivity, otherwise (no video, an error code, a network
 * fault) the main screen of the saved login type opens at once.
 */
public class SplashActivity extends BaseActivity {

    /**
     * This value is saved when the user agrees. Any non-empty saved value skips the dialog on
     * later launches.
     */
    private static final String AGREED = "1";

    /**
     * Set by the first exit to run. It guards against starting two screens or finishing twice if
     * both exits are reached.
     */
    private boolean leaving;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.splashNameTv)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // An empty saved value means the agreement has never been accepted.
        if (TextUtils.isEmpty(LoginUtilsManager.getInstance().getFirstStr())) {
            showAgreement();
        } else {
            getSplashVideo();
        }
    }

    private void showAgreement() {
        // setCancelable(false) keeps back and outside taps from dismissing the dialog, so one of
        // the two buttons must be chosen.
        new AlertDialog.Builder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用本应用！在使用前，请仔细阅读《用户协议》和《隐私政策》。"
                        + "我们会按照其中的约定收集、使用您的信息，以便为您提供问诊、上门服务、"
                        + "订单与消息等功能。点击“同意”即表示您已阅读并同意上述协议。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The agreement is saved before the request, so the dialog does not come back
                    // on the next launch even if this one fails.
                    LoginUtilsManager.getInstance().setFirstStr(AGREED);
                    getSplashVideo();
                })
                .setNegativeButton("不同意", (dialog, which) -> finish())
                .show();
    }

    private void getSplashVideo() {
        RetrofitHelper.getInstance().getSplashVideo()
                .subscribe(new BaseObserver(this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The body is parsed twice: first as the generic RequestBean to read
                            // the code, then as SplashVideoBean for the payload.
                            RequestBean body = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (body.getCode() == 200) {
                                SplashVideoBean bean = new Gson().fromJson(o.toString(), SplashVideoBean.class);
                                // The advertisement plays only when the code is 200, data is
                                // present and the video string is non-empty; anything else falls
                                // through to skip().
                                if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getVideo())) {
                                    showAdvertisement(bean);
                                    // The return keeps skip() below from running after the
                                    // advertisement has started.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // A malformed body is logged and then handled like "no video".
                            e.printStackTrace();
                        }
                        skip();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // A network fault does not block start-up; the app simply goes to the main
                        // screen.
                        skip();
                    }
                }));
    }

    private void showAdvertisement(SplashVideoBean bean) {
        if (leaving) {
            return;
        }
        leaving = true;
        // The bean is handed over whole, so the video screen gets everything the response carried.
        AdevertiseVideoActivity.startAcivity(this, bean);
        finish();
    }

    /**
     * The main screen of the saved login type: empty or "user" → MainActivity (patient), any other
     * → MedicalMainActivity (staff), as AdevertiseVideoActivity does after the video.
     */
    private void skip() {
        if (leaving) {
            return;
        }
        leaving = true;
        String loginType = LoginUtilsManager.getInstance().getLoginType();
        // For example, a null, "" or "user" login type opens MainActivity, while "" would not
        // match any other branch.
        if (TextUtils.isEmpty(loginType) || "user".equals(loginType)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, MedicalMainActivity.class));
        }
        // Finishing removes the splash, so back from the next screen does not return here.
        finish();
    }
}
