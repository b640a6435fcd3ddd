/*
 * Gives typed access to the vip_subscribe_layout layout and its one id view, icContinue, by
 * inflating the layout or by binding an existing root. The subclass passes the ImageView in
 * through the constructor. The factories without a component argument use DataBindingUtil's
 * default component and delegate to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.vip_subscribe_layout.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of vip_subscribe_layout. Each field is final and set once by the
 * constructor.
 */
public abstract class VipSubscribeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icContinue;

  /**
   * The view with id ic_continue must be an ImageView, because the subclass casts it before
   * passing it here.
   */
  protected VipSubscribeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icContinue = icContinue;
  }

  /**
   * The view must be the root of vip_subscribe_layout. The default binding component is used.
   */
  public static VipSubscribeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipSubscribeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VipSubscribeLayoutBinding)bind(component, view, R.layout.vip_subscribe_layout);
  }

  @Deprecated
  @NonNull
  public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipSubscribeLayoutBinding>inflateInternal(inflater, R.layout.vip_subscribe_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller receives a detached root and must
    // attach it itself.
    return ViewDataBinding.<VipSubscribeLayoutBinding>inflateInternal(inflater, R.layout.vip_subscribe_layout, null, false, component);
  }
}
