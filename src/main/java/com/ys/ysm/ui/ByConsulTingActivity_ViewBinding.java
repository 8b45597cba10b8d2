/*
 * Binds ByConsulTingActivity's photo RecyclerView field to its layout view and clears the field on
 * unbind. unbind throws if the binding was already cleared.
 */
package com.ys.ysm.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class ByConsulTingActivity_ViewBinding implements Unbinder {
  private ByConsulTingActivity target;

  @UiThread
  public ByConsulTingActivity_ViewBinding(ByConsulTingActivity target) {
    // The window's decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ByConsulTingActivity_ViewBinding(ByConsulTingActivity target, View source) {
    this.target = target;

    target.rv_photo_list = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rv_photo_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ByConsulTingActivity target = this.target;
    // Guards against a second unbind after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_photo_list = null;
  }
}
