/*
 * Exposes the eight id views of item_bottom_coin_store as typed fields, including a custom
 * EasyCountDownTextureView, and offers static factories that produce the binding. The bind
 * overloads attach a binding to a root that is already inflated. The inflate overloads inflate the
 * layout and bind it in one step. The one- and three-argument forms fill in DataBindingUtil's
 * default component and forward to the deprecated forms, which take a component and call into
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

import com.fendelix.chat.R;
import com.fendelix.chat.widget.EasyCountDownTextureView;

/**
 * Typed handle on the id views of item_bottom_coin_store. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemBottomCoinStoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView coinPrice;

  @NonNull
  public final TextView coinReward;

  @NonNull
  public final TextView coinsNum;

  @NonNull
  public final EasyCountDownTextureView countDown;

  @NonNull
  public final ImageView itemCoin;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView vipReward;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order. A subclass must
   * pass the mapped views in exactly this order, or the casts it makes would land in the wrong
   * fields.
   */
  protected ItemBottomCoinStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView coinPrice,
      TextView coinReward,
      TextView coinsNum,
      EasyCountDownTextureView countDown,
      ImageView itemCoin,
      TextView itemDiscount,
      TextView tvSave,
      TextView vipReward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinPrice = coinPrice;
    this.coinReward = coinReward;
    this.coinsNum = coinsNum;
    this.countDown = countDown;
    this.itemCoin = itemCoin;
    this.itemDiscount = itemDiscount;
    this.tvSave = tvSave;
    this.vipReward = vipReward;
  }

  /**
   * The view must be the root of item_bottom_coin_store. The default binding component is used.
   */
  public static ItemBottomCoinStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomCoinStoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base call returns ViewDataBinding for this layout id, and the cast narrows it to this
    // type.
    return (ItemBottomCoinStoreBinding)bind(component, view, R.layout.item_bottom_coin_store);
  }

  @Deprecated
  @NonNull
  public static ItemBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument fixes the return type. With attachToRoot false, the inflater uses root
    // only for layout params and does not add the view to it.
    return ViewDataBinding.<ItemBottomCoinStoreBinding>inflateInternal(inflater, R.layout.item_bottom_coin_store, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach mean the returned root has no parent and no layout params from
    // one, so the caller must add it.
    return ViewDataBinding.<ItemBottomCoinStoreBinding>inflateInternal(inflater, R.layout.item_bottom_coin_store, null, false, component);
  }
}
