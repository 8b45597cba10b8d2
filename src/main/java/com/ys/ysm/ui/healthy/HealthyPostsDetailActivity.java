/*
 * Shows a health post's detail screen from its layout, only switching the status bar to dark text.
 */
package com.ys.ysm.ui.healthy;

import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;

/**
 * 功能：健康贴子详情
 */
public class HealthyPostsDetailActivity extends BaseActivity {

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView(){
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_healthy_posts_detail;
    }
}
