/*
 * Fills MainView's radioButtons list from the view tree, and clears it again on unbind.
 */
package com.ys.ysm.mvc;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class MainView_ViewBinding implements Unbinder {
  private MainView target;

  /**
   * Uses the MainView itself as the view tree to search.
   */
  public MainView_ViewBinding(MainView target) {
    this(target, target);
  }

  public MainView_ViewBinding(MainView target, View source) {
    this.target = target;

    // Each lookup throws unless its id resolves to a RadioButton. Nulls are then filtered out,
    // which leaves games, home, cart and mine in that order.
    target.radioButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.radioButton_games, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radioButton_home, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radioButton_cart, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radioButton_mine, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  public void unbind() {
    MainView target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtons = null;
  }
}
