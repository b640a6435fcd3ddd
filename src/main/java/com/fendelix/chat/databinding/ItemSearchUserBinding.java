/*
 * Gives typed access to the eight id views of item_search_user (one SimpleDraweeView, two
 * ImageViews and five TextViews), plus bind and inflate entry points for that layout. bind wraps
 * an inflated tree by resolving it against R.layout.item_search_user, and the inflate overloads
 * build a fresh tree. Every overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload that accepts one
 * and calls ViewDataBinding.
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
 * Typed handle on the id views of item_search_user. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemSearchUserBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivCountry;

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
  public final TextView tvUid;

  /**
   * Arguments are assigned in declaration order; the two ImageView and five TextView parameters
   * are interchangeable to the compiler, so the caller must pass them in exactly this order.
   */
  protected ItemSearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivAvatar,
      ImageView ivCountry,
      ImageView onlineStatus,
      TextView tvAge,
      TextView tvCountry,
      TextView tvNickname,
      TextView tvPrice,
      TextView tvUid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivCountry = ivCountry;
    this.onlineStatus = onlineStatus;
    this.tvAge = tvAge;
    this.tvCountry = tvCountry;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.tvUid = tvUid;
  }

  /**
   * The view must be the root of item_search_user. The default binding component is used.
   */
  public static ItemSearchUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout parameters; the tree is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks which binding class ViewDataBinding creates for the view.
    return (ItemSearchUserBinding)bind(component, view, R.layout.item_search_user);
  }

  @Deprecated
  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchUserBinding>inflateInternal(inflater, R.layout.item_search_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and lacks parent layout parameters.
    return ViewDataBinding.<ItemSearchUserBinding>inflateInternal(inflater, R.layout.item_search_user, null, false, component);
  }
}
