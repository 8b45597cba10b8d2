/*
 * Binds BrowseImagePreviewActivity's pager and page-counter fields to views in the layout. Taps on
 * the save button are routed to tvSavePic through a debouncing listener. unbind reverses this and
 * can succeed only once.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class BrowseImagePreviewActivity_ViewBinding implements Unbinder {
  private BrowseImagePreviewActivity target;

  /**
   * Kept so that unbind can detach the click listener from the save button.
   */
  private View view7f0806af;

  @UiThread
  public BrowseImagePreviewActivity_ViewBinding(BrowseImagePreviewActivity target) {
    // Uses the activity window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseImagePreviewActivity_ViewBinding(final BrowseImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'mTvPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSavePic, "method 'tvSavePic'");
    view7f0806af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSavePic();
      }
    });
  }

  @Override
  public void unbind() {
    BrowseImagePreviewActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvPage = null;

    view7f0806af.setOnClickListener(null);
    view7f0806af = null;
  }
}
