/*
 * Connects the views of a HomeFragment layout to that fragment's fields and click handlers, and
 * later removes those connections. The constructor finds each required view in source, assigns the
 * field-backed ones to the fragment, and attaches debouncing click listeners to the clickable
 * ones, keeping those views privately. unbind, called once after construction, nulls the assigned
 * fields, detaches the listeners and drops the kept views. A second call throws
 * IllegalStateException.
 */
package com.ys.ysm.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.im.marqueeview.MarqueeView;
import com.im.mybanner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is cleared in unbind, and that null check is what rejects a repeated
   * unbind.
   */
  private HomeFragment target;

  /**
   * Holds clickable views so unbind can remove their listeners; each field is assigned in the
   * constructor and nulled in unbind.
   */
  private View view7f0806a7;

  private View view7f0806d1;

  private View view7f0806e5;

  private View view7f0806ea;

  private View view7f0806d5;

  private View view7f0804ec;

  private View view7f0804ef;

  private View view7f080124;

  /**
   * A view id missing from source makes the findRequired call throw, with the quoted text naming
   * the field or method involved.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.hot_rv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hot_rv'", RecyclerView.class);
    target.vp_selected_lecture = Utils.findRequiredViewAsType(source, R.id.vp_selected_lecture, "field 'vp_selected_lecture'", ViewPager.class);
    target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'app_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.conduct_marq, "field 'marqueeView'", MarqueeView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Only tvMessageCount is both a fragment field and a click target; the same View object is
    // cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tvMessageCount, "field 'tvMessageCount' and method 'tvMessageCount'");
    target.tvMessageCount = Utils.castView(view, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
    view7f0806a7 = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a burst of
    // taps calls tvMessageCount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMessageCount();
      }
    });
    // From here on each view is only a click target, with no fragment field: tv_first, tv_second,
    // tv_third, tv_four, query_all_tv, query_hot_all_tv and city_ll all call onViewClicked with
    // the clicked view, which the handler uses to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_first, "method 'onViewClicked'");
    view7f0806d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second, "method 'onViewClicked'");
    view7f0806e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third, "method 'onViewClicked'");
    view7f0806ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "method 'onViewClicked'");
    view7f0806d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_all_tv, "method 'onViewClicked'");
    view7f0804ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_hot_all_tv, "method 'onViewClicked'");
    view7f0804ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_ll, "method 'onViewClicked'");
    view7f080124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view field the constructor set on the fragment.
    target.hot_rv = null;
    target.vp_selected_lecture = null;
    target.app_layout = null;
    target.toolbar = null;
    target.marqueeView = null;
    target.tvCity = null;
    target.smartRefresh = null;
    target.stateLayout = null;
    target.banner = null;
    target.tvMessageCount = null;

    // For each kept view the listener is removed first and then the reference is dropped, since
    // after nulling the reference the view can no longer be reached.
    view7f0806a7.setOnClickListener(null);
    view7f0806a7 = null;
    view7f0806d1.setOnClickListener(null);
    view7f0806d1 = null;
    view7f0806e5.setOnClickListener(null);
    view7f0806e5 = null;
    view7f0806ea.setOnClickListener(null);
    view7f0806ea = null;
    view7f0806d5.setOnClickListener(null);
    view7f0806d5 = null;
    view7f0804ec.setOnClickListener(null);
    view7f0804ec = null;
    view7f0804ef.setOnClickListener(null);
    view7f0804ef = null;
    view7f080124.setOnClickListener(null);
    view7f080124 = null;
  }
}
