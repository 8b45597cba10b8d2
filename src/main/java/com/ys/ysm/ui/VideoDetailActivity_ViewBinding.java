/*
 * Connects VideoDetailActivity's view fields and click handlers to its layout. The constructor
 * looks up each view by id inside a source view and stores it in the activity's field. It gives
 * seven views debounced listeners that call the matching activity method, and keeps those views in
 * fields of its own so unbind can remove the listeners. unbind nulls every view field on the
 * activity, detaches each listener, and may run only once per instance.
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
import com.ys.videolibrary.videoview.MyJzvdStdNewVideo;
import com.ys.ysm.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VideoDetailActivity target;

  /**
   * Each of these fields holds one view that received a click listener, so unbind can clear it.
   */
  private View view7f080718;

  private View view7f08076b;

  private View view7f080133;

  private View view7f080760;

  private View view7f080527;

  private View view7f080521;

  private View view7f080525;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Without an explicit root, lookups run in the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of another type makes binding fail instead of
    // leaving the field null.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", MyJzvdStdNewVideo.class);
    target.rv_comment_list = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rv_comment_list'", RecyclerView.class);
    target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'app_layout'", AppBarLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.title_text_tv = Utils.findRequiredViewAsType(source, R.id.title_text_tv, "field 'title_text_tv'", TextView.class);
    target.play_count_tv = Utils.findRequiredViewAsType(source, R.id.play_count_tv, "field 'play_count_tv'", TextView.class);
    target.release_time_tv = Utils.findRequiredViewAsType(source, R.id.release_time_tv, "field 'release_time_tv'", TextView.class);
    // The avatar is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_head_img, "field 'user_head_img' and method 'user_head_img'");
    target.user_head_img = Utils.castView(view, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
    view7f080718 = view;
    // The debouncing listener ignores a tap that follows too closely on the previous one, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user_head_img();
      }
    });
    target.userTv = Utils.findRequiredViewAsType(source, R.id.userTv, "field 'userTv'", TextView.class);
    target.zan_count_tv = Utils.findRequiredViewAsType(source, R.id.zan_count_tv, "field 'zan_count_tv'", TextView.class);
    target.msg_count_tv = Utils.findRequiredViewAsType(source, R.id.msg_count_tv, "field 'msg_count_tv'", TextView.class);
    target.collect_count_tv = Utils.findRequiredViewAsType(source, R.id.collect_count_tv, "field 'collect_count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zanImg, "field 'zanImg' and method 'zanImage'");
    target.zanImg = Utils.castView(view, R.id.zanImg, "field 'zanImg'", ImageView.class);
    view7f08076b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectImage, "field 'collectImage' and method 'collectImage'");
    target.collectImage = Utils.castView(view, R.id.collectImage, "field 'collectImage'", ImageView.class);
    view7f080133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectImage();
      }
    });
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.check_code_tv = Utils.findRequiredViewAsType(source, R.id.check_code_tv, "field 'check_code_tv'", TextView.class);
    target.bgRela = Utils.findRequiredViewAsType(source, R.id.bgRela, "field 'bgRela'", RelativeLayout.class);
    // These three ids share OnViewClicked and pass the tapped view along, so the activity tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.write_comment_tv, "method 'OnViewClicked'");
    view7f080760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relase_comment_tv, "method 'OnViewClicked'");
    view7f080527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'OnViewClicked'");
    view7f080521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // Share has a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.rela_share, "method 'rela_share'");
    view7f080525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rela_share();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from using views after unbinding.
    target.videoplayer = null;
    target.rv_comment_list = null;
    target.app_layout = null;
    target.tool_bar = null;
    target.title_text_tv = null;
    target.play_count_tv = null;
    target.release_time_tv = null;
    target.user_head_img = null;
    target.userTv = null;
    target.zan_count_tv = null;
    target.msg_count_tv = null;
    target.collect_count_tv = null;
    target.zanImg = null;
    target.collectImage = null;
    target.smartRefresh = null;
    target.stateLayout = null;
    target.tv_title = null;
    target.check_code_tv = null;
    target.bgRela = null;

    // Removing each listener drops the reference its anonymous listener holds to the activity.
    view7f080718.setOnClickListener(null);
    view7f080718 = null;
    view7f08076b.setOnClickListener(null);
    view7f08076b = null;
    view7f080133.setOnClickListener(null);
    view7f080133 = null;
    view7f080760.setOnClickListener(null);
    view7f080760 = null;
    view7f080527.setOnClickListener(null);
    view7f080527 = null;
    view7f080521.setOnClickListener(null);
    view7f080521 = null;
    view7f080525.setOnClickListener(null);
    view7f080525 = null;
  }
}
