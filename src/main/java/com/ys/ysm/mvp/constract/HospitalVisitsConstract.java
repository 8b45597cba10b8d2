/*
 * View callbacks for two loads, the hospital list (delivered as a DoorServerBanner) and the doctor
 * category list. Each failure passes a message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.bean.DoorServerBanner;

public class HospitalVisitsConstract {

    public interface HospitalView extends BaseView {

        void getHospitalListSuccess(DoorServerBanner jsonObject);

        void getHospitalListError(String message);

        void getDoctorCateListSuccess(DoctorCateListBean jsonObject);

        void getDoctorCateListError(String message);
    }

}
