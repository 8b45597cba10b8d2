/*
 * Wires each settings row to its screen or dialog. The cache size is read when the screen opens
 * and read again after the cache is cleared. Logging out runs a fixed sequence: it clears the
 * stored login, posts the logout event, and returns to the main screen. It then finishes, so this
 * screen is not left in the back stack.
 */
package com.ys.ysm.ui.person;

import android.content.Intent;
import android.widget.TextView;

import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.FileCacheUtils;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.LoginOutView;
import com.ys.ysm.ui.user.ForgetPasswordActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The patient's settings (from the Mine tab's set_img): change phone, change password, about us,
 * clear the cache and log out. Logging out clears the login data, tells the screens
 * (LOGINOUTSUCCESS: the Mine header shows "未登录") and goes back to the main screen.
 */
public class SetActivity extends BaseActivity {

    /**
     * The size label is kept as a field so the clear-cache callback can refresh it.
     */
    private TextView cacheSizeTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set;
    }

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        cacheSizeTv = findViewById(R.id.cacheSizeTv);
        cacheSizeTv.setText(FileCacheUtils.getTotalCacheSize(this));
        findViewById(R.id.updatePhoneRela).setOnClickListener(v ->
                startActivity(new Intent(this, ModifyPhoneActivity.class)
                        .putExtra("phone", LoginUtilsManager.getInstance().getPhone())));
        findViewById(R.id.modifyPasswordRela).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPasswordActivity.class)));
        findViewById(R.id.about_us_rela).setOnClickListener(v ->
                startActivity(new Intent(this, AboutUsActivity.class)));
        findViewById(R.id.clear_momery_rela).setOnClickListener(v -> showClearView());
        findViewById(R.id.login_out_tv).setOnClickListener(v -> showLoginOutView());
    }

    private void showClearView() {
        CommonDialog.create(this)
                .setCommonText("是否清理缓存")
                .setCallBack(new CommonDialog.CallBack() {
                    @Override
                    public void sure() {
                        // The cache is cleared first and its size measured afterwards, so the
                        // label shows what is left.
                        FileCacheUtils.clearAllCache(SetActivity.this);
                        cacheSizeTv.setText(FileCacheUtils.getTotalCacheSize(SetActivity.this));
                    }

                    // Cancelling leaves the cache and the label as they are.
                    @Override
                    public void cance() {
                    }
                })
                .show();
    }

    private void showLoginOutView() {
        LoginOutView view = new LoginOutView(this);
        view.setOnButtonClickListener(dialog -> {
            // The dialog is dismissed before the activity finishes, so it does not outlive its
            // window.
            dialog.dismiss();
            LoginUtilsManager.getInstance().loginOut();
            // The event goes out after the login data is cleared, so subscribers read the
            // logged-out state.
            EventBus.getDefault().post(EventConfig.LOGINOUTSUCCESS);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is reused
            // through onNewIntent, and every activity above it is closed.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        });
        view.show();
    }
}
