/*
 * Declares the three views of fragment_bottom_coin_store, an ImageView, a RecyclerView and a
 * TextView, along with the static factories that return a binding for the layout. inflate creates
 * a new tree and bind wraps an existing one. Each overload without a component hands
 * DataBindingUtil's default to the deprecated overload that takes one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;

public abstract class FragmentBottomCoinStoreBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvCount;

  /**
   * A subclass passes the views in this order: ivClose, rvItems, tvCount.
   */
  protected FragmentBottomCoinStoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, RecyclerView rvItems, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvItems = rvItems;
    this.tvCount = tvCount;
  }

  @NonNull
  public static FragmentBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false only takes root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBottomCoinStoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bottom_coin_store, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return (FragmentBottomCoinStoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bottom_coin_store, null, false, component);
  }

  public static FragmentBottomCoinStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottomCoinStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the binding returned for this layout is of another type.
    return (FragmentBottomCoinStoreBinding) bind(component, view, R.layout.fragment_bottom_coin_store);
  }
}
