/*
 * Supplies the item_system_chat_msg binding through static bind and inflate overloads, all of
 * which finish in ViewDataBinding.bind or inflateInternal with this layout's id. The two TextView
 * fields are fixed at construction, and callers reach them directly instead of searching the view
 * tree. Overloads lacking a component fall back to DataBindingUtil.getDefaultComponent().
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
 * Typed handle on the id views of item_system_chat_msg. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemSystemChatMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvMsgContent;

  /**
   * Views arrive in the order text, then tvMsgContent, and the subclass must follow this order
   * when passing its mapped array slots.
   */
  protected ItemSystemChatMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text,
      TextView tvMsgContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.tvMsgContent = tvMsgContent;
  }

  /**
   * The view must be the root of item_system_chat_msg. The default binding component is used.
   */
  public static ItemSystemChatMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSystemChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSystemChatMsgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete binding class to build for this view.
    return (ItemSystemChatMsgBinding)bind(component, view, R.layout.item_system_chat_msg);
  }

  @Deprecated
  @NonNull
  public static ItemSystemChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSystemChatMsgBinding>inflateInternal(inflater, R.layout.item_system_chat_msg, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout_ attributes on the root element are not turned into layout
   * parameters.
   */
  @NonNull
  public static ItemSystemChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSystemChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSystemChatMsgBinding>inflateInternal(inflater, R.layout.item_system_chat_msg, null, false, component);
  }
}
