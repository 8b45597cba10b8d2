/*
 * Shows a doctor list under a collapsing app bar whose toolbar background colour gains opacity as
 * the bar scrolls up. beforeSetView sets up the status bar, the list and the app-bar listener in
 * that order. The layout comes from getContentViewLayoutID, and views are injected through
 * @BindView.
 */
package com.ys.ysm.ui;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.ColorTools;
import com.ys.ysm.R;
import com.ys.ysm.adepter.DoctorRvAdepter;
import com.ys.ysm.tool.popup.CommonPoup;

import java.util.Arrays;

public class HospitalDetailSecondActivity extends BaseActivity {



    @BindView(R.id.doctor_rv_list)
    RecyclerView doctor_rv_list;
    @BindView(R.id.tt)
    Toolbar tt;
    @BindView(R.id.app_layout)
    AppBarLayout app_layout;


    private DoctorRvAdepter doctorRvAdepter;


    private CommonPoup commonPoup;

    @Override
    protected void beforeSetView() {
        initView();
        initRv();
        initAppbar();

    }

    private void initView() {
        // The second argument is the status-bar alpha that ImmersionBar uses when the device
        // cannot darken the status-bar text.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    private void initRv() {
        doctorRvAdepter = new DoctorRvAdepter(R.layout.item_doctor_layout);
        doctor_rv_list.setLayoutManager(new LinearLayoutManager(this));
        doctor_rv_list.setAdapter(doctorRvAdepter);
        // setNewData replaces the adapter's contents, and the eight-element list yields eight rows
        // of item_doctor_layout.
        doctorRvAdepter.setNewData(Arrays.asList("","","","","","","",""));

    }

    private void initAppbar() {
        // Toolbar fades in as the app bar collapses
        app_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

            float alphaScare = (float) verticalOffset * 1.0f;
            // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
            // collapsed, so abs(offset)/range is an alpha fraction from 0 to 1; with a range of
            // 400 and an offset of -100 it is 0.25.
            tt.setBackgroundColor(ColorTools.changeAlpha(Color.parseColor("#01BD5D"), Math.abs(alphaScare) / appBarLayout.getTotalScrollRange()));

        });
    }


    /**
     * Each of the three ids delivers its clicked view here; the generated ViewBinding class
     * attaches the listeners.
     */
    @OnClick({2131231255, R.id.rela_second, 2131232356})
    public void OnViewClicked(View view) {
        view.getId();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hospital_detail_second;
    }


}
