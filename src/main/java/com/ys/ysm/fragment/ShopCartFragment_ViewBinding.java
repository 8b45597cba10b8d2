/*
 * Binds ShopCartFragment's two RecyclerViews and its WebView from the inflated layout. unbind
 * clears these references and fails if it is called a second time.
 */
package com.ys.ysm.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    target.rvLeftList = Utils.findRequiredViewAsType(source, R.id.rvLeftList, "field 'rvLeftList'", RecyclerView.class);
    target.rvRightLift = Utils.findRequiredViewAsType(source, R.id.rvRightLift, "field 'rvRightLift'", RecyclerView.class);
    // The WebView id comes from com.umeng.R, not from the app's R, and must match the id in the
    // layout or the lookup throws.
    target.baseweb_webview = Utils.findRequiredViewAsType(source, com.umeng.R.id.webView, "field 'baseweb_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ShopCartFragment target = this.target;
    // Reaching this line with a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeftList = null;
    target.rvRightLift = null;
    target.baseweb_webview = null;
  }
}
