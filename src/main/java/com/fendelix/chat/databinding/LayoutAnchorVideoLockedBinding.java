/*
 * Exposes the layout_anchor_video_locked layout as a typed binding with two fields, an image view
 * and a plain View, that are fixed when the binding is built. Callers get one either by inflating
 * the layout or by binding an existing root. Every path ends in inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the short overloads supply the default
 * component.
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
import com.fendelix.chat.R;

/**
 * Typed handle on the id views of layout_anchor_video_locked. Each field is final and set once by the
 * constructor.
 */
public abstract class LayoutAnchorVideoLockedBinding extends ViewDataBinding {
  /**
   * Typed as SimpleDraweeView, so its image-request methods are usable without a cast.
   */
  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final View llSubscribeVip;

  /**
   * The subclass supplies ivBg, then llSubscribeVip, from its mapped array; keep this order when
   * changing the parameters.
   */
  protected LayoutAnchorVideoLockedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivBg,
      View llSubscribeVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.llSubscribeVip = llSubscribeVip;
  }

  /**
   * The view must be the root of layout_anchor_video_locked. The default binding component is used.
   */
  public static LayoutAnchorVideoLockedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only to build layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnchorVideoLockedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutAnchorVideoLockedBinding)bind(component, view, R.layout.layout_anchor_video_locked);
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAnchorVideoLockedBinding>inflateInternal(inflater, R.layout.layout_anchor_video_locked, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and attachToRoot false to the four-argument inflate.
    return ViewDataBinding.<LayoutAnchorVideoLockedBinding>inflateInternal(inflater, R.layout.layout_anchor_video_locked, null, false, component);
  }
}
