/*
 * Home screen view callbacks: a HomeIndexBean on success, a message string on failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.HomeIndexBean;

public class HomeConstract  {

    public interface HomeView extends BaseView {
        void getSuccessList(HomeIndexBean jsonObject);
        void getErrorList(String message);
    }
}
