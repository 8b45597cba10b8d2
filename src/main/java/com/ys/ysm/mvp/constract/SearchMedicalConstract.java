/*
 * View callbacks for searching doctors: the doctor list as a DoctorListBean and the doctor
 * category list as a DoctorCateListBean. Each has an error callback that carries a message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.bean.DoctorListBean;

public class SearchMedicalConstract {

    public interface  SearchMedicalView extends BaseView{
        void getDataListSuccess(DoctorListBean jsonObject);
        void getDataListError(String message);
        void getDoctorCateListSuccess(DoctorCateListBean jsonObject);
        void getDoctorCateListError(String message);

    }

}
