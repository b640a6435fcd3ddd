/*
 * Gives typed access to the three id views of vip_top_pager, by inflating the layout or by
 * wrapping an existing root. The subclass passes the views in alphabetical parameter order. The
 * factories without a component argument use DataBindingUtil's default component and delegate to
 * the deprecated overloads, which reach ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.vip_top_pager.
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
 * Typed handle on the id views of vip_top_pager. Each field is final and set once by the
 * constructor.
 */
public abstract class VipTopPagerBinding extends ViewDataBinding {
  /**
   * ivContent and ivTitle are TextViews despite the iv prefix; only ivImage is an ImageView.
   */
  @NonNull
  public final TextView ivContent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView ivTitle;

  /**
   * The two TextView parameters sit on either side of the ImageView, and the subclass must pass
   * its slots in exactly this order.
   */
  protected VipTopPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivContent,
      ImageView ivImage,
      TextView ivTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContent = ivContent;
    this.ivImage = ivImage;
    this.ivTitle = ivTitle;
  }

  /**
   * The view must be the root of vip_top_pager. The default binding component is used.
   */
  public static VipTopPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipTopPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipTopPagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VipTopPagerBinding)bind(component, view, R.layout.vip_top_pager);
  }

  @Deprecated
  @NonNull
  public static VipTopPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipTopPagerBinding>inflateInternal(inflater, R.layout.vip_top_pager, root, attachToRoot, component);
  }

  @NonNull
  public static VipTopPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipTopPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipTopPagerBinding>inflateInternal(inflater, R.layout.vip_top_pager, null, false, component);
  }
}
