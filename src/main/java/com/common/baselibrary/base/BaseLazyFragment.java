package com.common.baselibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that loads its data only when the user first sees it: {@link #lazyLoadData()} runs
 * once per view, the first time the fragment is resumed, visible to the user and not hidden.
 * This works inside a ViewPager (either pager behaviour) and for fragments shown and hidden by
 * transactions.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean dataLoaded;

    /** Loads the fragment's data; called once the fragment is first visible. */
    protected void lazyLoadData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    private void tryLazyLoad() {
        if (viewCreated && !dataLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            dataLoaded = true;
            lazyLoadData();
        }
    }
}
