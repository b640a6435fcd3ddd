/*
 * Exposes the seven id-carrying views of the face loading layout: two ConstraintLayout guidelines,
 * a background ImageView, a RoundedImageView, the app's RoundFrameLayout, a FrameLayout and a
 * Space. Static factories either inflate layout_face_loading or bind to an existing instance of
 * it. The factories without a component argument forward DataBindingUtil.getDefaultComponent() to
 * the deprecated variants, which delegate creation of the implementation class to ViewDataBinding.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.widget.RoundFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class LayoutFaceLoadingBinding extends ViewDataBinding {
  /**
   * Guideline views take no space and draw nothing; they only serve as anchors for the constraints
   * of sibling views.
   */
  @NonNull
  public final Guideline guideH30;

  @NonNull
  public final Guideline guideVideoBottom;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RoundedImageView videoBg;

  @NonNull
  public final RoundFrameLayout videoLayout;

  @NonNull
  public final FrameLayout videoLoadingLayout;

  /**
   * This is android.widget.Space, unlike the androidx.legacy Space used by the face cover binding.
   */
  @NonNull
  public final Space viewTop;

  protected LayoutFaceLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideH30, Guideline guideVideoBottom, ImageView ivBg, RoundedImageView videoBg,
      RoundFrameLayout videoLayout, FrameLayout videoLoadingLayout, Space viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideH30 = guideH30;
    this.guideVideoBottom = guideVideoBottom;
    this.ivBg = ivBg;
    this.videoBg = videoBg;
    this.videoLayout = videoLayout;
    this.videoLoadingLayout = videoLoadingLayout;
    this.viewTop = viewTop;
  }

  public static LayoutFaceLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFaceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFaceLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFaceLoadingBinding)bind(component, view, R.layout.layout_face_loading);
  }

  @Deprecated
  @NonNull
  public static LayoutFaceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, but the returned binding still
    // refers to the inflated layout rather than to the parent.
    return ViewDataBinding.<LayoutFaceLoadingBinding>inflateInternal(inflater, R.layout.layout_face_loading, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFaceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFaceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated tree has no parent, so the caller must add the root view to a container.
    return ViewDataBinding.<LayoutFaceLoadingBinding>inflateInternal(inflater, R.layout.layout_face_loading, null, false, component);
  }
}
