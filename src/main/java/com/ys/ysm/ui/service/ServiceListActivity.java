/*
 * Lists services fetched from the server in a pull-to-refresh RecyclerView, where each row can be
 * edited in AddServiceActivity or deleted after a confirmation dialog. The list loads in
 * beforeSetView. It reloads on pull-to-refresh, after a delete the server accepts, and when an
 * EventConfig.ADDSERVICESUCCESS event arrives on the default EventBus, which the activity joins in
 * beforeSetView and leaves in onDestroy. Each response is parsed twice with Gson: first as
 * RequestBean to check for code 200, then as the typed bean that holds the rows.
 */
package com.ys.ysm.ui.service;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.ServiceListRvAdepter;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.service.bean.ServiceListBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务列表。
 * */
public class ServiceListActivity extends BaseActivity {
    /**
     * Set by ServiceListActivity_ViewBinding from R.id.smartRefresh; every load path calls
     * finishRefresh on it.
     */
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Created in initRv; each successful load replaces its whole data list instead of appending to
     * it.
     */
    private ServiceListRvAdepter serviceListRvAdepter;

    /**
     * Sends no extras, because the list needs no input to load.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_service_list;
    }


    @Override
    protected void beforeSetView() {
        // Registering before the first load means an add-success event posted from
        // AddServiceActivity later triggers a reload; onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Must run before getServiceList, because the response callback uses serviceListRvAdepter
        // and smartRefresh.
        initView();
        getServiceList();
    }


    private void initView() {
        initRv();
    }

    private void initRv() {
        serviceListRvAdepter = new ServiceListRvAdepter(R.layout.item_service_list_rv_layout);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(serviceListRvAdepter);
        // Binding the adapter to the RecyclerView gives setEmptyView(layout id) a parent to
        // inflate the empty layout into.
        serviceListRvAdepter.bindToRecyclerView(rv_list);
        serviceListRvAdepter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, so the row comes from the latest load.
            ServiceListBean.DataBean dataBean = serviceListRvAdepter.getData().get(position);
            switch (view.getId()) {
                case R.id.editService:
                    // The whole DataBean goes to AddServiceActivity under "data", so the edit
                    // screen starts from this row's values.
                    startActivity(new Intent(new Intent(ServiceListActivity.this, AddServiceActivity.class)).putExtra("data", dataBean));
                    break;
                case R.id.deleteService:
                    // The numeric id is turned into a String by concatenation, for example 15
                    // becomes "15".
                    deleteOrder(ServiceListActivity.this, dataBean.getId() + "");
                    break;
            }
        });

        // A pull reruns the same load, and every outcome of it stops the spinner.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            getServiceList();
        });
    }

    @OnClick(R.id.add_tv)
    public void add_tv() {
        AddServiceActivity.startActivity(ServiceListActivity.this);
    }


    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(EventConfig eventConfig) {
        // Any other EventConfig value is ignored.
        if (eventConfig == EventConfig.ADDSERVICESUCCESS)
            getServiceList();
    }

    // 服务列表
    private void getServiceList() {
        RetrofitHelper.getInstance().getServiceList()
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // Called before parsing, so the spinner stops even when parsing throws or
                        // the code is not 200.
                        smartRefresh.finishRefresh();
                        try {
                            RequestBean requestBean = new Gson().fromJson(object.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                ServiceListBean serviceListBean = new Gson().fromJson(object.toString(), ServiceListBean.class);
                                // An empty list clears the rows and shows no_data_empty_layout; a
                                // null data list throws, the exception is only printed, and the
                                // old rows stay.
                                if (serviceListBean.getData().size() > 0) {
                                    serviceListRvAdepter.setNewData(serviceListBean.getData());
                                } else {
                                    serviceListRvAdepter.setNewData(new ArrayList<>());
                                    serviceListRvAdepter.setEmptyView(R.layout.no_data_empty_layout);
                                }
                            } else {
                                // Non-200 codes leave the current rows unchanged and only show the
                                // server message.
                                toast(requestBean.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        smartRefresh.finishRefresh();
                        toast(errorMsg);
                    }
                }));
    }


    private void deleteOrder(Context context, String id) {
        // A new dialog is built for each delete, holding only this row's id.
        CommonDialog commonDialog = new CommonDialog(context, "确定删除该服务?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                // The dialog is passed on so it closes only after the server confirms the delete.
                del(id, commonDialog);
            }

            @Override
            public void cance() {
            }
        });

        commonDialog.show();
    }

    //删除服务
    private void del(String id, CommonDialog commonDialog) {
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        RetrofitHelper.getInstance().delService(map)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                            // The server message is shown whether the delete succeeded or not.
                            toast(requestBean.getMsg());
                            if (requestBean.getCode() != 200) {
                                return;
                            }
                            // Reached only on code 200; otherwise the dialog stays open. The
                            // reload then drops the deleted row.
                            commonDialog.dismiss();
                            getServiceList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));

    }


}
