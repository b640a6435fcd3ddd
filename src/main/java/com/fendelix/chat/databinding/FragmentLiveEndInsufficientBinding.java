/*
 * Gives typed ways to inflate or attach a binding for the fragment_live_end_insufficient layout.
 * The binding has no view fields, so callers reach its views only through getRoot(). Every
 * overload ends in ViewDataBinding with this one layout id, and the non-deprecated ones supply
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
 * Abstract, so FragmentLiveEndInsufficientBindingImpl supplies the dirty-flag bookkeeping and
 * binding execution.
 */
public abstract class FragmentLiveEndInsufficientBinding extends ViewDataBinding {

  protected FragmentLiveEndInsufficientBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLiveEndInsufficientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent registered, or null if
    // nothing was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveEndInsufficientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLiveEndInsufficientBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_end_insufficient, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveEndInsufficientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveEndInsufficientBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the root until the view
    // is added to a container.
    return (FragmentLiveEndInsufficientBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_end_insufficient, null, false, component);
  }

  public static FragmentLiveEndInsufficientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveEndInsufficientBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one, so the view must come
    // from this same layout for the cast to hold.
    return (FragmentLiveEndInsufficientBinding) bind(component, view, R.layout.fragment_live_end_insufficient);
  }
}
