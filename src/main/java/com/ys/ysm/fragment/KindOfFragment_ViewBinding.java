/*
 * Assigns KindOfFragment's rv_list and stateLayout from the views with those ids in source,
 * throwing if either is missing. unbind clears target first, so a second call throws
 * IllegalStateException, and then nulls both fields.
 */
package com.ys.ysm.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.ys.ysm.R;

public class KindOfFragment_ViewBinding implements Unbinder {
  private KindOfFragment target;

  public KindOfFragment_ViewBinding(KindOfFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
  }

  @Override
  public void unbind() {
    KindOfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.stateLayout = null;
  }
}
