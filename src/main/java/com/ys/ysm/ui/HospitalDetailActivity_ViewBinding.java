/*
 * Connects HospitalDetailActivity's view fields and click handlers to its inflated layout, and
 * undoes that in unbind. The constructor looks up each view by resource id in the source tree,
 * assigns it to the activity's field, and attaches debouncing click listeners that forward to the
 * activity's handler methods. The five views that get listeners are also kept in this object's own
 * fields. unbind must come after construction and at most once: it nulls the activity's fields and
 * detaches those listeners.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ys.expandtext.FoldTextView;
import com.ys.ysm.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HospitalDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HospitalDetailActivity target;

  /**
   * Each view7f... field keeps a view that got a click listener here, so unbind can remove that
   * listener. Views bound only into activity fields are not kept here.
   */
  private View view7f080147;

  private View view7f080145;

  private View view7f0805c9;

  private View view7f080521;

  private View view7f08014b;

  /**
   * Searches from the window's decor view, so every required id below must exist in the activity's
   * current content; call this only after the activity's layout has been set.
   */
  public HospitalDetailActivity_ViewBinding(HospitalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HospitalDetailActivity_ViewBinding(final HospitalDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is absent or the view is not of the given class, so one missing view stops the
    // whole binding.
    target.data_list_rv = Utils.findRequiredViewAsType(source, R.id.data_list_rv, "field 'data_list_rv'", RecyclerView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.rv_question_list = Utils.findRequiredViewAsType(source, R.id.rv_question_list, "field 'rv_question_list'", RecyclerView.class);
    target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'app_layout'", AppBarLayout.class);
    target.toorbar = Utils.findRequiredViewAsType(source, R.id.toorbar, "field 'toorbar'", Toolbar.class);
    target.user_head_img = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.level_type_tv = Utils.findRequiredViewAsType(source, R.id.level_type_tv, "field 'level_type_tv'", TextView.class);
    target.kind_tye_tv = Utils.findRequiredViewAsType(source, R.id.kind_tye_tv, "field 'kind_tye_tv'", TextView.class);
    target.subjct_name_tv = Utils.findRequiredViewAsType(source, R.id.subjct_name_tv, "field 'subjct_name_tv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.shanchangTv = Utils.findRequiredViewAsType(source, R.id.shanchangTv, "field 'shanchangTv'", FoldTextView.class);
    // This view is both a field and a click source, so it is found once untyped and then cast; the
    // same View object goes to the field, to view7f080147 and to the listener.
    view = Utils.findRequiredView(source, R.id.consult_commit_tv, "field 'consult_commit_tv' and method 'startPayOrder'");
    target.consult_commit_tv = Utils.castView(view, R.id.consult_commit_tv, "field 'consult_commit_tv'", TextView.class);
    view7f080147 = view;
    // The anonymous listener captures target, so it holds the activity until unbind detaches it.
    // The debouncing base class ignores a repeat click that arrives before the previous one has
    // been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPayOrder();
      }
    });
    target.doctorTv = Utils.findRequiredViewAsType(source, R.id.doctorTv, "field 'doctorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conllect_tv, "field 'conllect_tv' and method 'collect'");
    target.conllect_tv = Utils.castView(view, R.id.conllect_tv, "field 'conllect_tv'", TextView.class);
    view7f080145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
    target.hotRela = Utils.findRequiredViewAsType(source, R.id.hotRela, "field 'hotRela'", RelativeLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recommendResonRela = Utils.findRequiredViewAsType(source, R.id.recommendResonRela, "field 'recommendResonRela'", RelativeLayout.class);
    target.iamgeviewRound = Utils.findRequiredViewAsType(source, R.id.iamgeviewRound, "field 'iamgeviewRound'", ImageView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", DataStateLayout.class);
    // share_img gets only a listener and no activity field, so after binding it is reachable only
    // through view7f0805c9.
    view = Utils.findRequiredView(source, R.id.share_img, "method 'shareImg'");
    view7f0805c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareImg();
      }
    });
    // rela_back and the view on the next raw id both forward to OnViewClicked and pass the clicked
    // view, so the handler must tell them apart by v rather than by which listener fired.
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'OnViewClicked'");
    view7f080521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    // The description names only the method because no activity field receives this view.
    view = Utils.findRequiredView(source, 2131231051, "method 'OnViewClicked'");
    view7f08014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HospitalDetailActivity target = this.target;
    // A second unbind fails here before anything is touched. target is cleared on the next line so
    // that any later call also trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected with the layout even if the
    // activity object outlives it; activity code that reads them after unbind sees null.
    target.data_list_rv = null;
    target.rv_list = null;
    target.id_flowlayout = null;
    target.rv_question_list = null;
    target.app_layout = null;
    target.toorbar = null;
    target.user_head_img = null;
    target.user_name = null;
    target.level_type_tv = null;
    target.kind_tye_tv = null;
    target.subjct_name_tv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.shanchangTv = null;
    target.consult_commit_tv = null;
    target.doctorTv = null;
    target.conllect_tv = null;
    target.hotRela = null;
    target.smartRefresh = null;
    target.recommendResonRela = null;
    target.iamgeviewRound = null;
    target.stateLayout = null;

    // Detaching each listener releases the activity reference it captured, and then the view
    // reference itself is dropped.
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
    view7f080145.setOnClickListener(null);
    view7f080145 = null;
    view7f0805c9.setOnClickListener(null);
    view7f0805c9 = null;
    view7f080521.setOnClickListener(null);
    view7f080521 = null;
    view7f08014b.setOnClickListener(null);
    view7f08014b = null;
  }
}
