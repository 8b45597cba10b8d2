/*
 * Connects MediaMineFragment's annotated fields to views from its inflated layout and forwards
 * their clicks to the fragment's handler methods. The constructor finds each required view by id
 * and fails if a view is missing or of the wrong type. Views that take clicks are also kept in
 * fields, so unbind can detach their listeners after it clears the fragment's fields.
 */
package com.ys.ysm.mediafragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.R;

public class MediaMineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MediaMineFragment target;

  /**
   * These six fields keep the clickable views so unbind can remove their listeners, since the
   * fragment's fields hold only some of them.
   */
  private View view2131232536;

  private View view2131230862;

  private View view2131231469;

  private View view2131231188;

  private View view2131232191;

  private View view2131231723;

  public MediaMineFragment_ViewBinding(final MediaMineFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The avatar is both a bound field and a click target, so one lookup serves both: castView
    // checks its type and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.user_head_img, "field 'user_head_img' and method 'onSkip'");
    target.user_head_img = Utils.castView(view, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
    view2131232536 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tvDoctor, "field 'tvDoctor'", TextView.class);
    target.tvDoctorSubject = Utils.findRequiredViewAsType(source, R.id.tvDoctorSubject, "field 'tvDoctorSubject'", TextView.class);
    target.hispital_name_tv = Utils.findRequiredViewAsType(source, R.id.hispital_name_tv, "field 'hispital_name_tv'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    view = Utils.findRequiredView(source, R.id.author_tv, "method 'author_tv'");
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.author_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteFriendImageView, "method 'inviteFriendImageView'");
    view2131231469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriendImageView();
      }
    });
    // edit_img, set_img and modifyPersaonData all forward to OnViewClicked and pass the clicked
    // view, so the fragment can switch on its id.
    view = Utils.findRequiredView(source, R.id.edit_img, "method 'OnViewClicked'");
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_img, "method 'OnViewClicked'");
    view2131232191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyPersaonData, "method 'OnViewClicked'");
    view2131231723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MediaMineFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.user_head_img = null;
    target.tvName = null;
    target.tvDoctor = null;
    target.tvDoctorSubject = null;
    target.hispital_name_tv = null;
    target.smartRefresh = null;
    target.stateLayout = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    view2131232536.setOnClickListener(null);
    view2131232536 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131231469.setOnClickListener(null);
    view2131231469 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131232191.setOnClickListener(null);
    view2131232191 = null;
    view2131231723.setOnClickListener(null);
    view2131231723 = null;
  }
}
