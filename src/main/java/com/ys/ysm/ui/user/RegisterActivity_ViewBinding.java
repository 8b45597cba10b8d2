/*
 * Connects RegisterActivity's views to its fields and its clicks to applyCode, imageSelect and
 * registerView, then releases them in unbind. Each view is found by id under source and cast into
 * the activity's field. The three clickable views are also kept here so unbind can remove their
 * listeners. unbind may run only once and clears every field set here.
 */
package com.ys.ysm.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;
import com.ys.ysm.tool.CountdownTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These three fields hold the views that got click listeners; register_tv has no activity field,
   * so this is its only reference.
   */
  private View view7f0800f8;

  private View view7f0802ae;

  private View view7f080519;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phone_number_et = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
    target.phone_code_num_et = Utils.findRequiredViewAsType(source, R.id.phone_code_num_et, "field 'phone_code_num_et'", EditText.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.sure_password_et = Utils.findRequiredViewAsType(source, R.id.sure_password_et, "field 'sure_password_et'", EditText.class);
    // A missing id makes findRequiredView throw with the description text, and binding ends there.
    view = Utils.findRequiredView(source, R.id.check_code_tv, "field 'check_code_tv' and method 'applyCode'");
    target.check_code_tv = Utils.castView(view, R.id.check_code_tv, "field 'check_code_tv'", CountdownTextView.class);
    view7f0800f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCode();
      }
    });
    target.invite_code_et = Utils.findRequiredViewAsType(source, R.id.invite_code_et, "field 'invite_code_et'", EditText.class);
    // idcard_et is bound like the others, so the layout must contain that id.
    target.idcard_et = Utils.findRequiredViewAsType(source, R.id.idcard_et, "field 'idcard_et'", EditText.class);
    target.text_tv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'text_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageSelect, "field 'imageSelect' and method 'imageSelect'");
    target.imageSelect = Utils.castView(view, R.id.imageSelect, "field 'imageSelect'", ImageView.class);
    view7f0802ae = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a burst of taps
    // toggles the agreement only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'registerView'");
    view7f080519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerView();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number_et = null;
    target.phone_code_num_et = null;
    target.password_et = null;
    target.sure_password_et = null;
    target.check_code_tv = null;
    target.invite_code_et = null;
    target.idcard_et = null;
    target.text_tv = null;
    target.imageSelect = null;

    // Removing the listeners stops these views from calling the released activity.
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
    view7f0802ae.setOnClickListener(null);
    view7f0802ae = null;
    view7f080519.setOnClickListener(null);
    view7f080519 = null;
  }
}
