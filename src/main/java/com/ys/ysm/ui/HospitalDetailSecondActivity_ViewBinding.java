/*
 * Binds HospitalDetailSecondActivity's list, app bar and toolbar fields and routes clicks on three
 * views to its OnViewClicked handler. The constructor resolves every view by id under the given
 * root. unbind may be called once: it nulls those fields and detaches the listeners kept in
 * view7f080217, view7f080524 and view7f080664.
 */
package com.ys.ysm.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ys.ysm.R;

public class HospitalDetailSecondActivity_ViewBinding implements Unbinder {
  private HospitalDetailSecondActivity target;

  private View view7f080217;

  private View view7f080524;

  private View view7f080664;

  public HospitalDetailSecondActivity_ViewBinding(HospitalDetailSecondActivity target) {
    // Using the decor view as the root requires the activity's content to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalDetailSecondActivity_ViewBinding(final HospitalDetailSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is missing or its view is of another
    // type, so a layout lacking any of these views fails binding outright.
    target.doctor_rv_list = Utils.findRequiredViewAsType(source, R.id.doctor_rv_list, "field 'doctor_rv_list'", RecyclerView.class);
    target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'app_layout'", AppBarLayout.class);
    target.tt = Utils.findRequiredViewAsType(source, R.id.tt, "field 'tt'", Toolbar.class);
    // The clickable views here have no activity field, so the view7f... fields are their only
    // references and are kept for unbind.
    view = Utils.findRequiredView(source, 2131231255, "method 'OnViewClicked'");
    view7f080217 = view;
    // All three listeners call the same handler and pass the clicked view, so OnViewClicked must
    // tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_second, "method 'OnViewClicked'");
    view7f080524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131232356, "method 'OnViewClicked'");
    view7f080664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HospitalDetailSecondActivity target = this.target;
    // Guards against a second unbind; target is cleared right after so that later calls hit this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctor_rv_list = null;
    target.app_layout = null;
    target.tt = null;

    // Removing each listener drops the activity reference that the anonymous listener captured.
    view7f080217.setOnClickListener(null);
    view7f080217 = null;
    view7f080524.setOnClickListener(null);
    view7f080524 = null;
    view7f080664.setOnClickListener(null);
    view7f080664 = null;
  }
}
