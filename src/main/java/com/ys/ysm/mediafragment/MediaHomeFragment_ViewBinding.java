/*
 * Binds the views of the home fragment's layout into MediaHomeFragment's fields and wires their
 * click handlers, then undoes both in unbind. The constructor looks up each view by id in source.
 * A missing id, or a view of the wrong class, makes the ButterKnife lookup throw, and the quoted
 * description in the error names the field or method involved. Each clickable view is kept in a
 * private field so that unbind can detach its listener. The constructor runs once on an inflated
 * view tree, and unbind must be called only once; a second call throws.
 */
package com.ys.ysm.mediafragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.R;

public class MediaHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MediaHomeFragment target;

  /**
   * These nine references exist only so unbind can remove the click listeners; each listener
   * captures the fragment, so leaving them attached keeps it reachable from the views.
   */
  private View userHeadImgView;

  private View authorTvView;

  private View scanImageView;

  private View queryAllTvView;

  private View firstOptionView;

  private View secondOptionView;

  private View thirdOptionView;

  private View tvFourView;

  private View messageImageView;

  public MediaHomeFragment_ViewBinding(final MediaHomeFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds each lookup result just long enough to store it
    // and attach its listener.
    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'app_layout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.user_head_img, "field 'user_head_img' and method 'skip'");
    target.user_head_img = Utils.castView(view, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
    userHeadImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a fast double
    // tap on the head image calls skip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.useerNameTv = Utils.findRequiredViewAsType(source, R.id.useerNameTv, "field 'useerNameTv'", TextView.class);
    target.hospitalNmaeTv = Utils.findRequiredViewAsType(source, R.id.hospitalNmaeTv, "field 'hospitalNmaeTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.hospitalSetName = Utils.findRequiredViewAsType(source, R.id.hospitalSetName, "field 'hospitalSetName'", TextView.class);
    target.integraTv = Utils.findRequiredViewAsType(source, R.id.integraTv, "field 'integraTv'", TextView.class);
    target.serviceCountTv = Utils.findRequiredViewAsType(source, R.id.serviceCountTv, "field 'serviceCountTv'", TextView.class);
    target.chuliCountTv = Utils.findRequiredViewAsType(source, R.id.chuliCountTv, "field 'chuliCountTv'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.new_msg_number = Utils.findRequiredViewAsType(source, R.id.new_msg_number, "field 'new_msg_number'", TextView.class);
    target.new_msg_number1 = Utils.findRequiredViewAsType(source, R.id.new_msg_number1, "field 'new_msg_number1'", TextView.class);
    target.new_msg_number2 = Utils.findRequiredViewAsType(source, R.id.new_msg_number2, "field 'new_msg_number2'", TextView.class);
    // The author view has no field of its own; a click on it runs author_tv first and then
    // OnViewClicked with the clicked view, in that order.
    view = Utils.findRequiredView(source, R.id.author_tv, "method 'author_tv' and method 'OnViewClicked'");
    authorTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.author_tv();
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanImage, "method 'scanImage'");
    scanImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanImage();
      }
    });
    // This and the next five views all call OnViewClicked with the clicked View, which is the only
    // thing that tells them apart inside that method.
    view = Utils.findRequiredView(source, R.id.query_all_tv, "method 'OnViewClicked'");
    queryAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_option, "method 'OnViewClicked'");
    firstOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_option, "method 'OnViewClicked'");
    secondOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_option, "method 'OnViewClicked'");
    thirdOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "method 'OnViewClicked'");
    tvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageImage, "method 'OnViewClicked'");
    messageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MediaHomeFragment target = this.target;
    // Target is cleared before the fields, so a second call fails here instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree that is being torn down.
    target.rv_list = null;
    target.app_layout = null;
    target.toolbar = null;
    target.user_head_img = null;
    target.useerNameTv = null;
    target.hospitalNmaeTv = null;
    target.subjectTv = null;
    target.hospitalSetName = null;
    target.integraTv = null;
    target.serviceCountTv = null;
    target.chuliCountTv = null;
    target.smartRefresh = null;
    target.stateLayout = null;
    target.new_msg_number = null;
    target.new_msg_number1 = null;
    target.new_msg_number2 = null;

    // Listeners are removed before their views are dropped; after this, a click on a view that is
    // still on screen does nothing.
    userHeadImgView.setOnClickListener(null);
    userHeadImgView = null;
    authorTvView.setOnClickListener(null);
    authorTvView = null;
    scanImageView.setOnClickListener(null);
    scanImageView = null;
    queryAllTvView.setOnClickListener(null);
    queryAllTvView = null;
    firstOptionView.setOnClickListener(null);
    firstOptionView = null;
    secondOptionView.setOnClickListener(null);
    secondOptionView = null;
    thirdOptionView.setOnClickListener(null);
    thirdOptionView = null;
    tvFourView.setOnClickListener(null);
    tvFourView = null;
    messageImageView.setOnClickListener(null);
    messageImageView = null;
  }
}
