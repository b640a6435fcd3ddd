/*
 * Gives typed, non-null access to the face-match screen's views: the camera mask, VIP covers, a
 * FaceLayout, Lottie heart animations, a ShowVideoWrapPlayer, a video container and the two
 * included layouts for loading and the cover. Static inflate and bind methods load or attach
 * fragment_face through the base class, using the default or a passed component.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelix.chat.R;
import com.fendelix.chat.module.faceu.player.ShowVideoWrapPlayer;
import com.fendelix.chat.module.faceu.view.FaceLayout;

public abstract class FragmentFaceBinding extends ViewDataBinding {

  @NonNull
  public final View cameraMask;

  /**
   * Included layout held as its own binding; its views are reached through that binding's fields.
   */
  @NonNull
  public final LayoutFaceCoverBinding cover;

  @NonNull
  public final View coverVip;

  @NonNull
  public final View coverVipLeft;

  @NonNull
  public final View empty;

  @NonNull
  public final FaceLayout fl;

  @NonNull
  public final ImageView icVipLeft;

  @NonNull
  public final ImageView ivSelfVip;

  @NonNull
  public final LottieAnimationView leftHeart;

  /**
   * Also an included binding, so it has its own invalidation and lifecycle owner.
   */
  @NonNull
  public final LayoutFaceLoadingBinding loading;

  @NonNull
  public final ShowVideoWrapPlayer matchVideo;

  @NonNull
  public final View noSoundLeft;

  @NonNull
  public final LottieAnimationView rightHeart;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final FrameLayout videoLayoutContainer;

  protected FragmentFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cameraMask, LayoutFaceCoverBinding cover, View coverVip, View coverVipLeft, View empty,
      FaceLayout fl, ImageView icVipLeft, ImageView ivSelfVip, LottieAnimationView leftHeart,
      LayoutFaceLoadingBinding loading, ShowVideoWrapPlayer matchVideo, View noSoundLeft,
      LottieAnimationView rightHeart, TextView tvLeave, FrameLayout videoLayoutContainer) {
    // The count of observed slots is given by the caller, then every view reference is stored once
    // in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraMask = cameraMask;
    this.cover = cover;
    this.coverVip = coverVip;
    this.coverVipLeft = coverVipLeft;
    this.empty = empty;
    this.fl = fl;
    this.icVipLeft = icVipLeft;
    this.ivSelfVip = ivSelfVip;
    this.leftHeart = leftHeart;
    this.loading = loading;
    this.matchVideo = matchVideo;
    this.noSoundLeft = noSoundLeft;
    this.rightHeart = rightHeart;
    this.tvLeave = tvLeave;
    this.videoLayoutContainer = videoLayoutContainer;
  }

  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null its layout params apply to the root view even with attachToRoot false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id R.layout.fragment_face selects the binding class; the cast relies on it.
    return (FragmentFaceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the returned root itself.
    return (FragmentFaceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face, null, false, component);
  }

  public static FragmentFaceBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_face layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFaceBinding) bind(component, view, R.layout.fragment_face);
  }
}
