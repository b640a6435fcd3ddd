/*
 * Holds the unReadCount text view of item_recharge_support and provides the bind and inflate entry
 * points for that layout. bind wraps an already inflated tree by resolving it against
 * R.layout.item_recharge_support, while the inflate overloads create a fresh tree. Each overload
 * with no component argument supplies DataBindingUtil.getDefaultComponent() and delegates to a
 * deprecated overload taking the component explicitly, which calls into ViewDataBinding.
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
 * Typed handle on the id views of item_recharge_support. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemRechargeSupportBinding extends ViewDataBinding {
  @NonNull
  public final TextView unReadCount;

  /**
   * The subclass finds unReadCount during mapping and passes it here; it is stored once and never
   * reassigned.
   */
  protected ItemRechargeSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView unReadCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unReadCount = unReadCount;
  }

  /**
   * The view must be the root of item_recharge_support. The default binding component is used.
   */
  public static ItemRechargeSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout parameters; attachToRoot decides whether the new tree is added to it.
   */
  @NonNull
  public static ItemRechargeSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRechargeSupportBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRechargeSupportBinding)bind(component, view, R.layout.item_recharge_support);
  }

  @Deprecated
  @NonNull
  public static ItemRechargeSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRechargeSupportBinding>inflateInternal(inflater, R.layout.item_recharge_support, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRechargeSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRechargeSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives a detached tree without parent layout parameters.
    return ViewDataBinding.<ItemRechargeSupportBinding>inflateInternal(inflater, R.layout.item_recharge_support, null, false, component);
  }
}
