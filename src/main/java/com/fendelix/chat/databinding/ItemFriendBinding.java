/*
 * Exposes the nine id views of item_friend as typed fields, including an avatar SimpleDraweeView
 * and viewCall, which is typed as a plain View. It also offers static factories for making the
 * binding. bind wraps a root already inflated from this layout, and inflate builds a new one. The
 * overloads without a component pass DataBindingUtil's default to deprecated overloads, which call
 * ViewDataBinding.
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
 * Typed handle on the id views of item_friend. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemFriendBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivMessageChat;

  @NonNull
  public final ImageView onlineStatus;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View viewCall;

  /**
   * Nine views arrive in field-name order, from ivAvatar to viewCall. Because viewCall is a plain
   * View, any view type with that id fits.
   */
  protected ItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivAvatar,
      ImageView ivCountry,
      ImageView ivMessageChat,
      ImageView onlineStatus,
      TextView tvAge,
      TextView tvCountry,
      TextView tvNickname,
      TextView tvPrice,
      View viewCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivCountry = ivCountry;
    this.ivMessageChat = ivMessageChat;
    this.onlineStatus = onlineStatus;
    this.tvAge = tvAge;
    this.tvCountry = tvCountry;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.viewCall = viewCall;
  }

  /**
   * The view must be the root of item_friend. The default binding component is used.
   */
  public static ItemFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base call builds the binding for R.layout.item_friend, and the cast narrows its
    // ViewDataBinding result.
    return (ItemFriendBinding)bind(component, view, R.layout.item_friend);
  }

  @Deprecated
  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater, and the type argument sets the returned binding
    // type.
    return ViewDataBinding.<ItemFriendBinding>inflateInternal(inflater, R.layout.item_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach off returns a detached root.
    return ViewDataBinding.<ItemFriendBinding>inflateInternal(inflater, R.layout.item_friend, null, false, component);
  }
}
