/*
 * Shows the activity_main_new2 layout and keeps its main_view, of type MainViwq, in a bound field.
 */
package com.ys.ysm.ui;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.ys.ysm.MainViwq;
import com.ys.ysm.R;

public class MainNewActivity extends BaseActivity {

    @BindView(R.id.main_view)
    MainViwq main_view;

    
    @Override
    protected void beforeSetView() {
        
        initView();
      
    }

    private void initView() {
        
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_new2;
    }
}
