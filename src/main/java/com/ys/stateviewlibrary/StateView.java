package com.ys.stateviewlibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Shows a state layout over a part of the screen. The StateView itself is an invisible
 * placeholder put into the covered ViewGroup by inject(); showRetry inflates the retry layout on
 * first use, puts it in the placeholder's place and shows it (with the AnimatorProvider's
 * animation); tapping it calls the OnRetryClickListener. The empty and loading layouts are kept
 * as set.
 */
public class StateView extends View {

    /**
     * Called when the retry layout is tapped.
     */
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int mEmptyResource;
    private int mRetryResource;
    private int mLoadingResource;
    private View mRetryView;
    private View mShownView;
    private AnimatorProvider mAnimatorProvider;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    /**
     * Puts a new StateView over the whole of parent. A LinearLayout or scroll view cannot hold an
     * overlay, so such a parent is first wrapped in a FrameLayout that takes its place.
     */
    public static StateView inject(ViewGroup parent) {
        ViewGroup host = parent;
        if (parent instanceof LinearLayout || parent instanceof ScrollView || parent instanceof NestedScrollView) {
            ViewGroup grandParent = (ViewGroup) parent.getParent();
            if (grandParent != null) {
                FrameLayout wrapper = new FrameLayout(parent.getContext());
                int index = grandParent.indexOfChild(parent);
                ViewGroup.LayoutParams lp = parent.getLayoutParams();
                grandParent.removeViewAt(index);
                wrapper.addView(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                grandParent.addView(wrapper, index, lp);
                host = wrapper;
            }
        }
        StateView stateView = new StateView(parent.getContext());
        host.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setAnimatorProvider(AnimatorProvider animatorProvider) {
        mAnimatorProvider = animatorProvider;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public View showRetry() {
        if (mRetryView == null) {
            mRetryView = inflate(mRetryResource);
            if (mRetryView != null) {
                mRetryView.setOnClickListener(v -> {
                    if (mRetryClickListener != null) {
                        mRetryClickListener.onRetryClick();
                    }
                });
            }
        }
        show(mRetryView);
        return mRetryView;
    }

    /**
     * Inflates a state layout and adds it, hidden, at this placeholder's position.
     */
    private View inflate(int layoutResource) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || layoutResource == 0) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        view.setVisibility(GONE);
        parent.addView(view, parent.indexOfChild(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(final View target) {
        if (target == mShownView) {
            if (target != null) {
                target.setVisibility(VISIBLE);
            }
            return;
        }
        final View old = mShownView;
        mShownView = target;
        if (old != null) {
            Animator hide = mAnimatorProvider != null ? mAnimatorProvider.hideAnimation(old) : null;
            if (hide != null) {
                hide.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mShownView != old) {
                            old.setVisibility(GONE);
                        }
                        old.setAlpha(1f);
                        old.setTranslationY(0f);
                    }
                });
                hide.start();
            } else {
                old.setVisibility(GONE);
            }
        }
        if (target != null) {
            target.setVisibility(VISIBLE);
            target.bringToFront();
            Animator showAnim = mAnimatorProvider != null ? mAnimatorProvider.showAnimation(target) : null;
            if (showAnim != null) {
                showAnim.start();
            }
        }
    }
}
