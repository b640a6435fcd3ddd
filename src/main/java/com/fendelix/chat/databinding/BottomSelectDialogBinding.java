/*
 * Exposes the container of bottom_select_dialog as a typed ViewGroup and provides static factories
 * that inflate the layout or wrap a root view that already exists. Every public overload ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.bottom_select_dialog. The short forms add
 * the default component from DataBindingUtil. A concrete subclass locates the container while it
 * is being constructed and passes it to the protected constructor.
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
 * Typed handle on the id views of bottom_select_dialog. Each field is final and set once by the
 * constructor.
 */
public abstract class BottomSelectDialogBinding extends ViewDataBinding {
  /**
   * Typed as ViewGroup, so child views can be added or removed without a cast.
   */
  @NonNull
  public final ViewGroup container;

  /**
   * The local field count passes to the base class as given, and the one view is stored in the
   * final field.
   */
  protected BottomSelectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewGroup container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * The view must be the root of bottom_select_dialog. The default binding component is used.
   */
  public static BottomSelectDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSelectDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding the library returns is cast to this layout's type before it is handed back.
    return (BottomSelectDialogBinding)bind(component, view, R.layout.bottom_select_dialog);
  }

  @Deprecated
  @NonNull
  public static BottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only shapes the layout params and the view
    // comes back detached.
    return ViewDataBinding.<BottomSelectDialogBinding>inflateInternal(inflater, R.layout.bottom_select_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so LayoutInflater drops the XML root's layout params until the view is
    // attached.
    return ViewDataBinding.<BottomSelectDialogBinding>inflateInternal(inflater, R.layout.bottom_select_dialog, null, false, component);
  }
}
