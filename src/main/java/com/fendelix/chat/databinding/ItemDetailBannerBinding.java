/*
 * Holds typed references to the two views of a detail banner item layout: a Fresco image view and
 * a plain image view. Static factories either inflate that layout or attach to a view that already
 * contains it. Every factory ends in ViewDataBinding's bind or inflateInternal with the same
 * layout resource id, and the result is cast to this type.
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

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemDetailBannerBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivPhoto;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Subclasses pass in views they already found in the inflated tree. The fields are final and set
   * only here.
   */
  protected ItemDetailBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivPhoto, ImageView ivPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.ivPlay = ivPlay;
  }

  /**
   * Passes the process-wide default binding component, which may be null when none was installed.
   */
  public static ItemDetailBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the new view and does not
   * receive it as a child.
   */
  @NonNull
  public static ItemDetailBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind checks that the view was inflated from this layout id before returning a binding.
    return (ItemDetailBannerBinding)bind(component, view, 2131493089);
  }

  @Deprecated
  @NonNull
  public static ItemDetailBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDetailBannerBinding)inflateInternal(inflater, 2131493089, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root has no layout params until a container adds it.
   */
  @NonNull
  public static ItemDetailBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDetailBannerBinding)inflateInternal(inflater, 2131493089, null, false, component);
  }
}
