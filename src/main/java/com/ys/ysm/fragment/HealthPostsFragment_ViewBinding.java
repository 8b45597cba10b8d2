/*
 * Binds HealthPostsFragment's list and refresh layout from source by id, failing if either view is
 * missing or of the wrong type. unbind nulls both fields and clears the target first, so calling
 * it twice throws IllegalStateException.
 */
package com.ys.ysm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class HealthPostsFragment_ViewBinding implements Unbinder {
  private HealthPostsFragment target;

  @UiThread
  public HealthPostsFragment_ViewBinding(HealthPostsFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.smartRefresh = null;
  }
}
