/*
 * View callbacks for two loads: the doctor's own info as a DoctorInfoBean, and the grab-single
 * list as a TrabListBean. Each failure passes a message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.DoctorInfoBean;
import com.ys.ysm.bean.TrabListBean;

public class MediaHomeConstract {

    public interface  MediaHomeView extends BaseView{
        void getPersonInfoSuccess(DoctorInfoBean jsonObject);
        void getPersonInfoError(String message);
        //获取订单
        void getGrabSingleSuccess(TrabListBean jsonObject);
        void getGrabSingError(String message);
    }
}
