/*
 * Exposes the views of a coin-store screen layout as final fields and offers static entry points
 * that create the binding, either by inflating that layout or by attaching to a view that is
 * already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind
 * overload ends in ViewDataBinding.bind, all with the same layout id, so the data binding library,
 * not this class, picks the concrete subclass that receives the views. The constructor only stores
 * the ten views it is handed, and nothing here reads or changes them afterwards.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCoinStoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout coinTop;

  @NonNull
  public final TextView coinsNum;

  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView myCoins;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final Space viewTop;

  /**
   * The concrete subclass calls this with views it has already looked up and cast, and each
   * argument is stored as given in the field of the same name.
   */
  protected FragmentCoinStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout coinTop, TextView coinsNum, FrameLayout itemContainer, ImageView ivClose,
      TextView myCoins, LinearLayout parent, RecyclerView recycleView, ImageView topBg,
      TextView tvDesc, Space viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinTop = coinTop;
    this.coinsNum = coinsNum;
    this.itemContainer = itemContainer;
    this.ivClose = ivClose;
    this.myCoins = myCoins;
    this.parent = parent;
    this.recycleView = recycleView;
    this.topBg = topBg;
    this.tvDesc = tvDesc;
    this.viewTop = viewTop;
  }

  @NonNull
  public static FragmentCoinStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set through DataBindingUtil, which may be null, and no
    // parent, so the inflated view is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only matters when root is non-null, because with a null root LayoutInflater has
    // no parent to attach the view to.
    return ViewDataBinding.<FragmentCoinStoreBinding>inflateInternal(inflater, 2131493040, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCoinStoreBinding>inflateInternal(inflater, 2131493040, null, false, component);
  }

  public static FragmentCoinStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoinStoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCoinStoreBinding)bind(component, view, 2131493040);
  }
}
