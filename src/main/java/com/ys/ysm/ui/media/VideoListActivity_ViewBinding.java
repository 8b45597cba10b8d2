/*
 * Binds VideoListActivity's view fields to views found by id under the given root, which defaults
 * to the window's decor view. It also routes clicks on the delete icon to delete() through a
 * debouncing listener. unbind clears every bound field and that click listener, and it works only
 * once, because a second call throws IllegalStateException.
 */
package com.ys.ysm.ui.media;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.ysm.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator_cate, "field 'magicIndicator'", MagicIndicator.class);
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", LinearLayout.class);
    // The delete icon is fetched as a plain view first, so the same reference can be kept in view2
    // for removing its listener on unbind.
    View view = Utils.findRequiredView(source, R.id.img_delete_phone, "field 'img_delete_phone' and method 'delete'");
    target.img_delete_phone = Utils.castView(view, R.id.img_delete_phone, "field 'img_delete_phone'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.input_type_et = Utils.findRequiredViewAsType(source, R.id.input_type_et, "field 'input_type_et'", EditText.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a repeated unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.vp_pager = null;
    target.smartRefresh = null;
    target.videoview = null;
    target.img_delete_phone = null;
    target.input_type_et = null;
    target.stateLayout = null;

    view2.setOnClickListener(null);
    view2 = null;
  }

  private View view2;
}
