/*
 * Holds typed, final references to ten views of the activity_chat_new layout. These include a
 * panel switch layout and its content and panel containers, an edit text, a send text view and a
 * title bar. Callers get an instance from an inflate overload, which inflates the layout, or from
 * bind, which wraps a view that is already inflated. Every overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_chat_new. A
 * concrete subclass fills the fields once through the protected constructor, and they never change
 * afterwards.
 */
package com.ys.ysm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.ys.commontools.tools.titlebar.TitleBar;
import com.ys.ysm.R;
import com.ys.ysm.ui.chat.recycleview.HookActionUpRecyclerView;

public abstract class ActivityChatNewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomAction;

  @NonNull
  public final RelativeContentContainer contentView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView endCheckTv;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final ImageView photoSelectImg;

  @NonNull
  public final HookActionUpRecyclerView recyclerView;

  @NonNull
  public final TextView send;

  @NonNull
  public final TitleBar toolbar;

  /**
   * Receives views the subclass has already found in the inflated tree, one per field, and
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected ActivityChatNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomAction, RelativeContentContainer contentView, EditText editText,
      TextView endCheckTv, PanelContainer panelContainer, PanelSwitchLayout panelSwitchLayout,
      ImageView photoSelectImg, HookActionUpRecyclerView recyclerView, TextView send,
      TitleBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAction = bottomAction;
    this.contentView = contentView;
    this.editText = editText;
    this.endCheckTv = endCheckTv;
    this.panelContainer = panelContainer;
    this.panelSwitchLayout = panelSwitchLayout;
    this.photoSelectImg = photoSelectImg;
    this.recyclerView = recyclerView;
    this.send = send;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component from DataBindingUtil, so callers that have none
    // can still inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only guides layout parameters and the returned root view is
    // not yet a child of it.
    return ViewDataBinding.<ActivityChatNewBinding>inflateInternal(inflater, R.layout.activity_chat_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatNewBinding>inflateInternal(inflater, R.layout.activity_chat_new, null, false, component);
  }

  public static ActivityChatNewBinding bind(@NonNull View view) {
    // The view must be the root of a hierarchy inflated from activity_chat_new, since the lookup
    // is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns this layout's binding type for
    // R.layout.activity_chat_new.
    return (ActivityChatNewBinding)bind(component, view, R.layout.activity_chat_new);
  }
}
