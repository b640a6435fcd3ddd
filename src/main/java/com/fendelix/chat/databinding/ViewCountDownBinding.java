/*
 * Gives typed access to view_count_down's root LinearLayout and its countdown TextView, and
 * provides the static factories that bind or inflate that layout. Unlike the other bindings here,
 * the root is a public field, so callers can use it as a LinearLayout without casting getRoot().
 * Convenience overloads supply DataBindingUtil's default component and forward to the deprecated
 * overloads that carry the layout id.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of view_count_down. Each field is final and set once by the
 * constructor.
 */
public abstract class ViewCountDownBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout root;

  @NonNull
  public final TextView tvCountDown;

  /**
   * root receives slot 0 of the Impl's bindings array, the layout's root LinearLayout, and
   * tvCountDown receives slot 1.
   */
  protected ViewCountDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout root, TextView tvCountDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.tvCountDown = tvCountDown;
  }

  /**
   * The view must be the root of view_count_down. The default binding component is used.
   */
  public static ViewCountDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component is defaulted, and the parent and attach flag are passed through as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCountDownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds because the binding is requested for view_count_down.
    return (ViewCountDownBinding)bind(component, view, R.layout.view_count_down);
  }

  @Deprecated
  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout params and the new view is
    // not added to it.
    return ViewDataBinding.<ViewCountDownBinding>inflateInternal(inflater, R.layout.view_count_down, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a detached view.
    return ViewDataBinding.<ViewCountDownBinding>inflateInternal(inflater, R.layout.view_count_down, null, false, component);
  }
}
