/*
 * Submits a feedback entry, made of its text and one image reference, as a JSON body and tells the
 * view whether it was accepted. Code 200 calls getQuestionListSuccess; any other code shows the
 * server message as a toast, and a network fault goes to getQuestionListError.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.ys.ysm.mvp.constract.QuestionFeedBackConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import okhttp3.RequestBody;

public class QuestionFeedBackPresenter extends BasePresenter<QuestionFeedBackConstract.QuestionView> {


    /**
     * 上传反馈
     * @param content
     * @param picUrl
     */
    public void uploadSuggest(String content,String picUrl){
        // The text is sent under "describe" and the picture reference under "image", each as
        // passed in.
        RequestBody requestBody =JSONReqParams.construct()
                .put("describe",content)
                .put("image",picUrl)
                .buildRequestBody();

        RetrofitHelper.getInstance().feedBackList(requestBody).subscribe(new BaseObserver<Object>(getView().getContext(), true, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Nothing inside onSuccess is caught, so a parse exception here does not reach
                // getQuestionListError.
                RequestBean requestBean =new Gson().fromJson(result.toString(),RequestBean.class);
                if(requestBean.getCode()!=200){
                    ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                    return;
                }
                getView().getQuestionListSuccess();
            }

            @Override
            public void onFault(String errorMsg) {
                getView().getQuestionListError(errorMsg);
            }
        }));
    }


}
