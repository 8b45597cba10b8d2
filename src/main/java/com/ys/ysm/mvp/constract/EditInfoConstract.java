/*
 * View callbacks for loading editable personal doctor info: a PersonDoctorInfoBean on success, a
 * message on failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.PersonDoctorInfoBean;

public class EditInfoConstract {

    public interface EditInfo extends BaseView {

        void getInfoDataSuccess(PersonDoctorInfoBean jsonObject);

        void getInfoDataError(String message);
    }
}
