/*
 * Shows the app's label and its version in the about screen, setting the status bar to dark text.
 */
package com.ys.ysm.ui.person;

import android.widget.TextView;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.VersionUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;

/**
 * "关于我们" (from the settings screens): the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        TextView appNameTv = findViewById(R.id.appNameTv);
        TextView versionTv = findViewById(R.id.versionTv);
        // The name comes from the installed application's label, so it matches the launcher name.
        appNameTv.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // The version string is appended after a fixed "当前版本: " prefix.
        versionTv.setText("当前版本: " + VersionUtil.getVersion(this));
    }
}
