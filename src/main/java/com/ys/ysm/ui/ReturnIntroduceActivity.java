/*
 * Shows the activity_return_introduce layout as a static screen; the initView it calls does
 * nothing.
 */
package com.ys.ysm.ui;

import com.common.baselibrary.base.BaseActivity;
import com.ys.ysm.R;

public class ReturnIntroduceActivity extends BaseActivity {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_return_introduce;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {
    }

}
