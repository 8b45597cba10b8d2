/*
 * Lets the user switch the app between a production and a test API environment. On start it shows
 * which environment the stored switch type names. Each button saves a host and a matching type
 * through LoginUtilsManager, then opens SplashActivity.
 */
package com.ys.ysm.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.videolibrary.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.SplashActivity;

public class ContextAwitchActivity extends BaseActivity {

    @BindView(R.id.contentTv)
    TextView contentTv;

    //生产地址
    public static String APP_HOST = "https://app.example/api/";
    public static String APP_H5_HOST = "https://h5.app.example/h5/index.html#/";


    @Override
    protected int getContentViewLayoutID() {
        return com.ys.ysm.R.layout.activity_context_awitch;
    }

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();


        // With no stored type, the label keeps its layout text. Any non-empty value other than 生产
        // is shown as the test environment.
        if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getSwitchtype())) {
            if ("生产".equals(LoginUtilsManager.getInstance().getSwitchtype())) {
                contentTv.setText("当前环境为：生产环境");
            }else {
                contentTv.setText("当前环境为：测试环境");
            }
        }

    }

    @OnClick(com.ys.ysm.R.id.produceTv)
    public void produceTv(){
        LoginUtilsManager.getInstance().saveHost("https://app.example/api/");
        LoginUtilsManager.getInstance().saveSwitchtype("生产");
        // Host and type are saved before the splash screen starts, so the new host is already
        // stored when it opens.
        startActivity(new Intent(ContextAwitchActivity.this, SplashActivity.class));
    }

    @OnClick(com.ys.ysm.R.id.testTv)
    public void testTv(){
        LoginUtilsManager.getInstance().saveHost("https://test.app.example/api/");
        LoginUtilsManager.getInstance().saveSwitchtype("测试");
        startActivity(new Intent(ContextAwitchActivity.this, SplashActivity.class));
    }

}
