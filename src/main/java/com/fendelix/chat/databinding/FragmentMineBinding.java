/*
 * Exposes typed references to the 21 id-bearing views of the fragment_mine layout. These include
 * TextViews, ImageViews, LinearLayouts, a ConstraintLayout, a Space, a plain View, two
 * SimpleDraweeView image views and a SwitchButton from a third-party library. The constructor
 * assigns every field exactly once and never reassigns it. The static inflate and bind overloads
 * all use R.layout.fragment_mine, cast the result back to this type, and use DataBindingUtil's
 * default component unless given one.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class FragmentMineBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnClick;

  /**
   * Typed as the library's SwitchButton, so the view with this id in the layout must be that
   * class, or the subclass's cast fails at construction.
   */
  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final ConstraintLayout clCoinStore;

  /**
   * Declared as a plain View, so only View methods are available without a further cast.
   */
  @NonNull
  public final View headBottom;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipArrow;

  @NonNull
  public final LinearLayout llAccountInfo;

  @NonNull
  public final LinearLayout llFreeCoins;

  @NonNull
  public final LinearLayout llPaymentHistory;

  @NonNull
  public final LinearLayout llRestorePurchase;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llVipContainer;

  @NonNull
  public final Space space;

  /**
   * SimpleDraweeView, like userHead, so image loading on it goes through that library's drawee API
   * rather than ImageView's setters.
   */
  @NonNull
  public final SimpleDraweeView topBlur;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView userAge;

  @NonNull
  public final TextView userCountry;

  @NonNull
  public final SimpleDraweeView userHead;

  @NonNull
  public final TextView userName;

  /**
   * The 21 view parameters are in alphabetical field order, not layout order. The subclass must
   * pass its casts in exactly this sequence, because a mismatched position would assign the wrong
   * view or fail the cast.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnClick, SwitchButton btnSwitch, ConstraintLayout clCoinStore, View headBottom,
      ImageView ivEdit, ImageView ivVip, ImageView ivVipArrow, LinearLayout llAccountInfo,
      LinearLayout llFreeCoins, LinearLayout llPaymentHistory, LinearLayout llRestorePurchase,
      LinearLayout llSetting, LinearLayout llVipContainer, Space space, SimpleDraweeView topBlur,
      TextView tvCoins, TextView tvVip, TextView userAge, TextView userCountry,
      SimpleDraweeView userHead, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClick = btnClick;
    this.btnSwitch = btnSwitch;
    this.clCoinStore = clCoinStore;
    this.headBottom = headBottom;
    this.ivEdit = ivEdit;
    this.ivVip = ivVip;
    this.ivVipArrow = ivVipArrow;
    this.llAccountInfo = llAccountInfo;
    this.llFreeCoins = llFreeCoins;
    this.llPaymentHistory = llPaymentHistory;
    this.llRestorePurchase = llRestorePurchase;
    this.llSetting = llSetting;
    this.llVipContainer = llVipContainer;
    this.space = space;
    this.topBlur = topBlur;
    this.tvCoins = tvCoins;
    this.tvVip = tvVip;
    this.userAge = userAge;
    this.userCountry = userCountry;
    this.userHead = userHead;
    this.userName = userName;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root is inflated without a parent, so its layout_ attributes apply only once it is
    // placed in a container.
    return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view, which must be a fragment_mine root for the cast to succeed.
    return (FragmentMineBinding) bind(component, view, R.layout.fragment_mine);
  }
}
