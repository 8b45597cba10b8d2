/*
 * Wires a DocotrUserAgreementActivity to its layout. The two-argument constructor finds two
 * required views under a source view, stores the squareImageView one in the activity's field, and
 * sends debounced clicks on each view to the activity method of the same name. Both views are kept
 * so that unbind can detach their listeners and clear the field; it may run only once.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class DocotrUserAgreementActivity_ViewBinding implements Unbinder {
  private DocotrUserAgreementActivity target;

  private View view7f0805f8;

  private View view7f0802af;

  @UiThread
  public DocotrUserAgreementActivity_ViewBinding(DocotrUserAgreementActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocotrUserAgreementActivity_ViewBinding(final DocotrUserAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.squareImageView, "field 'squareImageView' and method 'squareImageView'");
    target.squareImageView = Utils.castView(view, R.id.squareImageView, "field 'squareImageView'", ImageView.class);
    view7f0805f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.squareImageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "method 'imageView'");
    view7f0802af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocotrUserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.squareImageView = null;

    view7f0805f8.setOnClickListener(null);
    view7f0805f8 = null;
    view7f0802af.setOnClickListener(null);
    view7f0802af = null;
  }
}
