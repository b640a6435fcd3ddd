/*
 * Gives typed access to web_payment_layout: a loading ProgressBar, plus the binding object of a
 * nested toolbar layout. Every inflate overload ends in ViewDataBinding.inflateInternal, and every
 * bind overload ends in the static ViewDataBinding.bind, both with R.layout.web_payment_layout.
 * The overloads without a component argument supply DataBindingUtil's default component and
 * delegate to the deprecated ones, which cast the untyped result to this type.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public abstract class WebPaymentLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * toolBar is a binding object, not a View, so the toolbar's own views are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  protected WebPaymentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading, ToolbarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.toolBar = toolBar;
  }

  @NonNull
  public static WebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WebPaymentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.web_payment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must attach.
    return (WebPaymentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.web_payment_layout, null, false, component);
  }

  public static WebPaymentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebPaymentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebPaymentLayoutBinding) bind(component, view, R.layout.web_payment_layout);
  }
}
