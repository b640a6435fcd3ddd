/*
 * Gives typed access to the four id views of item_blocked_user: a plain View container, a
 * SimpleDraweeView icon and two TextViews. The constructor fills each final field once. Inflating
 * and binding end in ViewDataBinding helpers keyed by R.layout.item_blocked_user. The overloads
 * without a component fetch DataBindingUtil's default and delegate to the deprecated
 * component-taking ones.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;

/**
 * Typed handle on the id views of item_blocked_user. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemBlockedUserBinding extends ViewDataBinding {
  @NonNull
  public final View container;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Views bind by position; tvName and tvUnlock share a type, so swapping them would compile and
   * show each text in the other's place.
   */
  protected ItemBlockedUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View container,
      SimpleDraweeView icon,
      TextView tvName,
      TextView tvUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.tvName = tvName;
    this.tvUnlock = tvUnlock;
  }

  /**
   * The view must be the root of item_blocked_user. The default binding component is used.
   */
  public static ItemBlockedUserBinding bind(@NonNull View view) {
    // Delegates to the overload below, which casts the result of the inherited bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only sets the top view's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBlockedUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding is built; a view from another layout breaks the cast.
    return (ItemBlockedUserBinding)bind(component, view, R.layout.item_blocked_user);
  }

  @Deprecated
  @NonNull
  public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBlockedUserBinding>inflateInternal(inflater, R.layout.item_blocked_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top view has no parent layout parameters until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves attaching the returned view to the caller.
    return ViewDataBinding.<ItemBlockedUserBinding>inflateInternal(inflater, R.layout.item_blocked_user, null, false, component);
  }
}
