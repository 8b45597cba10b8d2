/*
 * Connects LoginActivity's views to its fields and click handlers, and later undoes that wiring.
 * The constructor finds each view by id under source and casts it into the activity's field.
 * Clickable views get a DebouncingOnClickListener that forwards to OnViewClicked, applyCode or
 * onLogin, and those views are also kept in this object's own fields. unbind may run only once,
 * after construction: it clears the activity's fields and removes every listener installed here.
 */
package com.ys.ysm.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;
import com.ys.ysm.tool.CountdownTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LoginActivity target;

  /**
   * Each View field like this holds one view that got a click listener, so unbind can remove it
   * even where the activity has no field for that view.
   */
  private View view7f080602;

  private View view7f080043;

  private View view7f0800f8;

  private View view7f0802ae;

  private View view7f080230;

  private View view7f080519;

  private View view7f0803ab;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set;
    // otherwise the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id and puts the description text
    // in the message, so a layout missing any id stops binding there.
    view = Utils.findRequiredView(source, R.id.ssh_automatic_login_tv, "field 'ssh_automatic_login_tv' and method 'OnViewClicked'");
    target.ssh_automatic_login_tv = Utils.castView(view, R.id.ssh_automatic_login_tv, "field 'ssh_automatic_login_tv'", TextView.class);
    view7f080602 = view;
    // Several views share OnViewClicked; it receives the clicked view as p0 and must tell them
    // apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login_tv, "field 'account_login_tv' and method 'OnViewClicked'");
    target.account_login_tv = Utils.castView(view, R.id.account_login_tv, "field 'account_login_tv'", TextView.class);
    view7f080043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // A binding with no listener, which only casts the view into the field; a different widget
    // type fails here rather than later.
    target.phone_num_et = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phone_num_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.check_code_tv, "field 'check_code_tv' and method 'applyCode'");
    target.check_code_tv = Utils.castView(view, R.id.check_code_tv, "field 'check_code_tv'", CountdownTextView.class);
    view7f0800f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The code button's handler ignores the clicked view and calls applyCode directly.
        target.applyCode();
      }
    });
    target.mobile_login_ll = Utils.findRequiredViewAsType(source, R.id.mobile_login_ll, "field 'mobile_login_ll'", LinearLayout.class);
    target.account_login_ll = Utils.findRequiredViewAsType(source, R.id.account_login_ll, "field 'account_login_ll'", LinearLayout.class);
    target.password_num_et = Utils.findRequiredViewAsType(source, R.id.password_num_et, "field 'password_num_et'", EditText.class);
    target.phone_account_et = Utils.findRequiredViewAsType(source, R.id.phone_account_et, "field 'phone_account_et'", EditText.class);
    target.phone_code_num_et = Utils.findRequiredViewAsType(source, R.id.phone_code_num_et, "field 'phone_code_num_et'", EditText.class);
    target.text_tv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'text_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageSelect, "field 'imageSelect' and method 'OnViewClicked'");
    target.imageSelect = Utils.castView(view, R.id.imageSelect, "field 'imageSelect'", ImageView.class);
    view7f0802ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // forget_tv and register_tv get listeners but no activity field, so their only reference is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'OnViewClicked'");
    view7f080230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'OnViewClicked'");
    view7f080519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // The login button goes to onLogin rather than OnViewClicked.
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onLogin'");
    view7f0803ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; the listener fields are then detached so no
    // view keeps calling the released target.
    target.ssh_automatic_login_tv = null;
    target.account_login_tv = null;
    target.phone_num_et = null;
    target.check_code_tv = null;
    target.mobile_login_ll = null;
    target.account_login_ll = null;
    target.password_num_et = null;
    target.phone_account_et = null;
    target.phone_code_num_et = null;
    target.text_tv = null;
    target.imageSelect = null;

    view7f080602.setOnClickListener(null);
    view7f080602 = null;
    view7f080043.setOnClickListener(null);
    view7f080043 = null;
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
    view7f0802ae.setOnClickListener(null);
    view7f0802ae = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f080519.setOnClickListener(null);
    view7f080519 = null;
    view7f0803ab.setOnClickListener(null);
    view7f0803ab = null;
  }
}
