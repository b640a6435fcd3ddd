/*
 * Binding base for activity_message_chat, which exposes no id views, so the class holds no fields
 * and only forwards to ViewDataBinding. Each inflate overload ends in inflateInternal with this
 * layout id and each bind overload in bind with it; the shorter forms pass DataBindingUtil's
 * default component.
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

public abstract class ActivityMessageChatBinding extends ViewDataBinding {

  /**
   * Takes only the base arguments because no views of this layout are exposed.
   */
  protected ActivityMessageChatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to the inflater, so root's layout params shape the
    // view even when it is not attached.
    return (ActivityMessageChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_message_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityMessageChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_message_chat, null, false, component);
  }

  public static ActivityMessageChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityMessageChatBinding) bind(component, view, R.layout.activity_message_chat);
  }
}
