package com.common.baselibrary.mvp;

/**
 * Holds the view a presenter reports to. BaseMvpActivity/BaseMvpFragment attach it when they are
 * created and detach it when they are destroyed.
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** The attached view; null once the screen is destroyed. */
    public V getView() {
        return view;
    }
}
