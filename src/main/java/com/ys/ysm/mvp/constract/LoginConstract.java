/*
 * Login view callbacks, in which neither success nor error passes any data.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;

public class LoginConstract {

    public interface LoginView extends BaseView {
        void LoginSuccess();//成功回调

        void LoginError();//错误回调
    }

}
