/*
 * Entry points for binding or inflating the item_online_friends layout, which exposes no id views.
 * bind attaches to an existing tree by resolving it against R.layout.item_online_friends, and the
 * inflate overloads create a new tree. Overloads lacking a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms that accept one, and
 * those call into ViewDataBinding.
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
 * Typed handle on the id views of item_online_friends. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemOnlineFriendsBinding extends ViewDataBinding {
  /**
   * There are no view fields to set; only the component, root and watched-field count go to
   * ViewDataBinding.
   */
  protected ItemOnlineFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of item_online_friends. The default binding component is used.
   */
  public static ItemOnlineFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the layout parameters; the tree is added to it only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOnlineFriendsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemOnlineFriendsBinding)bind(component, view, R.layout.item_online_friends);
  }

  @Deprecated
  @NonNull
  public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOnlineFriendsBinding>inflateInternal(inflater, R.layout.item_online_friends, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOnlineFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the result is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ItemOnlineFriendsBinding>inflateInternal(inflater, R.layout.item_online_friends, null, false, component);
  }
}
