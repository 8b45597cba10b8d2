/*
 * Presenter bound to the discover view; its only method, getData, has an empty body and makes no
 * request.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.ys.ysm.mvp.constract.DiscoverFragmentConstract;

public class DiscoverFragmentPresenter extends BasePresenter<DiscoverFragmentConstract.DiscoverView> {

    public void getData(){
    }
}
