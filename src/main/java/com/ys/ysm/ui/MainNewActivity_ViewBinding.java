/*
 * Looks up main_view in the activity's decor view, or in a given root, and stores it in the
 * activity's field; unbind clears it again.
 */
package com.ys.ysm.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.MainViwq;
import com.ys.ysm.R;

public class MainNewActivity_ViewBinding implements Unbinder {
  private MainNewActivity target;

  public MainNewActivity_ViewBinding(MainNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
    this.target = target;

    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", MainViwq.class);
  }

  @Override
  public void unbind() {
    MainNewActivity target = this.target;
    // unbind can run only once; after target is cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_view = null;
  }
}
