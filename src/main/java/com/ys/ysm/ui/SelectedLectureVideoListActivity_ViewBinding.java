/*
 * Binds SelectedLectureVideoListActivity's annotated fields to views looked up by id and routes
 * clicks on the clear icon to the activity's delete method through a debouncing listener. The icon
 * view is kept in a field, so unbind can remove that listener after nulling the activity's fields.
 * After unbind the target is gone, and a second call throws IllegalStateException.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.ysm.R;

public class SelectedLectureVideoListActivity_ViewBinding implements Unbinder {
  private SelectedLectureVideoListActivity target;

  /**
   * Kept so unbind can detach the click listener installed on this view.
   */
  private View view7f0802c5;

  public SelectedLectureVideoListActivity_ViewBinding(SelectedLectureVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectedLectureVideoListActivity_ViewBinding(final SelectedLectureVideoListActivity target,
      View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", LinearLayout.class);
    // The view is looked up once, cast to ImageView for the field and reused for the click
    // listener; the message names both the field and the method if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_delete_phone, "field 'img_delete_phone' and method 'delete'");
    target.img_delete_phone = Utils.castView(view, R.id.img_delete_phone, "field 'img_delete_phone'", ImageView.class);
    view7f0802c5 = view;
    // Butterknife's debouncing listener drops clicks that arrive in rapid succession, so delete
    // runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.input_type_et = Utils.findRequiredViewAsType(source, R.id.input_type_et, "field 'input_type_et'", EditText.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
  }

  @Override
  public void unbind() {
    SelectedLectureVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.vp_pager = null;
    target.smartRefresh = null;
    target.videoview = null;
    target.img_delete_phone = null;
    target.input_type_et = null;
    target.stateLayout = null;

    // Removing the listener drops its reference to the activity.
    view7f0802c5.setOnClickListener(null);
    view7f0802c5 = null;
  }
}
