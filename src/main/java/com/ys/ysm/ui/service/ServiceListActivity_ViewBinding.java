/*
 * Connects ServiceListActivity's bound fields and its add_tv click handler to views found under a
 * root view, and unbind undoes this. Lookups fail fast when an id is missing or has the wrong
 * type.
 */
package com.ys.ysm.ui.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  /**
   * Kept so unbind can remove the click listener that the constructor sets on the add_tv view.
   */
  private View view2131230823;

  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    // The activity's decor view is the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv_list is absent or is not a RecyclerView, naming the field in the message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'add_tv'");
    view2131230823 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so one tap
    // opens one AddServiceActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_tv();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.smartRefresh = null;

    view2131230823.setOnClickListener(null);
    view2131230823 = null;
  }
}
