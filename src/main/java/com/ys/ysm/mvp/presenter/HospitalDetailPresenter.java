/*
 * Supports a doctor detail screen with three independent requests: the doctor's details, the
 * doctor's comment list filtered by a tag, and a collect toggle. Each one builds its parameters
 * and subscribes to a request from the shared RetrofitHelper instance. It checks the response code
 * through a first RequestBean parse, then parses the typed bean and calls the matching success or
 * error method on the view. The presenter keeps no fields of its own, so the calls share no state.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.ys.ysm.bean.CommentListBean;
import com.ys.ysm.bean.HospitalDetailBean;
import com.ys.ysm.bean.StateBean;
import com.ys.ysm.mvp.constract.HospitalDetailConstract;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class HospitalDetailPresenter extends BasePresenter<HospitalDetailConstract.HospitalView> {
    public void getDataList(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Besides the doctor id, the request carries the user id read from LoginUtilsManager at
        // call time.
        map.put("uid", LoginUtilsManager.getInstance().getUserId());

        RetrofitHelper.getInstance().getDoctorListItemDetail(map).subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A parse failure is printed and reported to the view as a detail error.
                try {
                    RequestBean requestBean =new Gson().fromJson(o.toString(),RequestBean.class);
                    if(requestBean.getCode()!=200){
                        // A code other than 200 toasts the server message, and the view gets no
                        // success or error call for that response.
                        ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                        return;
                    }
                    HospitalDetailBean bean = new Gson().fromJson(o.toString(),HospitalDetailBean.class);
                    getView().getDataListSuccess(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    getView().getDataListError(e.getMessage());
                }

            }

            @Override
            public void onFault(String error) {
                getView().getDataListError(error);
            }
        }));
    }

    /**
     * Has an empty body and sends no request.
     */
    public void mergerMoreRequest(){

    }


    public void getDoctorCommentList(String doctorId, String type){
        HashMap<String,String> map = new HashMap<>();
        map.put("id",doctorId);
        // The type argument is sent under the key tag_id, and the doctor id under id.
        map.put("tag_id",type);

        RetrofitHelper.getInstance().getDoctorComment(map).subscribe(new BaseObserver<>(getView().getContext(), false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A parse failure is printed and reported to the view as a comment-list error.
                try {
                    RequestBean requestBean =new Gson().fromJson(o.toString(),RequestBean.class);
                    if(requestBean.getCode()!=200){
                        ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                        return;
                    }
                    CommentListBean commentListBean = new Gson().fromJson(o.toString(),CommentListBean.class);
                    getView().getDataCommentListSuccess(commentListBean);
                }catch (Exception e){
                    e.printStackTrace();
                    getView().getDataCommentListError(e.getMessage());
                }
            }

            @Override
            public void onFault(String error) {
                getView().getDataCommentListError(error);
            }
        }));
    }

    public void addCollect(String isCollect,String doctorId){
        // The status and doctor id go into a JSON request body, not a query map. isCollect is sent
        // unchanged as the status value.
        JSONReqParams params = JSONReqParams.construct()
                .put("status",isCollect)
                .put("doctor_id",doctorId);
        RequestBody body = params.buildRequestBody();
        RetrofitHelper.getInstance().addCollect(body).subscribe(new BaseObserver<>(getView().getContext(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Parsing here has no try block, and collectError is reached only through onFault.
                RequestBean requestBean = new Gson().fromJson(o.toString(),RequestBean.class);
                if(requestBean.getCode()!=200){
                    ToastUtil.shortToast(getView().getContext(),requestBean.getMsg());
                    return;
                }
                StateBean bean = new Gson().fromJson(o.toString(),StateBean.class);
                // The parsed StateBean is passed on as is; the presenter does not read the new
                // collect state itself.
                getView().collectSuccess(bean);
            }

            @Override
            public void onFault(String error) {
                getView().collectError(error);
            }
        }));
    }
}
