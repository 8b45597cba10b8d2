/*
 * Binds ReleaseVideoActivity's root LinearLayout and mWebView WebView from the layout, and clears
 * both fields again on unbind.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.umeng.R;

public class ReleaseVideoActivity_ViewBinding implements Unbinder {
    private ReleaseVideoActivity target;



    /**
     * Uses the window's decor view as the search root, so both ids are looked up across the whole
     * activity window.
     */
    public ReleaseVideoActivity_ViewBinding(ReleaseVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReleaseVideoActivity_ViewBinding(ReleaseVideoActivity target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, com.ys.ysm.R.id.forum_context, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        ReleaseVideoActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.mWebView = null;
    }
}
