/*
 * Main view callbacks for IM login, which yields an id and a sig, and for IM registration.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;

public class MainConstract {

    public interface  MainView extends BaseView{


        void imLoginSuccess(String id,String sig);
        void imLoginError();

        void imRegisterSuccess();
        void imRegisterError();
    }
}
