/*
 * Connects DoctorMessageListFragment to its inflated layout by looking up four required views and
 * writing them into the fragment's fields; unbind sets them back to null and throws if called a
 * second time.
 */
package com.ys.ysm.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class DoctorMessageListFragment_ViewBinding implements Unbinder {
  private DoctorMessageListFragment target;

  public DoctorMessageListFragment_ViewBinding(DoctorMessageListFragment target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a view of another class fails
    // here.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.netWorkRela = Utils.findRequiredViewAsType(source, R.id.netWorkRela, "field 'netWorkRela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DoctorMessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.rv_list = null;
    target.stateLayout = null;
    target.smartRefresh = null;
    target.netWorkRela = null;
  }
}
