/*
 * Connects the views of a HomeFragmentNew layout to that fragment's fields and click handlers, and
 * later removes those connections. The constructor looks up each view in the given source view. It
 * casts the view to the field's type and assigns it, and for clickable views it keeps the view in
 * a private field and attaches a debouncing listener that calls the fragment's handler. unbind is
 * meant to run once, after construction: it nulls the fragment fields that were assigned, detaches
 * every listener and drops the kept views. A second call throws IllegalStateException.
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

public class HomeFragmentNew_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is set to null in unbind, which is how a repeated unbind
   * is detected.
   */
  private HomeFragmentNew target;

  /**
   * Views in this group are kept only so unbind can reach them to remove their click listeners;
   * each is set in the constructor and nulled in unbind.
   */
  private View view7f0806a7;

  private View view7f0806d1;

  private View view7f0806d5;

  private View view7f0806a8;

  private View view7f08059b;

  private View view7f0806e5;

  private View view7f0806ea;

  private View view7f0804ec;

  private View view7f0804ef;

  private View view7f080124;

  /**
   * Every lookup goes through a findRequired call, which throws if the id is absent from source;
   * the quoted text names the field or method for that error message.
   */
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    target.hot_rv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hot_rv'", RecyclerView.class);
    target.vp_selected_lecture = Utils.findRequiredViewAsType(source, R.id.vp_selected_lecture, "field 'vp_selected_lecture'", ViewPager.class);
    target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'app_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.conduct_marq, "field 'marqueeView'", MarqueeView.class);
    target.marqueeViewNew = Utils.findRequiredViewAsType(source, R.id.conduct_marq_new, "field 'marqueeViewNew'", MarqueeView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // tvMessageCount is both a bound field and a click target, so it is found once as a plain
    // View, cast for the field, and also kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.tvMessageCount, "field 'tvMessageCount' and method 'tvMessageCount'");
    target.tvMessageCount = Utils.castView(view, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
    view7f0806a7 = view;
    // DebouncingOnClickListener forwards a click to doClick and suppresses clicks that arrive in
    // quick succession, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMessageCount();
      }
    });
    target.videoTextView = Utils.findRequiredViewAsType(source, R.id.videoTextView, "field 'videoTextView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // tv_first, tv_four and several later views all route to onViewClicked; the clicked view is
    // passed as p0 so the handler can tell which one fired.
    view = Utils.findRequiredView(source, R.id.tv_first, "field 'tv_first' and method 'onViewClicked'");
    target.tv_first = Utils.castView(view, R.id.tv_first, "field 'tv_first'", TextView.class);
    view7f0806d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "field 'tv_four' and method 'onViewClicked'");
    target.tv_four = Utils.castView(view, R.id.tv_four, "field 'tv_four'", TextView.class);
    view7f0806d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only: no fragment field receives them, so the kept
    // reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.tvMessageFram, "method 'tvMessageFram'");
    view7f0806a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMessageFram();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'search_ll'");
    view7f08059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_ll();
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
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field assigned in the constructor, so the fragment holds no references
    // into the old view tree.
    target.hot_rv = null;
    target.vp_selected_lecture = null;
    target.app_layout = null;
    target.toolbar = null;
    target.marqueeView = null;
    target.marqueeViewNew = null;
    target.tvCity = null;
    target.smartRefresh = null;
    target.stateLayout = null;
    target.banner = null;
    target.tvMessageCount = null;
    target.videoTextView = null;
    target.textView = null;
    target.tv_first = null;
    target.tv_four = null;

    // Each listener is removed before its kept reference is dropped; nulling the reference first
    // would leave no way to reach the view and clear its listener.
    view7f0806a7.setOnClickListener(null);
    view7f0806a7 = null;
    view7f0806d1.setOnClickListener(null);
    view7f0806d1 = null;
    view7f0806d5.setOnClickListener(null);
    view7f0806d5 = null;
    view7f0806a8.setOnClickListener(null);
    view7f0806a8 = null;
    view7f08059b.setOnClickListener(null);
    view7f08059b = null;
    view7f0806e5.setOnClickListener(null);
    view7f0806e5 = null;
    view7f0806ea.setOnClickListener(null);
    view7f0806ea = null;
    view7f0804ec.setOnClickListener(null);
    view7f0804ec = null;
    view7f0804ef.setOnClickListener(null);
    view7f0804ef = null;
    view7f080124.setOnClickListener(null);
    view7f080124 = null;
  }
}
