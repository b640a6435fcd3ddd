/*
 * Exposes the three id views of app_toast as typed fields and provides static factories that
 * either inflate the layout or wrap a root view that already exists. Every public overload ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.app_toast. The shorter overloads add the
 * default component from DataBindingUtil. A concrete subclass finds the views in the tree and
 * passes them to the protected constructor.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of app_toast. Each field is final and set once by the
 * constructor.
 */
public abstract class AppToastBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final View rootLayout;

  /**
   * rootLayout is typed only as View, so widget-specific methods on it need a cast by the caller.
   */
  @NonNull
  public final TextView tvMessage;

  /**
   * The count of observable local fields goes to the base class unchanged. The three views come in
   * name order, not in the order the subclass reads them from its bindings array.
   */
  protected AppToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMessage,
      View rootLayout,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMessage = ivMessage;
    this.rootLayout = rootLayout;
    this.tvMessage = tvMessage;
  }

  /**
   * The view must be the root of app_toast. The default binding component is used.
   */
  public static AppToastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppToastBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library result is cast down to this type, so the caller gets typed fields without a
    // check of its own.
    return (AppToastBinding)bind(component, view, R.layout.app_toast);
  }

  @Deprecated
  @NonNull
  public static AppToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, the parent only supplies layout params and the
    // inflated view stays detached. When attachToRoot is true, the view is added to it.
    return ViewDataBinding.<AppToastBinding>inflateInternal(inflater, R.layout.app_toast, root, attachToRoot, component);
  }

  @NonNull
  public static AppToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root comes back detached, and LayoutInflater ignores the layout
    // params on its XML root until the caller adds it somewhere.
    return ViewDataBinding.<AppToastBinding>inflateInternal(inflater, R.layout.app_toast, null, false, component);
  }
}
