/*
 * Binds the ask recharge message layout, which exposes no views by id, so callers reach only the
 * root through the parent class. Static bind and inflate entry points resolve
 * R.layout.message_adapter_ask_recharge. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads, which do the work through ViewDataBinding.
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
 * Typed handle on the id views of message_adapter_ask_recharge. Each field is final and set once by the
 * constructor.
 */
public abstract class MessageAdapterAskRechargeBinding extends ViewDataBinding {
  protected MessageAdapterAskRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only the component, root and local field count reach the parent; there are no view fields to
    // set.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of message_adapter_ask_recharge. The default binding component is used.
   */
  public static MessageAdapterAskRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageAdapterAskRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged; only the component is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterAskRechargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding found for this layout id on the view, cast to this type.
    return (MessageAdapterAskRechargeBinding)bind(component, view, R.layout.message_adapter_ask_recharge);
  }

  @Deprecated
  @NonNull
  public static MessageAdapterAskRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterAskRechargeBinding>inflateInternal(inflater, R.layout.message_adapter_ask_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static MessageAdapterAskRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterAskRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add the root to a view tree itself.
    return ViewDataBinding.<MessageAdapterAskRechargeBinding>inflateInternal(inflater, R.layout.message_adapter_ask_recharge, null, false, component);
  }
}
