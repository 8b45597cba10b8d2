/*
 * Holds final, typed references to twenty-four views of the activity_common_chat layout. These
 * include a DropDownListView held in the field recyclerView, a panel switch layout with content
 * and panel containers, an edit text and several image and text controls. Instances come from the
 * inflate overloads, which inflate the layout, or from bind, which wraps an existing view. All of
 * them reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_common_chat. A concrete subclass sets every field once through the protected
 * constructor.
 */
package com.ys.ysm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.ys.ysm.R;
import com.ys.ysm.ui.chat.listview.DropDownListView;

public abstract class ActivityCommonChatBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomAction;

  @NonNull
  public final RelativeLayout bottomAction2;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnRight;

  /**
   * Here chatview is a RelativeLayout inside the hierarchy, not the root; the root is a separate
   * LinearLayout kept by the subclass.
   */
  @NonNull
  public final RelativeLayout chatview;

  @NonNull
  public final LinearLayout consultRela;

  @NonNull
  public final TextView consultTimeTv;

  @NonNull
  public final RelativeContentContainer contentView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llFish;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final ImageView photoSelectImg;

  @NonNull
  public final RelativeLayout picRela;

  @NonNull
  public final TextView receiveTv;

  /**
   * Typed as DropDownListView, so callers must use that class's API whatever the field name
   * suggests.
   */
  @NonNull
  public final DropDownListView recyclerView;

  @NonNull
  public final RelativeLayout relaTitle;

  @NonNull
  public final TextView returnTv;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvRight;

  /**
   * Parameters are ordered by field name, and many share a type: six LinearLayouts, six TextViews,
   * four RelativeLayouts and three ImageViews. Swapping two views of the same type would still
   * compile, but it would bind the wrong view, so each argument must come from its own slot.
   */
  protected ActivityCommonChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomAction, RelativeLayout bottomAction2, ImageView btnBack, ImageView btnRight,
      RelativeLayout chatview, LinearLayout consultRela, TextView consultTimeTv,
      RelativeContentContainer contentView, EditText editText, LinearLayout llBack,
      LinearLayout llFish, LinearLayout llMore, LinearLayout llSend, PanelContainer panelContainer,
      PanelSwitchLayout panelSwitchLayout, ImageView photoSelectImg, RelativeLayout picRela,
      TextView receiveTv, DropDownListView recyclerView, RelativeLayout relaTitle,
      TextView returnTv, TextView send, TextView titleText, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAction = bottomAction;
    this.bottomAction2 = bottomAction2;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.chatview = chatview;
    this.consultRela = consultRela;
    this.consultTimeTv = consultTimeTv;
    this.contentView = contentView;
    this.editText = editText;
    this.llBack = llBack;
    this.llFish = llFish;
    this.llMore = llMore;
    this.llSend = llSend;
    this.panelContainer = panelContainer;
    this.panelSwitchLayout = panelSwitchLayout;
    this.photoSelectImg = photoSelectImg;
    this.picRela = picRela;
    this.receiveTv = receiveTv;
    this.recyclerView = recyclerView;
    this.relaTitle = relaTitle;
    this.returnTv = returnTv;
    this.send = send;
    this.titleText = titleText;
    this.tvRight = tvRight;
  }

  @NonNull
  public static ActivityCommonChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers need no DataBindingComponent of
    // their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommonChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root at once; with false root only
    // shapes layout parameters.
    return ViewDataBinding.<ActivityCommonChatBinding>inflateInternal(inflater, R.layout.activity_common_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommonChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the returned hierarchy has no parent yet.
    return ViewDataBinding.<ActivityCommonChatBinding>inflateInternal(inflater, R.layout.activity_common_chat, null, false, component);
  }

  public static ActivityCommonChatBinding bind(@NonNull View view) {
    // The view must be the root of a hierarchy inflated from activity_common_chat, since the
    // lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning this layout's binding type for
    // R.layout.activity_common_chat.
    return (ActivityCommonChatBinding)bind(component, view, R.layout.activity_common_chat);
  }
}
