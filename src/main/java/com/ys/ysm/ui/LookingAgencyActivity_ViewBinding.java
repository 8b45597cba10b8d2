/*
 * Binds LookingAgencyActivity's two RecyclerView fields and attaches a click listener to three
 * views, first, rela_second and tv_three, each forwarding the clicked view to OnViewClicked. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind also nulls the
 * lists and throws if run a second time.
 */
package com.ys.ysm.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class LookingAgencyActivity_ViewBinding implements Unbinder {
  private LookingAgencyActivity target;

  private View view7f080217;

  private View view7f080524;

  private View view7f080664;

  public LookingAgencyActivity_ViewBinding(LookingAgencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookingAgencyActivity_ViewBinding(final LookingAgencyActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_av_list = Utils.findRequiredViewAsType(source, R.id.rv_av_list, "field 'rv_av_list'", RecyclerView.class);
    // The local view is reused for each clickable view in turn; the field copy is what unbind
    // relies on.
    view = Utils.findRequiredView(source, R.id.first, "method 'OnViewClicked'");
    view7f080217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets OnViewClicked tell the three sources apart by id.
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_second, "method 'OnViewClicked'");
    view7f080524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "method 'OnViewClicked'");
    view7f080664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LookingAgencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.rv_av_list = null;

    // Listeners are removed so these views no longer call into the released activity.
    view7f080217.setOnClickListener(null);
    view7f080217 = null;
    view7f080524.setOnClickListener(null);
    view7f080524 = null;
    view7f080664.setOnClickListener(null);
    view7f080664 = null;
  }
}
