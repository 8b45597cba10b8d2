package com.ys.ysm.ui.chat.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The chat message list: pulling it down while it shows its first row asks the
 * {@link OnDropDownListener} for older messages; a loading row shows at the top until
 * {@link #onDropDownComplete()}. After {@link #setOffset(int)} reports a load that added nothing,
 * there is no older history and pulling does nothing more.
 */
public class DropDownListView extends ListView {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener onDropDownListener;
    private LinearLayout headerView;
    private boolean loading;
    private boolean hasMore = true;
    private int offset;
    private float downY;
    private boolean trackingPull;
    private int pullThreshold;

    public DropDownListView(Context context) {
        super(context);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pullThreshold = dp(context, 40);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        int pad = dp(context, 10);
        headerView.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerView.addView(progressBar);
        TextView label = new TextView(context);
        label.setText("加载中...");
        label.setTextColor(Color.parseColor("#999999"));
        label.setPadding(pad, 0, 0, 0);
        headerView.addView(label);
        headerView.setVisibility(View.GONE);
        LinearLayout holder = new LinearLayout(context);
        holder.addView(headerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(holder, null, false);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        this.onDropDownListener = listener;
    }

    /** Ends the loading state started by a pull. */
    public void onDropDownComplete() {
        loading = false;
        headerView.setVisibility(View.GONE);
    }

    /** The number of rows the last load added at the top; 0 means there is no older history. */
    public void setOffset(int offset) {
        this.offset = offset;
        this.hasMore = offset > 0;
    }

    /** The height of the loading row at the top (0 while it is hidden). */
    public int getHeaderHeight() {
        return headerView.getVisibility() == View.VISIBLE ? headerView.getHeight() : 0;
    }

    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                trackingPull = isAtTop();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!trackingPull && isAtTop()) {
                    trackingPull = true;
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (trackingPull && ev.getY() - downY > pullThreshold) {
                    startDropDown();
                }
                trackingPull = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                trackingPull = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startDropDown() {
        if (loading || !hasMore || onDropDownListener == null) {
            return;
        }
        loading = true;
        headerView.setVisibility(View.VISIBLE);
        onDropDownListener.onDropDown();
    }
}
