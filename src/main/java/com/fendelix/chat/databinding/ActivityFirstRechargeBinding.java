/*
 * Typed handle on the id views of activity_first_recharge: each public final field points at one
 * view and is set once by the constructor. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in bind with
 * the same id, so the object returned is whatever binding the generated mapper makes for that
 * layout, here ActivityFirstRechargeBindingImpl. The overloads with an explicit component are
 * deprecated; the shorter ones pass DataBindingUtil's default component.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.widget.player.ExoVideoView;

public abstract class ActivityFirstRechargeBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView layoutBuy;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ExoVideoView videoView;

  /**
   * Parameters follow the fields' alphabetical order, not layout order, so the Impl must pick each
   * view from its bindings array by slot.
   */
  protected ActivityFirstRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, ImageView ivClose, TextView layoutBuy, TextView tvCoins,
      TextView tvPrice, TextView tvSave, TextView tvTime, ExoVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivClose = ivClose;
    this.layoutBuy = layoutBuy;
    this.tvCoins = tvCoins;
    this.tvPrice = tvPrice;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityFirstRechargeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_first_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirstRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root element's layout params are not applied and the caller has to
    // attach the returned view itself.
    return (ActivityFirstRechargeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_first_recharge, null, false, component);
  }

  public static ActivityFirstRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirstRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFirstRechargeBinding) bind(component, view, R.layout.activity_first_recharge);
  }
}
