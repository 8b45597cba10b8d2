/*
 * Activity that only supplies the activity_health_records layout to BaseActivity; its setup hook
 * runs an empty initView.
 */
package com.ys.ysm.ui.records;

import com.common.baselibrary.base.BaseActivity;
import com.ys.ysm.R;

public class HealthRecordsActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_records;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {

    }

}
