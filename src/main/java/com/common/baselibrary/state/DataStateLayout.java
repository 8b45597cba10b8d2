/*
 * Switches a FrameLayout between its own content and state views that are built on first use. Each
 * show method creates its state view the first time, adds it as a full-size child and passes it to
 * show(). When leaving the content, show() hides the content children and stores their visibility;
 * when returning, it restores them. The current field is the single record of which state is
 * visible, and null means the content.
 */
package com.common.baselibrary.state;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A FrameLayout whose children (declared in the layout) are the content, plus three state views
 * built in code: loading, empty and error. Exactly one of content, loading, empty or error is
 * shown; content is shown at first. Tapping the error view calls the
 * {@link OnTryAgainListener}.
 */
public class DataStateLayout extends FrameLayout {

    /** Called when the user taps the error view to retry. */
    public interface OnTryAgainListener {
        void onTryAgain();
    }

    private View loadingView;
    private View emptyView;
    private View errorView;
    /**
     * The state view now showing, or null while the content is showing.
     */
    private View current;
    private OnTryAgainListener onTryAgainListener;
    /** Visibility the content children had before a state view replaced them. */
    private final Map<View, Integer> contentVisibility = new HashMap<>();

    public DataStateLayout(Context context) {
        this(context, null);
    }

    public DataStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContentLayout() {
        show(null);
    }

    public void showLoadingLayout() {
        // Built on the first call and then kept; later calls only show it again.
        if (loadingView == null) {
            LinearLayout box = centeredBox();
            box.addView(new ProgressBar(getContext()));
            TextView text = label("加载中...");
            text.setPadding(0, dp(10), 0, 0);
            box.addView(text);
            loadingView = addStateView(box);
        }
        show(loadingView);
    }

    public void showEmptyLayout() {
        if (emptyView == null) {
            LinearLayout box = centeredBox();
            box.addView(label("暂无数据"));
            emptyView = addStateView(box);
        }
        show(emptyView);
    }

    public void showErrorLayout() {
        if (errorView == null) {
            LinearLayout box = centeredBox();
            box.addView(label("加载失败"));
            TextView retry = label("点击重试");
            retry.setTextColor(0xFF3A8DFF);
            retry.setPadding(dp(16), dp(10), dp(16), dp(10));
            box.addView(retry);
            // The listener is read at tap time, so setting it after the error view exists still
            // takes effect.
            box.setOnClickListener(v -> {
                if (onTryAgainListener != null) {
                    onTryAgainListener.onTryAgain();
                }
            });
            errorView = addStateView(box);
        }
        show(errorView);
    }

    public void setOnTryAgainListener(OnTryAgainListener listener) {
        this.onTryAgainListener = listener;
    }

    private void show(View state) {
        // Repeated calls for the same state do nothing. This also keeps a second content-hiding
        // pass from overwriting the saved visibilities with GONE.
        if (state == current) {
            return;
        }
        // Only a move out of the content records and hides. A move between two state views leaves
        // the content hidden and the saved values untouched.
        if (current == null) {
            // leaving the content: hide it, remembering how each child was
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The state views are children too and must not be treated as content.
                if (!isStateView(child)) {
                    contentVisibility.put(child, child.getVisibility());
                    child.setVisibility(GONE);
                }
            }
        } else if (state == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isStateView(child)) {
                    Integer visibility = contentVisibility.get(child);
                    // A child added while a state view was showing has no saved entry, so it is
                    // made visible.
                    child.setVisibility(visibility != null ? visibility : VISIBLE);
                }
            }
            // Cleared so removed children are not kept in the map and the next hide starts fresh.
            contentVisibility.clear();
        }
        setVisible(loadingView, state);
        setVisible(emptyView, state);
        setVisible(errorView, state);
        current = state;
    }

    private static void setVisible(View view, View state) {
        if (view != null) {
            view.setVisibility(view == state ? VISIBLE : GONE);
        }
    }

    private boolean isStateView(View view) {
        return view == loadingView || view == emptyView || view == errorView;
    }

    private View addStateView(View view) {
        view.setVisibility(GONE);
        // Added after the content children, so it draws above them; show() manages its visibility
        // from here on.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private LinearLayout centeredBox() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        // Clickable, so taps landing on a state view are consumed by it.
        box.setClickable(true);
        return box;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFF999999);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to pixels for the screen density, dropping any fraction; for example, 10dp at
     * density 2.0 gives 20px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
