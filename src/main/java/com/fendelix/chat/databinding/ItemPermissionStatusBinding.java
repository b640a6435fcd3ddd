/*
 * Exposes the btnRequest, ivLabel and tvLabel views of item_permission_status as typed final
 * fields and offers two ways to get them. bind wraps a tree already inflated from
 * R.layout.item_permission_status, while the inflate overloads inflate that layout anew. Every
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to a
 * deprecated overload that takes it, and that overload then calls ViewDataBinding.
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

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of item_permission_status. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemPermissionStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRequest;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView tvLabel;

  /**
   * The views arrive already found by the subclass and are stored exactly as given, in the order
   * btnRequest, ivLabel, tvLabel.
   */
  protected ItemPermissionStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRequest,
      ImageView ivLabel,
      TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequest = btnRequest;
    this.ivLabel = ivLabel;
    this.tvLabel = tvLabel;
  }

  /**
   * The view must be the root of item_permission_status. The default binding component is used.
   */
  public static ItemPermissionStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters and receives the tree only if attachToRoot is true.
   */
  @NonNull
  public static ItemPermissionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPermissionStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (ItemPermissionStatusBinding)bind(component, view, R.layout.item_permission_status);
  }

  @Deprecated
  @NonNull
  public static ItemPermissionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPermissionStatusBinding>inflateInternal(inflater, R.layout.item_permission_status, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPermissionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPermissionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent, false attach: the returned root is standalone and built without parent layout
    // parameters.
    return ViewDataBinding.<ItemPermissionStatusBinding>inflateInternal(inflater, R.layout.item_permission_status, null, false, component);
  }
}
