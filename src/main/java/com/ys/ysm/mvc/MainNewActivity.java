/*
 * Main screen activity that supplies activity_main_new as its layout and runs initView from the
 * base class's beforeSetView hook.
 */
package com.ys.ysm.mvc;

import com.common.baselibrary.base.BaseActivity;
import com.ys.ysm.R;

public class MainNewActivity extends BaseActivity {


    @Override
    protected void beforeSetView() {
        initView();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_new;
    }

    private void initView() {
    }
}
