/*
 * Handles a video detail screen: loading the detail, posting a comment, liking and unliking,
 * collecting, and a request made through getShareData. Each method builds either a query map (for
 * the detail load) or a JSON body, subscribes through RetrofitHelper, and reads the reply as a
 * RequestBean, where only code 200 counts as success. Non-200 codes become a toast of the server
 * message, and network faults go to an error method on the view. Exceptions inside onSuccess are
 * printed and, except in getDetail, not reported to the view. The class keeps no fields, so its
 * methods can be called in any order.
 */
package com.ys.ysm.mvp.presenter;

import android.app.Dialog;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.ys.ysm.bean.CollectSuccessListBean;
import com.ys.ysm.bean.VideoDetailBean;
import com.ys.ysm.mvp.constract.VideoDetailConstract;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

public class VideoDetailPresenter extends BasePresenter<VideoDetailConstract.VideoDetialView> {


    /**
     * 获取详情数据
     *
     * @param videoId
     * @param userId
     */
    public void getDetailData(String videoId, String userId) {
        // userId is passed in by the caller, unlike getDetail, which reads the logged-in user from
        // LoginUtilsManager.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", videoId);
        hashMap.put("uid", userId);
        RetrofitHelper.getInstance().getVideoDetail(hashMap).subscribe(new BaseObserver<Object>(getView().getContext(), false, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The first parse reads only the envelope; the second, into VideoDetailBean,
                    // runs only when the code is 200.
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                        return;
                    }
                    VideoDetailBean videoDetailBean = new Gson().fromJson(result.toString(), VideoDetailBean.class);
                    getView().getDetailSuccess(videoDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                getView().getDetailError(errorMsg);
            }
        }));
    }


    /**
     * 发布评论
     *
     * @param videoId
     * @param content
     */
    public void comment(String videoId, String content, Dialog commentDialog) {

        // The dialog plays no part in the request; it is only carried through to
        // releaseCommentSuccess so the view can act on it once the comment is accepted. On a fault
        // the view gets releaseCommentError with no message.
        RequestBody requestBody = JSONReqParams.construct()
                .put("video_id", videoId)
                .put("content", content)
                .buildRequestBody();

        RetrofitHelper.getInstance().goVideoComment(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        // Here the toast uses the view's context, while the like, unlike and
                        // collect paths use BaseApplication.context.
                        ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                        return;
                    }
                    getView().releaseCommentSuccess(commentDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().releaseCommentError();
            }
        }));
    }


    /**
     * 收藏或取消
     *
     * @param videoId
     * @param type
     */
    public void addOrCance(String videoId, String type) {
        // type is sent under "status" next to the video id, passed through unchanged as a string.
        RequestBody requestBody = JSONReqParams.construct()
                .put("video_id", videoId)
                .put("status", type)
                .buildRequestBody();

        RetrofitHelper.getInstance().goVideoCanceZan(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(BaseApplication.context, requestBean.getMsg());
                        return;
                    }
                    CollectSuccessListBean collectSuccessListBean = new Gson().fromJson(result.toString(), CollectSuccessListBean.class);
                    getView().addCollectSuccess(collectSuccessListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().addCollectError(errorMsg);
            }
        }));
    }

    /**
     * 点赞
     */
    public void addoZan(String videoId, int type) {
        // Likes are keyed by "id" rather than "video_id", and the int type is sent as its decimal
        // string, so type 2 becomes "2".
        RequestBody requestBody = JSONReqParams.construct()
                .put("id", videoId)
                .put("type", type + "")
                .buildRequestBody();

        RetrofitHelper.getInstance().goVideoZan(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(BaseApplication.context, requestBean.getMsg());
                        return;
                    }
                    // Only the code is checked; nothing else in the reply is read for a like.
                    getView().addZanSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().addCollectError(errorMsg);
            }
        }));
    }

    /**
     * 取消点赞
     *
     * @param videoId
     * @param type
     */
    public void CanceZan(String videoId, int type) {
        // Builds the same body as addoZan, with keys "id" and "type", and differs only in the
        // endpoint and the view callbacks.
        RequestBody requestBody = JSONReqParams.construct()
                .put("id", videoId)
                .put("type", type + "")
                .buildRequestBody();

        RetrofitHelper.getInstance().goVideoCanceZan(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(BaseApplication.context, requestBean.getMsg());
                        return;
                    }
                    getView().CanceZanSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // The fault message is dropped, since addCanceZanError takes no argument.
                getView().addCanceZanError();
            }
        }));
    }


    /**
     * 收藏未收藏视频
     *
     * @param videoId
     * @param type
     */
    public void collectVideo(String videoId, int type) {
        // The int type travels under "status", so collectVideo(id, 1) sends status "1"; addOrCance
        // uses the same key for its String type.
        RequestBody requestBody = JSONReqParams.construct()
                .put("video_id", videoId)
                .put("status", type + "")
                .buildRequestBody();

        RetrofitHelper.getInstance().collectVideo(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(BaseApplication.context, requestBean.getMsg());
                        return;
                    }
                    getView().collectSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // Like releaseCommentError, collectError carries no message.
                getView().collectError();
            }
        }));
    }

    public void getDetail(String typeId) {

        // type is the fixed string "3" here, and the user id comes from LoginUtilsManager rather
        // than from the caller, so the body reflects whoever is logged in when it is built.
        RequestBody requestBody = JSONReqParams.construct()
                .put("type", "3")
                .put("type_id", typeId)
                .put("uid", LoginUtilsManager.getInstance().getUserId())
                .buildRequestBody();

        // The reply is only checked for code 200; listenSuccess takes no data.
        RetrofitHelper.getInstance().getShareData(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), false, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean requestBean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                        return;
                    }
                    getView().listenSuccess();
                } catch (Exception e) {
                    // This is the only catch block in this class that also notifies the view,
                    // through listenError, the same callback used for network faults.
                    e.printStackTrace();
                    getView().listenError();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getView().listenError();
            }
        }));
    }
}
