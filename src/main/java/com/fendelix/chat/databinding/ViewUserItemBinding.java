/*
 * Gives typed access to the view_user_item layout, by inflating it or by wrapping a root view that
 * is already inflated. Each factory reaches ViewDataBinding.inflateInternal or the static
 * ViewDataBinding.bind with R.layout.view_user_item. The overloads without a component argument
 * first fetch DataBindingUtil's default component and then delegate to the deprecated overloads
 * that accept one.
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
 * Typed handle on the id views of view_user_item. Each field is final and set once by the
 * constructor.
 */
public abstract class ViewUserItemBinding extends ViewDataBinding {
  /**
   * The layout exposes no id views, so the constructor only forwards the component, the root and
   * the observed-field count.
   */
  protected ViewUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of view_user_item. The default binding component is used.
   */
  public static ViewUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewUserItemBinding)bind(component, view, R.layout.view_user_item);
  }

  @Deprecated
  @NonNull
  public static ViewUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewUserItemBinding>inflateInternal(inflater, R.layout.view_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must place in
    // a hierarchy.
    return ViewDataBinding.<ViewUserItemBinding>inflateInternal(inflater, R.layout.view_user_item, null, false, component);
  }
}
