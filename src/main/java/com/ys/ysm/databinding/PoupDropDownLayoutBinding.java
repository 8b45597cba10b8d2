/*
 * Declares the typed handle for poup_drop_down_layout and the static ways to get one. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout's id, and every bind
 * overload ends in ViewDataBinding.bind against an existing view; each short form fills in
 * DataBindingUtil's default component. The concrete subclass hands its mapped RecyclerView to the
 * protected constructor, which keeps it in the public final rvCityList.
 */
package com.ys.ysm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;

/**
 * Typed holder for the views of R.layout.poup_drop_down_layout: the RecyclerView the hospital choices are lists in.
 */
public abstract class PoupDropDownLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCityList;

  /**
   * _localFieldCount is the number of observed fields and goes unchanged to ViewDataBinding.
   */
  protected PoupDropDownLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCityList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCityList = rvCityList;
  }

  @NonNull
  public static PoupDropDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoupDropDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PoupDropDownLayoutBinding>inflateInternal(inflater, R.layout.poup_drop_down_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PoupDropDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PoupDropDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root stays detached and its layout params are not
    // resolved against a parent.
    return ViewDataBinding.<PoupDropDownLayoutBinding>inflateInternal(inflater, R.layout.poup_drop_down_layout, null, false, component);
  }

  public static PoupDropDownLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PoupDropDownLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a poup_drop_down_layout tree (root tag "layout/poup_drop_down_layout_0").
    return (PoupDropDownLayoutBinding)bind(component, view, R.layout.poup_drop_down_layout);
  }
}
