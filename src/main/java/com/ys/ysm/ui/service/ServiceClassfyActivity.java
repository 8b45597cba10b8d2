/*
 * Category picker that loads the service categories into a list, lets the user toggle any number
 * of them, and sends the selection back over EventBus. beforeSetView sets up the status bar,
 * builds the adapter and then requests the list, so the adapter exists before the response
 * arrives. Each item's select flag holds the selection. save_tv reads those flags to build
 * comma-joined ids and names for AddServiceActivity.
 */
package com.ys.ysm.ui.service;

import android.text.TextUtils;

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
import com.ys.ysm.R;
import com.ys.ysm.adepter.ServiceClassfyRvAdepter;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.service.bean.EventClassfyBean;
import com.ys.ysm.ui.service.bean.ServiceCateBean;

import org.greenrobot.eventbus.EventBus;

public class ServiceClassfyActivity extends BaseActivity {

    @BindView(R.id.serviceList)
    RecyclerView serviceList;
    private ServiceClassfyRvAdepter serviceClassfyRvAdepter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_service_classfy;
    }

    @Override
    protected void beforeSetView() {
        initView();
        initRv();
        getCateList();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private void initRv() {
        serviceClassfyRvAdepter=new ServiceClassfyRvAdepter(R.layout.item_service_classfy_layout);
        serviceList.setLayoutManager(new LinearLayoutManager(this));
        serviceList.setAdapter(serviceClassfyRvAdepter);
        serviceClassfyRvAdepter.bindToRecyclerView(serviceList);
        // Each tap flips the item's select flag and redraws the whole list, so several categories
        // can be chosen and a second tap deselects one.
        serviceClassfyRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            ServiceCateBean.DataBean dataBean=((ServiceCateBean.DataBean) serviceClassfyRvAdepter.getData().get(position));
               if(dataBean.isSelect()==true){
                   dataBean.setSelect(false);

               }else {
                   dataBean.setSelect(true);
               }
               serviceClassfyRvAdepter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.save_tv)
    public void save_tv(){
        String name="";
        String id="";
        // Collects the selected items in adapter order, adding a comma after each one. For
        // selected ids 3 and 7 named A and B, id becomes "3,7," and name becomes "A,B,".
        for (ServiceCateBean.DataBean dataBean:serviceClassfyRvAdepter.getData()){
            if(dataBean.isSelect()==true){
                name=name+dataBean.getName()+",";
                id=id+dataBean.getId()+",";
            }
        }
        // With nothing selected, name stays empty, so a toast is shown and nothing is posted.
        if(TextUtils.isEmpty(name)){
            toast("请选择服务分类");
            return;
        }
        // Drops the one trailing comma, giving "3,7" and "A,B". The empty case has already
        // returned, so there is always a comma to remove.
        name=name.substring(0,name.length()-1);
        id=id.substring(0,id.length()-1);
        EventClassfyBean eventClassfyBean=new EventClassfyBean();
        eventClassfyBean.cateId=id;
        eventClassfyBean.cateName=name;
        // AddServiceActivity's onEvent receives this on the main thread and stores the ids as
        // cateId.
        EventBus.getDefault().post(eventClassfyBean);
        finish();
    }
    /**
     * Fetches the categories and replaces the adapter data with them. A non-200 code shows the
     * server message, and parse errors are only printed.
     */
    private void getCateList() {
        RetrofitHelper.getInstance().
                getServiceCate().
                subscribe(new BaseObserver(ServiceClassfyActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object resultJson) {
                        try{
                            RequestBean requestBean = new Gson().fromJson(resultJson.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                toast(requestBean.getMsg());
                                return;
                            }
                            ServiceCateBean serviceCateBean = new Gson().fromJson(resultJson.toString(), ServiceCateBean.class);
                            serviceClassfyRvAdepter.setNewData(serviceCateBean.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }
}
