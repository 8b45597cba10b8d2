/*
 * Loads a paged video list and the video category list from the server and hands the results to
 * the attached VideoListView. Each request builds a string parameter map and subscribes a
 * BaseObserver through RetrofitHelper. In onSuccess the raw body is parsed twice with Gson, first
 * as RequestBean to read the status code and then as the concrete bean. A code other than 200 only
 * shows a toast and returns, so in that case the view receives neither its success callback nor
 * its error callback. Failures reported through onFault go to the view's error callback.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.VideoCateListBean;
import com.ys.ysm.bean.VideoDataListBean;
import com.ys.ysm.mvp.constract.VideoListConatract;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoListPresenter extends BasePresenter<VideoListConatract.VideoListView> {

    /**
     * Requests one page of videos filtered by category id and search key; the page number is sent
     * as its decimal string, so page 3 is sent as "3".
     */
    public void getList(int page,String cateId,String keySearch){
        HashMap<String,String> param=new HashMap<>();
        param.put("page",page+"");
        param.put("cate_id",cateId);
        param.put("key",keySearch);
        // getView() is called here to get the observer's context, so a view must be attached when
        // this method runs.
        RetrofitHelper.getInstance().getUserVideo(param).subscribe(
                new BaseObserver(getView().getContext(),false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(t.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                ToastUtil.shortToast(BaseApplication.context, requestBean.getMsg());
                                return;
                            }
                            // The same body string is parsed again into the typed bean only after
                            // the status check has passed.
                            VideoDataListBean videoBean=new Gson().fromJson(t.toString(), VideoDataListBean.class);
                            getView().getVideoListSuccessed(videoBean);
                            // The refresh event is posted after the view has received the list,
                            // and only for a 200 response that parsed without error.
                            EventBus.getDefault().post(EventConfig.REFRESHPAGESUCCESS);
                        } catch (Exception e) {
                            // A body that fails to parse is logged and reported to the view as an
                            // error.
                            e.printStackTrace();
                            getView().getVideoListError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        getView().getVideoListError(errorMsg);
                    }
                })
        );
    }

    /**
     * Same request and handling as getList, with one extra parameter, type, set to "2".
     */
    public void getListFirst(int page,String cateId,String keySearch){
        HashMap<String,String> param=new HashMap<>();
        param.put("page",page+"");
        param.put("cate_id",cateId);
        param.put("type","2");
        param.put("key",keySearch);
        RetrofitHelper.getInstance().getUserVideo(param).subscribe(
                new BaseObserver(getView().getContext(),false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(t.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                ToastUtil.shortToast(BaseApplication.context, requestBean.getMsg());
                                return;
                            }
                            VideoDataListBean videoBean=new Gson().fromJson(t.toString(), VideoDataListBean.class);
                            getView().getVideoListSuccessed(videoBean);
                            EventBus.getDefault().post(EventConfig.REFRESHPAGESUCCESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getVideoListError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        getView().getVideoListError(errorMsg);
                    }
                })
        );
    }

    /**
     * Fetches the video categories with type "3"; unlike the two list requests, its observer is
     * built with true as the second argument and toasts through the view's context.
     */
    public void getVideoCate(){
        HashMap<String,String> param=new HashMap<>();
        param.put("type","3");
        RetrofitHelper.getInstance().getVideoCateList(param).subscribe(
                new BaseObserver(getView().getContext(),true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        // Parsing here has no try/catch, so a Gson exception leaves onSuccess
                        // instead of reaching getVideoCateListError.
                        RequestBean requestBean = new Gson().fromJson(t.toString(), RequestBean.class);
                        if (requestBean.getCode() != 200) {
                            ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                            return;
                        }
                        VideoCateListBean videoCateBean=new Gson().fromJson(t.toString(), VideoCateListBean.class);
                        getView().getVideoCateListSuccess(videoCateBean);
                    }
                    @Override
                    public void onFault(String errorMsg) {
                        // Only failures that BaseObserver reports through onFault reach the
                        // category error callback.
                        getView().getVideoCateListError(errorMsg);
                    }
                })
        );
    }

}
