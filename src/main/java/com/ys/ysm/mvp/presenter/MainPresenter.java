/*
 * Presenter for the main view that adds no methods of its own.
 */
package com.ys.ysm.mvp.presenter;

import com.common.baselibrary.mvp.BasePresenter;
import com.ys.ysm.mvp.constract.MainConstract;

public class MainPresenter extends BasePresenter<MainConstract.MainView> {
}
