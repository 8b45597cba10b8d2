/*
 * Finds the message list screen's three views by id and stores them in a MyMessageActivity, then
 * clears them in unbind. The one-argument constructor searches the window decor view and the other
 * searches a given root. No click handlers are set, so unbind only nulls fields.
 */
package com.ys.ysm.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

/**
 * 类说明   我得消息
 */

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to detect a repeated call.
   */
  private MyMessageActivity target;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Views are found only after the activity's content layout is in its window.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The dataStateLayout id is stored in the field stateLayout, so the names differ.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.dataStateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.stateLayout = null;
    target.smartRefresh = null;
  }
}
