/*
 * Callbacks for sending a check code and for modifying the phone number. None of them carries any
 * data.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;

public class ModifyPhoneContract {
    public interface  ModifyPhoneView extends BaseView{

        void sendCheckCodeSuccess();
        void sendCheckCodeError();
        void modifyPhoneSuccess();
        void modifyPhoneError();
    }
}
