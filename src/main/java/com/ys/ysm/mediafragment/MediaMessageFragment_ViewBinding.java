/*
 * Binds the four views of the message list layout into MediaMessageFragment's fields, throwing if
 * any id is missing or belongs to a view of another class, and clears them again in unbind. No
 * click listeners are attached, so unbind only has to null the fields.
 */
package com.ys.ysm.mediafragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class MediaMessageFragment_ViewBinding implements Unbinder {
  private MediaMessageFragment target;

  public MediaMessageFragment_ViewBinding(MediaMessageFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.netWorkRela = Utils.findRequiredViewAsType(source, R.id.netWorkRela, "field 'netWorkRela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind fail with IllegalStateException.
    MediaMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.stateLayout = null;
    target.smartRefresh = null;
    target.netWorkRela = null;
  }
}
