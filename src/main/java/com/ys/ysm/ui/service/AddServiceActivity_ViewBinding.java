/*
 * Connects AddServiceActivity's annotated fields and click handlers to views found under its
 * window's decor view. Each required view is looked up by id and checked against the expected
 * class. The three clickable views are kept in fields so that unbind can remove their listeners.
 * unbind clears every field and listener, and it can run only once.
 */
package com.ys.ysm.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.ys.commontools.tools.RoundAngleImageView;
import com.ys.ysm.R;

public class AddServiceActivity_ViewBinding implements Unbinder {
  private AddServiceActivity target;

  private View view2131231337;

  private View view2131230823;

  private View view2131230826;

  public AddServiceActivity_ViewBinding(AddServiceActivity target) {
    // Uses the activity's decor view as the search root, so every id must exist in the activity's
    // inflated window.
    this(target, target.getWindow().getDecorView());
  }

  public AddServiceActivity_ViewBinding(final AddServiceActivity target, View source) {
    this.target = target;

    View view;
    // headImageView is both a bound field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.headImageView, "field 'headImageView' and method 'headImageView'");
    target.headImageView = Utils.castView(view, R.id.headImageView, "field 'headImageView'", RoundAngleImageView.class);
    view2131231337 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImageView();
      }
    });
    target.nameEditTv = Utils.findRequiredViewAsType(source, R.id.nameEditTv, "field 'nameEditTv'", EditText.class);
    target.choice_classfy_new_et = Utils.findRequiredViewAsType(source, R.id.choice_classfy_new_et, "field 'choice_classfy_new_et'", TextView.class);
    target.input_old_price_tv = Utils.findRequiredViewAsType(source, R.id.input_old_price_tv, "field 'input_old_price_tv'", EditText.class);
    target.input_new_price_tv = Utils.findRequiredViewAsType(source, R.id.input_new_price_tv, "field 'input_new_price_tv'", EditText.class);
    target.inputIntroduceEdit = Utils.findRequiredViewAsType(source, R.id.inputIntroduceEdit, "field 'inputIntroduceEdit'", EditText.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
    // add_tv and addressRelaNew are only click targets, so the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'add_tv'");
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressRelaNew, "method 'addressRelaNew'");
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressRelaNew();
      }
    });
  }

  @Override
  public void unbind() {
    AddServiceActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.nameEditTv = null;
    target.choice_classfy_new_et = null;
    target.input_old_price_tv = null;
    target.input_new_price_tv = null;
    target.inputIntroduceEdit = null;
    target.switch_button = null;

    // Removing the listeners means these views no longer hold references back to the activity.
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
  }
}
