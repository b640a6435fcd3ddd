/*
 * Holds typed references to two views of a discover banner item layout: a Fresco image view and an
 * SVGA animation view. Static factories either inflate that layout or attach to an already
 * inflated view. All of them call ViewDataBinding's bind or inflateInternal with the same layout
 * id and cast the result to this class.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ItemDiscoverBannerBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView iv;

  @NonNull
  public final SVGAImageView svgaAnimView;

  /**
   * The views arrive already located in the tree and stay fixed for the binding's lifetime.
   */
  protected ItemDiscoverBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView iv, SVGAImageView svgaAnimView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.svgaAnimView = svgaAnimView;
  }

  /**
   * Delegates with the default binding component, which may be null.
   */
  public static ItemDiscoverBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static ItemDiscoverBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDiscoverBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind accepts only a view inflated from this layout id.
    return (ItemDiscoverBannerBinding)bind(component, view, 2131493093);
  }

  @Deprecated
  @NonNull
  public static ItemDiscoverBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDiscoverBannerBinding)inflateInternal(inflater, 2131493093, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, so the root has no layout params yet.
   */
  @NonNull
  public static ItemDiscoverBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDiscoverBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDiscoverBannerBinding)inflateInternal(inflater, 2131493093, null, false, component);
  }
}
