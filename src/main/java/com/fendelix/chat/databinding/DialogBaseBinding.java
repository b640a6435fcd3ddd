/*
 * Gives typed access to the two id views of dialog_base, a FrameLayout container and a plain
 * shadow View, and offers static ways to obtain one. bind wraps a view tree that already exists,
 * while inflate builds the tree first. Each overload without a component argument fetches
 * DataBindingUtil's default component and delegates to the deprecated overload that takes one.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of dialog_base. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View shadow;

  /**
   * The concrete subclass calls this after locating the views. The count passed here is the number
   * of observed fields, and the subclass shown passes 0.
   */
  protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      View shadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.shadow = shadow;
  }

  /**
   * The view must be the root of dialog_base. The default binding component is used.
   */
  public static DialogBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for the view using the dialog_base layout id, then narrows
    // it to this type.
    return (DialogBaseBinding)bind(component, view, R.layout.dialog_base);
  }

  @Deprecated
  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // parameters for the tree's top view.
    return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so no layout parameters are built for the top
    // view. They come from whichever parent it is later added to.
    return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, null, false, component);
  }
}
