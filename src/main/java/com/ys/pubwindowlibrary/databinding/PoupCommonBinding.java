/*
 * Gives callers a typed binding for the poup_common layout, exposing its two RecyclerViews as
 * final fields. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.poup_common, and the shorter ones fill in DataBindingUtil's default component. bind
 * wraps a view that is already inflated. PoupCommonBindingImpl supplies the concrete views through
 * the protected constructor.
 */
package com.ys.pubwindowlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.pubwindowlibrary.R;

/**
 * Typed holder for the views of R.layout.poup_common: a left and a right choice list side by side.
 */
public abstract class PoupCommonBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView leftRvList;

  @NonNull
  public final RecyclerView rightRvList;

  /**
   * The subclass passes in both lists, already resolved from the view tree; _localFieldCount is
   * the number of observed fields handed on to ViewDataBinding.
   */
  protected PoupCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView leftRvList, RecyclerView rightRvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftRvList = leftRvList;
    this.rightRvList = rightRvList;
  }

  @NonNull
  public static PoupCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used for the root's layout params and is attached to only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoupCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PoupCommonBinding>inflateInternal(inflater, R.layout.poup_common, root, attachToRoot, component);
  }

  @NonNull
  public static PoupCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoupCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated without parent layout params and left unattached.
    return ViewDataBinding.<PoupCommonBinding>inflateInternal(inflater, R.layout.poup_common, null, false, component);
  }

  public static PoupCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PoupCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a poup_common tree (root tag "layout/poup_common_0").
    return (PoupCommonBinding)bind(component, view, R.layout.poup_common);
  }
}
