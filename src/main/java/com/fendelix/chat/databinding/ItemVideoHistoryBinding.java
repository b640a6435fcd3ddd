/*
 * Provides bind and inflate entry points for the item_video_history layout. The binding declares
 * no view fields, so the root is the only view it exposes. The short overloads insert
 * DataBindingUtil's default component and forward to the component-taking ones, which call the
 * library with this layout's id.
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
 * Typed handle on the id views of item_video_history. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemVideoHistoryBinding extends ViewDataBinding {
  /**
   * Arguments go unchanged to ViewDataBinding; the count tells it how many local fields to
   * allocate observers for.
   */
  protected ItemVideoHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of item_video_history. The default binding component is used.
   */
  public static ItemVideoHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves to ViewDataBinding's static three-argument bind; the cast converts its general
    // result to this type.
    return (ItemVideoHistoryBinding)bind(component, view, R.layout.item_video_history);
  }

  @Deprecated
  @NonNull
  public static ItemVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVideoHistoryBinding>inflateInternal(inflater, R.layout.item_video_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflation: the inflated view is not attached anywhere and carries no
    // parent-derived layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVideoHistoryBinding>inflateInternal(inflater, R.layout.item_video_history, null, false, component);
  }
}
