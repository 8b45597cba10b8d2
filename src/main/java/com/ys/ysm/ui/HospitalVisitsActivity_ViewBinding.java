/*
 * Connects HospitalVisitsActivity's annotated fields to views in its layout and routes clicks on
 * the clear button to img_delete_phone(). The constructor looks up each view by id and fails with
 * the quoted field description if a view is missing or of another type. unbind reverses this once,
 * nulling the fields and removing the click listener.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.ys.ysm.R;

public class HospitalVisitsActivity_ViewBinding implements Unbinder {
  private HospitalVisitsActivity target;

  /**
   * Holds the clear button so unbind can detach its listener.
   */
  private View view7f0802c5;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public HospitalVisitsActivity_ViewBinding(HospitalVisitsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HospitalVisitsActivity_ViewBinding(final HospitalVisitsActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_class_list = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rv_class_list'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", CircleIndicator.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", FrameLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    // This view serves both a field and a method. It is found once, cast for the field and given a
    // debouncing listener that drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.img_delete_phone, "field 'img_delete_phone' and method 'img_delete_phone'");
    target.img_delete_phone = Utils.castView(view, R.id.img_delete_phone, "field 'img_delete_phone'", ImageView.class);
    view7f0802c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_delete_phone();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HospitalVisitsActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.rv_class_list = null;
    target.banner = null;
    target.bannerIndicator = null;
    target.titleTv = null;
    target.smartRefresh = null;
    target.stateLayout = null;
    target.bannerLayout = null;
    target.searchEdit = null;
    target.img_delete_phone = null;
    target.root = null;

    view7f0802c5.setOnClickListener(null);
    view7f0802c5 = null;
  }
}
