package com.common.baselibrary.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.baselibrary.base.BaseLazyFragment;

/**
 * A lazily loading fragment with a presenter, created and attached in onCreate (before the view
 * and {@link #init(View)}) and detached in onDestroy.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>>
        extends BaseLazyFragment {

    private P presenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
