/*
 * Routes a WebView's title, icon, progress and full-screen events to callbacks set with chained
 * setters, each forwarded only when its callback is set. The full-screen path holds the state:
 * onShowCustomView stores the page's CustomViewCallback and hands the one shared FullscreenHelper
 * to the show callback, which may attach the page's view over an activity. onHideCustomView gives
 * the same helper to the hide callback and then answers the stored callback once. A second show
 * while one is pending goes through onHideCustomView first, so at most one callback is pending.
 */
package com.ys.ysm.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebChromeClient whose events go to callbacks set with chained setters: page title, page icon,
 * load progress, and entering/leaving full screen (an HTML5 video). For full screen the callbacks
 * get a {@link FullscreenHelper} that puts the page's custom view over the activity and takes it
 * away again.
 */
public class CustomWebChromeClient extends WebChromeClient {

    public interface OnReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }

    public interface OnReceiveIconCallback {
        void onReceivedIcon(WebView view, Bitmap icon);
    }

    /**
     * helper is this client's single FullscreenHelper, so whatever the receiver attaches here can
     * be detached by the hide callback; callback is the framework's and is also answered by this
     * client on hide.
     */
    public interface OnShowCustomViewCallback {
        void onShowCustomView(FullscreenHelper helper, View view, CustomViewCallback callback);
    }

    public interface OnHideCustomViewCallback {
        void onHideCustomView(FullscreenHelper helper);
    }

    public interface OnProgressChangedCallback {
        void onProgressChanged(WebView view, int newProgress);
    }

    private OnReceivedTitleCallback onReceivedTitleCallback;
    private OnReceiveIconCallback onReceivedIconCallback;
    private OnShowCustomViewCallback onShowCustomViewCallback;
    private OnHideCustomViewCallback onHideCustomViewCallback;
    private OnProgressChangedCallback onProgressChangedCallback;

    /**
     * One helper for the client's lifetime: attach and detach must reach the same instance, since
     * it remembers the holder it added.
     */
    private final FullscreenHelper fullscreenHelper = new FullscreenHelper();
    /**
     * Non-null only between a show that reached the show callback and the next hide; a show with
     * no show callback is answered at once and never stored here.
     */
    private CustomViewCallback customViewCallback;

    /**
     * Each setter returns this so setters can be chained; passing null stops forwarding of that
     * event.
     */
    public CustomWebChromeClient setOnReceivedTitleCallback(OnReceivedTitleCallback callback) {
        this.onReceivedTitleCallback = callback;
        return this;
    }

    public CustomWebChromeClient setOnReceivedIconCallback(OnReceiveIconCallback callback) {
        this.onReceivedIconCallback = callback;
        return this;
    }

    public CustomWebChromeClient setOnShowCustomViewCallback(OnShowCustomViewCallback callback) {
        this.onShowCustomViewCallback = callback;
        return this;
    }

    public CustomWebChromeClient setOnHideCustomViewCallback(OnHideCustomViewCallback callback) {
        this.onHideCustomViewCallback = callback;
        return this;
    }

    public CustomWebChromeClient setOnProgressChangedCallback(OnProgressChangedCallback callback) {
        this.onProgressChangedCallback = callback;
        return this;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (onReceivedTitleCallback != null) {
            onReceivedTitleCallback.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (onReceivedIconCallback != null) {
            onReceivedIconCallback.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (onProgressChangedCallback != null) {
            onProgressChangedCallback.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (onShowCustomViewCallback == null) {
            // nobody can show it: tell the page at once that full screen is over
            callback.onCustomViewHidden();
            return;
        }
        if (customViewCallback != null) {
            // a second request while one is showing: the old one is closed first
            onHideCustomView();
        }
        customViewCallback = callback;
        onShowCustomViewCallback.onShowCustomView(fullscreenHelper, view, callback);
    }

    @Override
    public void onHideCustomView() {
        // The hide callback runs even when nothing is pending; FullscreenHelper.detach returns at
        // once when it holds no holder, so this is harmless there.
        if (onHideCustomViewCallback != null) {
            onHideCustomViewCallback.onHideCustomView(fullscreenHelper);
        }
        if (customViewCallback != null) {
            // The field is cleared before onCustomViewHidden is invoked, so any nested
            // onHideCustomView reached during that call finds nothing pending and does not answer
            // the page twice.
            CustomViewCallback callback = customViewCallback;
            customViewCallback = null;
            callback.onCustomViewHidden();
        }
    }

    /**
     * Puts a view full screen over an activity's window content (black background, status bar
     * hidden) and removes it again.
     */
    public static class FullscreenHelper {
        private FrameLayout holder;

        public void attach(Activity activity, View customView) {
            // Detaching first means repeated attaches leave only one holder on the decor view
            // rather than stacking them.
            detach(activity);
            // The holder goes on the window's decor view, above the activity's content, so the
            // page's view covers the whole screen without touching the activity's layout.
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            holder = new FrameLayout(activity);
            holder.setBackgroundColor(Color.BLACK);
            holder.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decor.addView(holder, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FLAG_FULLSCREEN hides the status bar; detach clears it again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        public void detach(Activity activity) {
            if (holder == null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Removing the custom view from the holder first leaves it without a parent, so the
            // page can hand it out again later.
            holder.removeAllViews();
            decor.removeView(holder);
            // Nulling the holder makes a second detach a no-op and lets attach know nothing is
            // shown.
            holder = null;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
