/*
 * Holds final, typed references to ten views of the item_chat_message_new_layout layout. The field
 * names and most types match the activity_chat_new binding, but here recyclerView is a plain
 * ListView. Instances come from the inflate overloads, which inflate the layout, or from bind,
 * which wraps an existing view. Every path reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_chat_message_new_layout. A subclass sets each field once
 * through the protected constructor, and the fields stay fixed afterwards.
 */
package com.ys.ysm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public abstract class ItemChatMessageNewLayoutBinding extends ViewDataBinding {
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

  /**
   * A plain ListView, whereas the activity_chat_new binding types the field with the same name as
   * HookActionUpRecyclerView, so code shared between the two must not assume one type.
   */
  @NonNull
  public final ListView recyclerView;

  @NonNull
  public final TextView send;

  @NonNull
  public final TitleBar toolbar;

  /**
   * Parameters are ordered by field name; with two TextViews among them, endCheckTv and send, the
   * caller must pass each from its own slot, because a swap would still compile.
   */
  protected ItemChatMessageNewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomAction, RelativeContentContainer contentView,
      EditText editText, TextView endCheckTv, PanelContainer panelContainer,
      PanelSwitchLayout panelSwitchLayout, ImageView photoSelectImg, ListView recyclerView,
      TextView send, TitleBar toolbar) {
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
  public static ItemChatMessageNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the hierarchy comes back unattached, and root only guides layout
    // parameters.
    return ViewDataBinding.<ItemChatMessageNewLayoutBinding>inflateInternal(inflater, R.layout.item_chat_message_new_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean the returned hierarchy has no parent yet.
    return ViewDataBinding.<ItemChatMessageNewLayoutBinding>inflateInternal(inflater, R.layout.item_chat_message_new_layout, null, false, component);
  }

  public static ItemChatMessageNewLayoutBinding bind(@NonNull View view) {
    // The view must be the root inflated from item_chat_message_new_layout, since the lookup is
    // keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageNewLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind returning this layout's binding type for
    // R.layout.item_chat_message_new_layout.
    return (ItemChatMessageNewLayoutBinding)bind(component, view, R.layout.item_chat_message_new_layout);
  }
}
