/*
 * Binds VideoListFragment's RecyclerView and DataStateLayout from the inflated layout. unbind
 * nulls both fields and throws if it is called after the bindings were already cleared.
 */
package com.ys.ysm.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.ys.ysm.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  /**
   * source must contain both ids; a missing one makes the lookup throw, naming the field in its
   * message.
   */
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.stateLayout = null;
  }
}
