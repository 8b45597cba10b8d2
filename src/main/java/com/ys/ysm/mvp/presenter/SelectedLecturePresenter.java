/*
 * Loads a video section: the category list shown with the banner, and pages of videos. Both
 * requests parse the reply as a RequestBean first and, on code 200, as the typed bean handed to
 * the view; other codes become a toast. Exceptions in onSuccess are only printed and the view
 * receives no callback for them. Network faults go to the view's error method inside a try block,
 * and anything thrown by that call is printed as well.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.VideoCateBean;
import com.ys.ysm.bean.VideoListBean;
import com.ys.ysm.mvp.constract.SelectedLectureConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;

public class SelectedLecturePresenter extends BasePresenter<SelectedLectureConstract.VideoView> {

    /**
     * Takes no parameters, and the request is made without a query map.
     */
    public void getVideoBannerCateList() {
        RetrofitHelper.getInstance().getSelectCate().subscribe(new BaseObserver<Object>(getView().getContext(), false, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                        return;
                    }
                    VideoCateBean videoCateBean = new Gson().fromJson(result.toString(), VideoCateBean.class);
                    getView().getVideoSelectCateSuccess(videoCateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                try {
                    getView().getVideoSelectCateError(errorMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    public void getVideoList(int page) {
        HashMap<String, String> map = new HashMap<>();
        // Page numbers go out as strings, so page 1 is sent as "1".
        map.put("page", page + "");
        RetrofitHelper.getInstance().getUserVideo(map).subscribe(new BaseObserver<Object>(getView().getContext(), false, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                        return;
                    }
                    VideoListBean videoListBean = new Gson().fromJson(result.toString(), VideoListBean.class);
                    // Any exception from the parse, or from getVideoListSucceed itself, lands in
                    // the catch below.
                    getView().getVideoListSucceed(videoListBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                try {
                    // The fault goes to getVideoError, a different callback from the category
                    // request's getVideoSelectCateError, so the view can tell the two failures
                    // apart.
                    getView().getVideoError(errorMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
