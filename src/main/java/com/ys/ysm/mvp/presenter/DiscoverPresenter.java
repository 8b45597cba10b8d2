/*
 * Presenter for the discover view whose getDiscoverData method has an empty body.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.ys.ysm.mvp.constract.DiscoverConstract;

public class DiscoverPresenter extends BasePresenter<DiscoverConstract.DiscoverView> {

    public void getDiscoverData() {
    }
}
