/*
 * Connects UserServiceActivity's three bound fields to views found under a root view, and unbind
 * clears them. The layout id rv_list fills the field rv_class_list.
 */
package com.ys.ysm.ui.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class UserServiceActivity_ViewBinding implements Unbinder {
  private UserServiceActivity target;

  public UserServiceActivity_ViewBinding(UserServiceActivity target) {
    // Uses the decor view as the root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UserServiceActivity_ViewBinding(UserServiceActivity target, View source) {
    this.target = target;

    // Throws if rv_list is missing or is not a RecyclerView; the message names the field
    // rv_class_list.
    target.rv_class_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_class_list'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
  }

  @Override
  public void unbind() {
    UserServiceActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_class_list = null;
    target.smartRefresh = null;
    target.stateLayout = null;
  }
}
