/*
 * Exposes the nine id views of vip_sub_item_layout as public final fields, together with factories
 * that inflate the layout or bind an existing root. The subclass hands the views over in this
 * constructor's parameter order, which follows the names alphabetically. Seven of the fields are
 * TextViews, while parent and vipTrialLl are plain Views, so callers get only View methods on
 * those two. The factories without a component argument use DataBindingUtil's default component
 * and delegate to the deprecated overloads keyed by R.layout.vip_sub_item_layout.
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
 * Typed handle on the id views of vip_sub_item_layout. Each field is final and set once by the
 * constructor.
 */
public abstract class VipSubItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView coinsReward;

  @NonNull
  public final TextView nDiscount;

  @NonNull
  public final TextView nMonths;

  @NonNull
  public final TextView newPrice;

  /**
   * The field typed View accepts any view class with id parent. It is not the binding root, which
   * getRoot returns.
   */
  @NonNull
  public final View parent;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView vipTrialDays;

  @NonNull
  public final View vipTrialLl;

  /**
   * Seven TextView parameters share one type, so the subclass's super call must pass slots in
   * exactly this alphabetical order; a swap would compile and show text in the wrong view.
   */
  protected VipSubItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView coinsReward,
      TextView nDiscount,
      TextView nMonths,
      TextView newPrice,
      View parent,
      TextView totalPrice,
      TextView tvFree,
      TextView vipTrialDays,
      View vipTrialLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinsReward = coinsReward;
    this.nDiscount = nDiscount;
    this.nMonths = nMonths;
    this.newPrice = newPrice;
    this.parent = parent;
    this.totalPrice = totalPrice;
    this.tvFree = tvFree;
    this.vipTrialDays = vipTrialDays;
    this.vipTrialLl = vipTrialLl;
  }

  /**
   * The view must be the root of vip_sub_item_layout. The default binding component is used.
   */
  public static VipSubItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipSubItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipSubItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VipSubItemLayoutBinding)bind(component, view, R.layout.vip_sub_item_layout);
  }

  @Deprecated
  @NonNull
  public static VipSubItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipSubItemLayoutBinding>inflateInternal(inflater, R.layout.vip_sub_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipSubItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipSubItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The detached result must be added to a parent by the caller.
    return ViewDataBinding.<VipSubItemLayoutBinding>inflateInternal(inflater, R.layout.vip_sub_item_layout, null, false, component);
  }
}
