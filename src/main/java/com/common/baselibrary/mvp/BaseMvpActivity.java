package com.common.baselibrary.mvp;

import android.content.Context;
import android.os.Bundle;

import com.common.baselibrary.base.BaseActivity;

/**
 * A BaseActivity with a presenter. The presenter from {@link #createPresenter()} is created and
 * attached before onCreate runs the screen's setup (beforeSetView), so it can be used there.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>>
        extends BaseActivity implements BaseView {

    private P presenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
