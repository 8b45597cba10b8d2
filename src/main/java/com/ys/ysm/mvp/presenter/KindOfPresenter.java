/*
 * Loads one page of topics for a category id. It gives the view the parsed TopicDetailListBean or
 * the request's error text.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.ys.ysm.bean.TopicDetailListBean;
import com.ys.ysm.mvp.constract.KindOfConstract;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class KindOfPresenter extends BasePresenter<KindOfConstract.KindOfView> {

    public void getData(int page,String cate_id) {
        HashMap<String,String> map = new HashMap<>();
        // The page number is sent as text, so page 2 becomes "2", alongside the category id under
        // cate_id.
        map.put("page",""+page);
        map.put("cate_id",cate_id);
        RetrofitHelper.getInstance().getHotTopic(map).subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Neither parse is in a try block, so only onFault reaches getListError.
                RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                // A code other than 200 toasts the server message and stops before the topic list
                // is parsed, so the view gets no callback.
                if (requestBean.getCode() != 200) {
                    ToastUtil.shortToast(getView().getContext(), requestBean.getMsg());
                    return;
                }
                TopicDetailListBean topicDetailListBean = new Gson().fromJson(o.toString(), TopicDetailListBean.class);
                getView().getListSuccess(topicDetailListBean);
            }

            @Override
            public void onFault(String error) {
                getView().getListError(error);
            }
        }));
    }
}
