/*
 * Supplies the factory methods that produce a binding for dialog_live_recharge, either by
 * inflating the layout or by wrapping a view that is already inflated. The short overloads look up
 * DataBindingUtil's default component and forward to the component-taking ones. Those pass
 * R.layout.dialog_live_recharge to ViewDataBinding's static bind or inflateInternal. The layout
 * exposes no id views, so the class holds no fields.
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
 * Typed handle on the id views of dialog_live_recharge. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogLiveRechargeBinding extends ViewDataBinding {
  /**
   * Called from a subclass constructor; the Impl class passes 0 local fields because nothing
   * observable is bound.
   */
  protected DialogLiveRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of dialog_live_recharge. The default binding component is used.
   */
  public static DialogLiveRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLiveRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When the parent is non-null it lends its layout params to the inflated root, and
    // attachToRoot decides whether that root is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveRechargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogLiveRechargeBinding)bind(component, view, R.layout.dialog_live_recharge);
  }

  @Deprecated
  @NonNull
  public static DialogLiveRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveRechargeBinding>inflateInternal(inflater, R.layout.dialog_live_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLiveRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root itself.
    return ViewDataBinding.<DialogLiveRechargeBinding>inflateInternal(inflater, R.layout.dialog_live_recharge, null, false, component);
  }
}
