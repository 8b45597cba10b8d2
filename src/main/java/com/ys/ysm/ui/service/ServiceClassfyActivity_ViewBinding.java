/*
 * Binds ServiceClassfyActivity's RecyclerView field and sends clicks on save_tv to save_tv(),
 * keeping that view so unbind can detach its listener.
 */
package com.ys.ysm.ui.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class ServiceClassfyActivity_ViewBinding implements Unbinder {
  private ServiceClassfyActivity target;

  private View view2131232124;

  public ServiceClassfyActivity_ViewBinding(ServiceClassfyActivity target) {
    // Searches for both ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceClassfyActivity_ViewBinding(final ServiceClassfyActivity target, View source) {
    this.target = target;

    View view;
    target.serviceList = Utils.findRequiredViewAsType(source, R.id.serviceList, "field 'serviceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'save_tv'");
    view2131232124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save_tv();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceClassfyActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null. It clears the
    // list field and the save listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceList = null;

    view2131232124.setOnClickListener(null);
    view2131232124 = null;
  }
}
