/*
 * Exposes the title bar, back control, container and the coin and reward views of
 * pment_invoke_layout, with static bind and inflate entry points. Entry points without a component
 * use DataBindingUtil's default and forward to deprecated overloads. Those overloads pass
 * R.layout.pment_invoke_layout to ViewDataBinding. A subclass supplies all eight views through the
 * protected constructor, which stores them in parameter order.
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
 * Typed handle on the id views of pment_invoke_layout. Each field is final and set once by the
 * constructor.
 */
public abstract class PmentInvokeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View back;

  /**
   * A FrameLayout rather than a plain View, so callers can add child views into it.
   */
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final TextView coinNumber;

  @NonNull
  public final TextView coinPrice;

  @NonNull
  public final View coinVip;

  @NonNull
  public final TextView rewardCoin;

  @NonNull
  public final TextView rewardVip;

  @NonNull
  public final View titleBar;

  /**
   * A subclass must pass views in exactly this order; swapping two TextViews, such as coinNumber
   * and coinPrice, compiles and runs but fills the wrong fields.
   */
  protected PmentInvokeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View back,
      android.widget.FrameLayout container,
      TextView coinNumber,
      TextView coinPrice,
      View coinVip,
      TextView rewardCoin,
      TextView rewardVip,
      View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.container = container;
    this.coinNumber = coinNumber;
    this.coinPrice = coinPrice;
    this.coinVip = coinVip;
    this.rewardCoin = rewardCoin;
    this.rewardVip = rewardVip;
    this.titleBar = titleBar;
  }

  /**
   * The view must be the root of pment_invoke_layout. The default binding component is used.
   */
  public static PmentInvokeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PmentInvokeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PmentInvokeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for the view under this layout id and narrows it to this type.
    return (PmentInvokeLayoutBinding)bind(component, view, R.layout.pment_invoke_layout);
  }

  @Deprecated
  @NonNull
  public static PmentInvokeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PmentInvokeLayoutBinding>inflateInternal(inflater, R.layout.pment_invoke_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PmentInvokeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PmentInvokeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is returned unattached.
    return ViewDataBinding.<PmentInvokeLayoutBinding>inflateInternal(inflater, R.layout.pment_invoke_layout, null, false, component);
  }
}
