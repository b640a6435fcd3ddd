/*
 * Declares typed fields for the etId, no and yes TextViews of dialog_mobile_phone, along with the
 * factory methods that yield its binding. Inflation goes through ViewDataBinding.inflateInternal,
 * and wrapping an existing view goes through ViewDataBinding.bind; both are given
 * R.layout.dialog_mobile_phone. Overloads that take no component look up DataBindingUtil's default
 * one and forward it.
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
 * Typed handle on the id views of dialog_mobile_phone. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogMobilePhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView etId;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView yes;

  /**
   * Arguments come in alphabetical field order, etId first, even though the subclass finds etId in
   * the last slot of its array.
   */
  protected DialogMobilePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etId,
      TextView no,
      TextView yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etId = etId;
    this.no = no;
    this.yes = yes;
  }

  /**
   * The view must be the root of dialog_mobile_phone. The default binding component is used.
   */
  public static DialogMobilePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMobilePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, its layout params are applied to the inflated root; attachToRoot true
    // also adds the inflated root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMobilePhoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogMobilePhoneBinding)bind(component, view, R.layout.dialog_mobile_phone);
  }

  @Deprecated
  @NonNull
  public static DialogMobilePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMobilePhoneBinding>inflateInternal(inflater, R.layout.dialog_mobile_phone, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMobilePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMobilePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent, so the caller attaches it wherever it is shown.
    return ViewDataBinding.<DialogMobilePhoneBinding>inflateInternal(inflater, R.layout.dialog_mobile_phone, null, false, component);
  }
}
