/*
 * Shows a two-column grid of door services, filtered by the optional "doctor_id" extra and by the
 * user's city and coordinates from UserLocationManager. The list loads on start and on
 * pull-to-refresh, and a tap opens DoorOrderDetailsActivity for that service. DataStateLayout
 * switches between the content view and an error view: errors show for network faults and parse
 * failures, but not for non-200 codes.
 */
package com.ys.ysm.ui.service;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.HospitalVisitsAdepter;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.DoorServiceListBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务列表
 */
public class UserServiceActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_class_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    private HospitalVisitsAdepter hospitalVisitsAdepter;

    /**
     * doctor_id may be null; the request is then sent without it, and DoorOrderDetailsActivity
     * receives a null "doctorId".
     */
    public static void startActivity(Context context, String doctor_id) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("doctor_id", doctor_id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_service;
    }

    @Override
    protected void beforeSetView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();

        // A pull reruns getDoorClassfy; every result path calls finishRefresh.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            getDoorClassfy();
        });

        getDoorClassfy();


    }

    private void initView() {
        // The second argument sets two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_class_list.setLayoutManager(gridLayoutManager);
        hospitalVisitsAdepter = new HospitalVisitsAdepter(R.layout.hospital_visits_adepter_layout);
        rv_class_list.setAdapter(hospitalVisitsAdepter);
        hospitalVisitsAdepter.bindToRecyclerView(rv_class_list);

        // position indexes the adapter's current data, so the item comes from the latest load.
        hospitalVisitsAdepter.setOnItemClickListener((adapter, view, position) -> {
            // service_id goes out as a string under "hotServerId", always with serviceType "1", and
            // the doctor under "doctorId" (the time choice reads the doctor's weekly slots).
            DoorServiceListBean.DataBeanX.DataBean serverListBean = hospitalVisitsAdepter.getData().get(position);
            //进入服务详情
            startActivity(new Intent(new Intent(this, DoorOrderDetailsActivity.class)).putExtra("hotServerId", serverListBean.getService_id() + "").putExtra("serviceType", "1")
                    .putExtra("doctorId", getIntent().getStringExtra("doctor_id")));

        });

    }


    /**
     * @function 上门服务列表
     */
    public void getDoorClassfy() {
        // The map is sent as the request parameters; doctor_id is added only when the extra is
        // present.
        HashMap map = new HashMap<>();
        if (getIntent().getStringExtra("doctor_id") != null && getIntent()
                .getStringExtra("doctor_id") != null) {
            map.put("doctor_id", getIntent().getStringExtra("doctor_id"));
        }
        // The city id comes from UserLocationManager at call time, so a refresh picks up a changed
        // location.
        map.put("city", UserLocationManager.instance().getCityId());
        // Longitude comes first, so lon 104.06 and lat 30.67 give "104.06,30.67".
        map.put("coordinate",
                UserLocationManager.instance().getLon() + "," + UserLocationManager.instance()
                        .getLat());
        RetrofitHelper.getInstance().getDoorServerClassfy(map).subscribe(new BaseObserver(this, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (requestBean.getCode() == 200) {
                        stateLayout.showContentLayout();
                        DoorServiceListBean serverListBean = new Gson().fromJson(o.toString(), DoorServiceListBean.class);

                        stateLayout.showContentLayout();
                        smartRefresh.finishRefresh();
                        // A null or empty nested list clears the grid and shows
                        // base_common_layout; the content layout stays visible.
                        if (serverListBean.getData().getData() != null && serverListBean.getData().getData().size() > 0) {
                            hospitalVisitsAdepter.setNewData(serverListBean.getData().getData());
                        } else {
                            hospitalVisitsAdepter.setNewData(new ArrayList<>());
                            hospitalVisitsAdepter.setEmptyView(R.layout.base_common_layout);
                        }
                    } else {
                        // Non-200 codes leave the grid and the state layout as they were and only
                        // show the message.
                        toast(requestBean.getMsg());
                        smartRefresh.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure swaps the whole screen to the error layout.
                    stateLayout.showErrorLayout();
                    smartRefresh.finishRefresh();
                }


            }

            @Override
            public void onFault(String errorMsg) {
                // Network faults show the error layout without a toast.
                stateLayout.showErrorLayout();
                smartRefresh.finishRefresh();
            }
        }));
    }
}
