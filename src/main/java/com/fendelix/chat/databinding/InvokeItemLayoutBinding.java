/*
 * Exposes the six id views of invoke_item_layout, among them a CompoundButton and price and reward
 * text views, through typed fields. Inflating and binding both go through ViewDataBinding helpers
 * keyed by R.layout.invoke_item_layout. The overloads without a component fetch DataBindingUtil's
 * default one and delegate to the deprecated component-taking overloads, which do the work.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;

/**
 * Typed handle on the id views of invoke_item_layout. Each field is final and set once by the
 * constructor.
 */
public abstract class InvokeItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flag;

  @NonNull
  public final SimpleDraweeView imIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CompoundButton paySelect;

  @NonNull
  public final TextView rewardCoin;

  @NonNull
  public final TextView tvPrice;

  /**
   * Views are matched to fields by position, so a subclass passing rewardCoin and tvPrice in
   * swapped order would compile and silently mislabel both TextViews.
   */
  protected InvokeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flag,
      SimpleDraweeView imIcon,
      LinearLayout llContainer,
      CompoundButton paySelect,
      TextView rewardCoin,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flag = flag;
    this.imIcon = imIcon;
    this.llContainer = llContainer;
    this.paySelect = paySelect;
    this.rewardCoin = rewardCoin;
    this.tvPrice = tvPrice;
  }

  /**
   * The view must be the root of invoke_item_layout. The default binding component is used.
   */
  public static InvokeItemLayoutBinding bind(@NonNull View view) {
    // Delegates to the component overload below, which casts the result of the inherited bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InvokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for the layout parameters of
    // the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvokeItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding is built, and the cast assumes that binding is this
    // type.
    return (InvokeItemLayoutBinding)bind(component, view, R.layout.invoke_item_layout);
  }

  @Deprecated
  @NonNull
  public static InvokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, so no explicit cast is written here.
    return ViewDataBinding.<InvokeItemLayoutBinding>inflateInternal(inflater, R.layout.invoke_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InvokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view has no parent layout parameters until the caller
    // adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InvokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InvokeItemLayoutBinding>inflateInternal(inflater, R.layout.invoke_item_layout, null, false, component);
  }
}
