/*
 * Exposes the seven id views of item_conversation as final typed fields: an avatar
 * SimpleDraweeView plus several image and text views. It also provides static factories. bind
 * wraps a root already inflated from this layout, and inflate creates the views and the binding
 * together. Each non-deprecated factory adds DataBindingUtil's default component and forwards to a
 * deprecated overload that takes a component, which calls ViewDataBinding to do the work.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;

/**
 * Typed handle on the id views of item_conversation. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemConversationBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ImageView onlineStatus;

  @NonNull
  public final TextView unReadCount;

  @NonNull
  public final TextView userName;

  /**
   * The order is alphabetical by field, from icon to userName, and the subclass passes each mapped
   * view in this order.
   */
  protected ItemConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView icon,
      ImageView ivVip,
      TextView lastMessage,
      TextView messageTime,
      ImageView onlineStatus,
      TextView unReadCount,
      TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.ivVip = ivVip;
    this.lastMessage = lastMessage;
    this.messageTime = messageTime;
    this.onlineStatus = onlineStatus;
    this.unReadCount = unReadCount;
    this.userName = userName;
  }

  /**
   * The view must be the root of item_conversation. The default binding component is used.
   */
  public static ItemConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind yields a ViewDataBinding built for this layout id, and the cast narrows it.
    return (ItemConversationBinding)bind(component, view, R.layout.item_conversation);
  }

  @Deprecated
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument fixes the return type; root and attachToRoot are forwarded to the
    // inflater.
    return ViewDataBinding.<ItemConversationBinding>inflateInternal(inflater, R.layout.item_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as passing a null parent with attach off, so the root comes back detached.
    return ViewDataBinding.<ItemConversationBinding>inflateInternal(inflater, R.layout.item_conversation, null, false, component);
  }
}
