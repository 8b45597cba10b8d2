/*
 * Holds final, typed references to nine views of the activity_session_chat layout: a title bar, a
 * DropDownListView held in recyclerView, and several relative layouts and text views. It has no
 * input, panel switch or send views. Instances come from the inflate overloads or from bind on an
 * existing view. Each one reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_session_chat.
 */
package com.ys.ysm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ys.commontools.tools.titlebar.TitleBar;
import com.ys.ysm.R;
import com.ys.ysm.ui.chat.listview.DropDownListView;

public abstract class ActivitySessionChatBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomAction;

  /**
   * The subclass fills this from slot 0, the root of the inflated tree, so it is the same view
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout chatview;

  @NonNull
  public final RelativeLayout consultRela;

  @NonNull
  public final TextView endCheckTv;

  @NonNull
  public final TextView receiveTv;

  /**
   * Typed as DropDownListView, so callers must use that class's API whatever the field name
   * suggests.
   */
  @NonNull
  public final DropDownListView recyclerView;

  @NonNull
  public final TextView returnTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TitleBar toolbar;

  /**
   * Parameters are ordered by field name; with three RelativeLayouts and four TextViews of the
   * same type, each argument must come from its own slot.
   */
  protected ActivitySessionChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomAction, RelativeLayout chatview, RelativeLayout consultRela,
      TextView endCheckTv, TextView receiveTv, DropDownListView recyclerView, TextView returnTv,
      TextView timeTv, TitleBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAction = bottomAction;
    this.chatview = chatview;
    this.consultRela = consultRela;
    this.endCheckTv = endCheckTv;
    this.receiveTv = receiveTv;
    this.recyclerView = recyclerView;
    this.returnTv = returnTv;
    this.timeTv = timeTv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySessionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component on the caller's behalf.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySessionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the hierarchy is returned unattached, and root only shapes layout
    // parameters.
    return ViewDataBinding.<ActivitySessionChatBinding>inflateInternal(inflater, R.layout.activity_session_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySessionChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySessionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the returned hierarchy without a parent.
    return ViewDataBinding.<ActivitySessionChatBinding>inflateInternal(inflater, R.layout.activity_session_chat, null, false, component);
  }

  public static ActivitySessionChatBinding bind(@NonNull View view) {
    // The view must be the root inflated from activity_session_chat, as the lookup is keyed by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySessionChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind returning this layout's binding type.
    return (ActivitySessionChatBinding)bind(component, view, R.layout.activity_session_chat);
  }
}
