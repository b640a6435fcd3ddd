/*
 * Lets callers obtain a binding for layout_auto_hide. The binding declares no view fields, so only
 * the root held by ViewDataBinding is reachable. Inflation uses inflateInternal and wrapping uses
 * ViewDataBinding.bind, both keyed by the layout id, and the shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of layout_auto_hide. Each field is final and set once by the
 * constructor.
 */
public abstract class LayoutAutoHideBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; this class adds no fields.
   */
  protected LayoutAutoHideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of layout_auto_hide. The default binding component is used.
   */
  public static LayoutAutoHideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAutoHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAutoHideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The call with the component first resolves to ViewDataBinding's static bind, and the cast
    // gives back this type.
    return (LayoutAutoHideBinding)bind(component, view, R.layout.layout_auto_hide);
  }

  @Deprecated
  @NonNull
  public static LayoutAutoHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAutoHideBinding>inflateInternal(inflater, R.layout.layout_auto_hide, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAutoHideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is unattached and the root's layout_ attributes do
    // not produce layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAutoHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAutoHideBinding>inflateInternal(inflater, R.layout.layout_auto_hide, null, false, component);
  }
}
