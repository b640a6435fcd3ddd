/*
 * Holds typed references to item_coins_out's container LinearLayout and its title TextView, with
 * static bind and inflate factories. The short factories pass DataBindingUtil's default component
 * to the deprecated ones, which delegate to ViewDataBinding. bind expects a root already inflated
 * from this layout, while inflate creates one.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of item_coins_out. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemCoinsOutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments come in field-name order, llContainer before tvTitle, and the subclass's casts must
   * follow that order.
   */
  protected ItemCoinsOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContainer,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * The view must be the root of item_coins_out. The default binding component is used.
   */
  public static ItemCoinsOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCoinsOutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCoinsOutBinding)bind(component, view, R.layout.item_coins_out);
  }

  @Deprecated
  @NonNull
  public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCoinsOutBinding>inflateInternal(inflater, R.layout.item_coins_out, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the four-argument inflate with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCoinsOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCoinsOutBinding>inflateInternal(inflater, R.layout.item_coins_out, null, false, component);
  }
}
