/*
 * Typed handle on activity_vip_sub holding eight of its id views as final fields, set once by the
 * constructor, among them a plain View, a ViewPager, a RecyclerView and a Lottie-based view. All
 * inflate overloads reach ViewDataBinding.inflateInternal with this layout id and both bind
 * overloads reach bind with it, so the concrete type comes from the generated mapper, here
 * ActivityVipSubBindingImpl. The overloads without a component argument pass DataBindingUtil's
 * default component.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import com.fendelix.chat.widget.AppearLottieAnimationView;

public abstract class ActivityVipSubBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout ciIndicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivNotify;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View parent;

  @NonNull
  public final AppearLottieAnimationView progressBar;

  @NonNull
  public final TextView realSub;

  @NonNull
  public final RecyclerView subItem;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters run in alphabetical field order; the Impl maps each to its layout slot, so
   * ciIndicator comes from slot 3, not slot 1.
   */
  protected ActivityVipSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ciIndicator, ImageView ivClose, TextView ivNotify, View parent,
      AppearLottieAnimationView progressBar, TextView realSub, RecyclerView subItem,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ciIndicator = ciIndicator;
    this.ivClose = ivClose;
    this.ivNotify = ivNotify;
    this.parent = parent;
    this.progressBar = progressBar;
    this.realSub = realSub;
    this.subItem = subItem;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root its layout params apply to the inflated view even when attachToRoot is
    // false.
    return (ActivityVipSubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip_sub, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityVipSubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip_sub, null, false, component);
  }

  public static ActivityVipSubBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless set through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipSubBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVipSubBinding) bind(component, view, R.layout.activity_vip_sub);
  }
}
