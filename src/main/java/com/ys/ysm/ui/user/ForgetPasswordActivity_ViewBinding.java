/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up five views by id and
 * stores them in the activity's fields. It also attaches debouncing click listeners: send-code and
 * submit clicks go to OnViewClicked, and the consult link goes to consult_customer. unbind()
 * clears the fields and listeners again.
 */
package com.ys.ysm.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;
import com.ys.ysm.tool.CountdownTextView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind call is detected.
   */
  private ForgetPasswordActivity target;

  /**
   * Keeps the send-code view so that unbind() can remove its listener; the other two view2131…
   * fields keep the submit and consult views for the same reason.
   */
  private View view2131232175;

  private View view2131232301;

  private View view2131231048;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phone_number_et = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
    target.phone_code_num_et = Utils.findRequiredViewAsType(source, R.id.phone_code_num_et, "field 'phone_code_num_et'", EditText.class);
    // One lookup serves both the field and the click listener; castView fails if the view is not a
    // CountdownTextView.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'send_code_tv' and method 'OnViewClicked'");
    target.send_code_tv = Utils.castView(view, R.id.send_code_tv, "field 'send_code_tv'", CountdownTextView.class);
    view2131232175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.sure_password_et = Utils.findRequiredViewAsType(source, R.id.sure_password_et, "field 'sure_password_et'", EditText.class);
    // Submit has no field in the activity, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.submit, "method 'OnViewClicked'");
    view2131232301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_customer, "method 'consult_customer'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consult_customer();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Because target is set to null just below, calling unbind() twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number_et = null;
    target.phone_code_num_et = null;
    target.send_code_tv = null;
    target.password_et = null;
    target.sure_password_et = null;

    // Removes each listener before dropping the view reference, so the views no longer call into
    // the activity.
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
    view2131232301.setOnClickListener(null);
    view2131232301 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
