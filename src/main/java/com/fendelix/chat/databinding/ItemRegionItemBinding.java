/*
 * Gives typed access to the ivRegion, ivVip and tvRegion views of item_region_item, along with
 * bind and inflate entry points for that layout. bind wraps an already inflated tree by resolving
 * it against R.layout.item_region_item, and the inflate overloads create a new one. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and forward to
 * deprecated overloads that take the component, which call ViewDataBinding.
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
 * Typed handle on the id views of item_region_item. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemRegionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvRegion;

  /**
   * Two of the arguments share the ImageView type, so a caller that swaps them still compiles but
   * stores the views under the wrong names.
   */
  protected ItemRegionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRegion,
      ImageView ivVip,
      TextView tvRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRegion = ivRegion;
    this.ivVip = ivVip;
    this.tvRegion = tvRegion;
  }

  /**
   * The view must be the root of item_region_item. The default binding component is used.
   */
  public static ItemRegionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; the tree joins it only when attachToRoot is true.
   */
  @NonNull
  public static ItemRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRegionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRegionItemBinding)bind(component, view, R.layout.item_region_item);
  }

  @Deprecated
  @NonNull
  public static ItemRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRegionItemBinding>inflateInternal(inflater, R.layout.item_region_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree built without parent layout
    // parameters.
    return ViewDataBinding.<ItemRegionItemBinding>inflateInternal(inflater, R.layout.item_region_item, null, false, component);
  }
}
