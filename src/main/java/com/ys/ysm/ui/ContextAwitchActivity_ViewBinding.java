/*
 * Binds ContextAwitchActivity's label field and routes taps on the production and test buttons to
 * produceTv and testTv through debouncing listeners. unbind clears the field and detaches both
 * listeners, and it throws if called twice.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.videolibrary.R;

public class ContextAwitchActivity_ViewBinding implements Unbinder {
  private ContextAwitchActivity target;

  /**
   * Holds the production button so that unbind can remove its listener.
   */
  private View view7f0804ab;

  /**
   * Holds the test button for the same reason.
   */
  private View view7f080642;

  @UiThread
  public ContextAwitchActivity_ViewBinding(ContextAwitchActivity target) {
    // Looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContextAwitchActivity_ViewBinding(final ContextAwitchActivity target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, com.ys.ysm.R.id.produceTv, "method 'produceTv'");
    view7f0804ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.produceTv();
      }
    });
    view = Utils.findRequiredView(source, com.ys.ysm.R.id.testTv, "method 'testTv'");
    view7f080642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testTv();
      }
    });
  }

  @Override
  public void unbind() {
    ContextAwitchActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    view7f0804ab.setOnClickListener(null);
    view7f0804ab = null;
    view7f080642.setOnClickListener(null);
    view7f080642 = null;
  }
}
