/*
 * Butter Knife binding that assigns the page label tvPage from the activity's view tree and clears
 * it on unbind.
 */
package com.ys.ysm.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

/**
 * Provides unbinding from the injected views.
 */
public class BrowserViewPagerActivity_ViewBinding implements Unbinder {
  private BrowserViewPagerActivity target;

  public BrowserViewPagerActivity_ViewBinding(BrowserViewPagerActivity target) {
    // Searches the window's decor view, so it needs the content view already in place.
    this(target, target.getWindow().getDecorView());
  }

  public BrowserViewPagerActivity_ViewBinding(BrowserViewPagerActivity target, View source) {
    this.target = target;

    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
  }

  @Override
  public void unbind() {
    BrowserViewPagerActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPage = null;
  }
}
