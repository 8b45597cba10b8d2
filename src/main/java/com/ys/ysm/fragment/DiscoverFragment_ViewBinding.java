/*
 * Connects DiscoverFragment to its inflated layout: the constructor looks up five required views
 * and writes them into the fragment's fields, then attaches debouncing click listeners on three
 * views that forward to OnViewClicked or queryAll. The three click views are kept in fields so
 * unbind can remove their listeners; unbind clears every reference and may run only once.
 */
package com.ys.ysm.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.ysm.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View view2131231342;

  private View view2131232626;

  private View view2131231980;

  /**
   * Each lookup is required, so a layout lacking one of these ids fails here rather than later as
   * a null field.
   */
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.profession_vp = Utils.findRequiredViewAsType(source, R.id.profession_vp, "field 'profession_vp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    view = Utils.findRequiredView(source, R.id.health_rela, "method 'OnViewClicked'");
    view2131231342 = view;
    // DebouncingOnClickListener suppresses taps that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuo_rela, "method 'OnViewClicked'");
    view2131232626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // query_all_tv goes to queryAll, not OnViewClicked, so the switch there never sees it.
    view = Utils.findRequiredView(source, R.id.query_all_tv, "method 'queryAll'");
    view2131231980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryAll();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.profession_vp = null;
    target.magicIndicator = null;
    target.smartRefresh = null;
    target.stateLayout = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener objects.
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131232626.setOnClickListener(null);
    view2131232626 = null;
    view2131231980.setOnClickListener(null);
    view2131231980 = null;
  }
}
