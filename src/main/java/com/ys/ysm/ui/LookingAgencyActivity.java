/*
 * Shows an agency search screen with a four-column grid of agency types from DataTools and a
 * vertical list filled with four empty placeholder strings. Tapping any list row calls
 * DataTools.startActivity with "医院详情". Clicks on three header views all go to OnViewClicked, which
 * branches on the view id.
 */
package com.ys.ysm.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.adepter.AgencyListAdepter;
import com.ys.ysm.adepter.AgencyTypeAdepter;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.tool.popup.CommonPoup;

import java.util.Arrays;

/**
 * 找机构界面
 */
public class LookingAgencyActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.rv_av_list)
    RecyclerView rv_av_list;

    private AgencyTypeAdepter agencyTypeAdepter;

    private AgencyListAdepter agencyListAdepter;

    private CommonPoup commonPoup;

    @Override
    protected void beforeSetView() {
        initView();
        initRv();
        initRvList();
    }

    private void initRvList() {
        rv_av_list.setLayoutManager(new LinearLayoutManager(this));
        agencyListAdepter = new AgencyListAdepter(R.layout.item_agency_list_layout);
        rv_av_list.setAdapter(agencyListAdepter);
        // Four empty strings give four rows; the adapter gets no other data here.
        agencyListAdepter.setNewData(Arrays.asList("", "", "", ""));
        // Every row leads to the same target, whichever position was tapped.
        agencyListAdepter.setOnItemClickListener((adapter, view, position) -> DataTools.startActivity(this, "医院详情"));
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private void initRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_list.setLayoutManager(gridLayoutManager);
        agencyTypeAdepter = new AgencyTypeAdepter(R.layout.item_agency_type_adepter_layout);
        rv_list.setAdapter(agencyTypeAdepter);
        agencyTypeAdepter.setNewData(DataTools.getAgencyTypeList());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_looking_agency;
    }

    /**
     * Only the id first leads anywhere; rela_second and tv_three reach this method but match no
     * branch.
     */
    @OnClick({R.id.first,R.id.rela_second,R.id.tv_three})
    public void OnViewClicked(View view) {
        if (view.getId() == R.id.first) {
            View first = findViewById(R.id.first);
            showPoup(first);
        }
    }

    private void showPoup(View first) {
    }
}
