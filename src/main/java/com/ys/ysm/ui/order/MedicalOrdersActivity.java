/*
 * Screen that sets a dark status-bar font and shows activity_medical_orders, with no further
 * behaviour.
 */
package com.ys.ysm.ui.order;

import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;

public class MedicalOrdersActivity extends BaseActivity {
    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {
        // The 0.2 is ImmersionBar's fallback darkening for devices that cannot show a dark
        // status-bar font.
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_medical_orders;
    }
}
