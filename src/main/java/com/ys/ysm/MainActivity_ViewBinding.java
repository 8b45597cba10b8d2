/*
 * Binds MainActivity's three tab RadioButtons into its radioButtons list and clears them on
 * unbind.
 */
package com.ys.ysm;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each view is required, so a layout missing any of these ids fails here; the order index,
    // cart, mine fixes the list indices.
    target.radioButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.radioButton_index, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radioButton_cart, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radioButton_mine, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtons = null;
  }
}
