/*
 * Connects SelectedLectureActivity's annotated view fields to views found by id. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches a given root.
 * unbind nulls the same fields and forgets the target, so a second call throws
 * IllegalStateException.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class SelectedLectureActivity_ViewBinding implements Unbinder {
  private SelectedLectureActivity target;

  public SelectedLectureActivity_ViewBinding(SelectedLectureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectedLectureActivity_ViewBinding(SelectedLectureActivity target, View source) {
    this.target = target;

    // Each lookup uses Butterknife's required-view check, so a missing id or a different view
    // class throws with the quoted field name in the message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_recommended_list = Utils.findRequiredViewAsType(source, R.id.rv_recommended_list, "field 'rv_recommended_list'", RecyclerView.class);
    target.vp_selected_lecture = Utils.findRequiredViewAsType(source, R.id.vp_selected_lecture, "field 'vp_selected_lecture'", ViewPager.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.bannerRela = Utils.findRequiredViewAsType(source, R.id.bannerRela, "field 'bannerRela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectedLectureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the check above.
    this.target = null;

    target.rv_list = null;
    target.rv_recommended_list = null;
    target.vp_selected_lecture = null;
    target.smartRefresh = null;
    target.stateLayout = null;
    target.bannerRela = null;
  }
}
