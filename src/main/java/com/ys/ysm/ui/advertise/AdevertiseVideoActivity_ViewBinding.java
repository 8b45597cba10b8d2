/*
 * Butter Knife binding that finds the countdown label and video view in the activity's view tree
 * and assigns them to its fields. It routes clicks on the ewla view to openAdLink through a
 * debouncing listener, and unbind clears all of these again.
 */
package com.ys.ysm.ui.advertise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.videolibrary.videoview.SmallVideoJzvd;
import com.ys.ysm.R;

/**
 * Provides unbinding from the injected views.
 */
public class AdevertiseVideoActivity_ViewBinding implements Unbinder {
  private AdevertiseVideoActivity target;

  private View adLinkView;

  public AdevertiseVideoActivity_ViewBinding(AdevertiseVideoActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AdevertiseVideoActivity_ViewBinding(final AdevertiseVideoActivity target, View source) {
    this.target = target;

    target.tv_count_timer = Utils.findRequiredViewAsType(source, R.id.tv_count_timer, "field 'tv_count_timer'", TextView.class);
    target.myjzVideo = Utils.findRequiredViewAsType(source, R.id.myjzVideo, "field 'myjzVideo'", SmallVideoJzvd.class);
    adLinkView = Utils.findRequiredView(source, R.id.ewla, "method 'openAdLink'");
    adLinkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAdLink();
      }
    });
  }

  @Override
  public void unbind() {
    AdevertiseVideoActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count_timer = null;
    target.myjzVideo = null;

    // Removing the listener drops the view's reference back to the activity.
    adLinkView.setOnClickListener(null);
    adLinkView = null;
  }
}
