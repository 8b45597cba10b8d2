/*
 * Binds ShareFriendActivity's views with ButterKnife. The constructor looks up three required
 * views, assigns them to the activity's fields, and attaches debounced click listeners that call
 * ll_back and invite_friend_tv. It keeps the two clicked views so unbind can later remove their
 * listeners. unbind clears every field and the target, so it can run only once.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class ShareFriendActivity_ViewBinding implements Unbinder {
  private ShareFriendActivity target;

  private View inviteFriendView;

  private View backView;

  public ShareFriendActivity_ViewBinding(ShareFriendActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareFriendActivity_ViewBinding(final ShareFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type.
    target.qrcodeImageview = Utils.findRequiredViewAsType(source, R.id.qrcodeImageview, "field 'qrcodeImageview'", ImageView.class);
    target.RelaRoot = Utils.findRequiredViewAsType(source, R.id.RelaRoot, "field 'RelaRoot'", FrameLayout.class);
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.inviteCodeTv, "field 'inviteCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    backView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_tv, "method 'invite_friend_tv'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invite_friend_tv();
      }
    });
  }

  @Override
  public void unbind() {
    ShareFriendActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeImageview = null;
    target.RelaRoot = null;
    target.inviteCodeTv = null;

    backView.setOnClickListener(null);
    backView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
  }
}
