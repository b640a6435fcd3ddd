/*
 * Holds typed references to the three views of a detail video item layout: a Fresco background
 * image and two plain image views. Static factories either inflate the layout or attach to a view
 * that already contains it. All of them route to ViewDataBinding's bind or inflateInternal with
 * one shared layout id and cast the result to this type.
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

public abstract class ItemDetailVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Takes the views in the order ivBg, ivLock, ivPlay. ivLock and ivPlay share a type, so swapping
   * them would still compile but bind the wrong views.
   */
  protected ItemDetailVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivBg, ImageView ivLock, ImageView ivPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivLock = ivLock;
    this.ivPlay = ivPlay;
  }

  /**
   * Uses the default binding component, which may be null.
   */
  public static ItemDetailVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout params for the inflated view.
   */
  @NonNull
  public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns a binding only if the view was inflated from this layout id.
    return (ItemDetailVideoBinding)bind(component, view, 2131493092);
  }

  @Deprecated
  @NonNull
  public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDetailVideoBinding)inflateInternal(inflater, 2131493092, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params until it is added to a
   * container.
   */
  @NonNull
  public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDetailVideoBinding)inflateInternal(inflater, 2131493092, null, false, component);
  }
}
