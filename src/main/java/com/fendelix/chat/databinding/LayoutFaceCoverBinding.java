/*
 * Gives typed access to the thirteen id-carrying views of the face cover layout. They include a
 * Lottie animation view, a CardView, a ConstraintLayout named loading, and the app's
 * CircleScaleView and GradientAnimImageView widgets. Static factories either inflate
 * layout_face_cover or bind to a copy that is already inflated. The overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which let
 * ViewDataBinding build the implementation subclass. That subclass fills every field once through
 * the protected constructor, and because the fields are final they keep the same views for the
 * binding's lifetime.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelix.chat.R;
import com.fendelix.chat.widget.CircleScaleView;
import com.fendelix.chat.widget.GradientAnimImageView;

public abstract class LayoutFaceCoverBinding extends ViewDataBinding {
  @NonNull
  public final CircleScaleView circle;

  /**
   * This is an androidx.legacy Space, not android.widget.Space, and the two are unrelated classes,
   * so a cast from one to the other fails.
   */
  @NonNull
  public final Space headSpace;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final GradientAnimImageView ivAnim;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Declared as a CardView despite the tv prefix, so TextView setters cannot be called on it
   * directly.
   */
  @NonNull
  public final CardView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in alphabetical field order, and the subclass must pass the views from its
   * bindings array in that same order, because they are matched by position.
   */
  protected LayoutFaceCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleScaleView circle, Space headSpace, ImageView iv, GradientAnimImageView ivAnim,
      ImageView ivSearch, ConstraintLayout loading, LottieAnimationView lottie, LinearLayout top,
      TextView tv1, TextView tv2, TextView tv3, CardView tvOk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circle = circle;
    this.headSpace = headSpace;
    this.iv = iv;
    this.ivAnim = ivAnim;
    this.ivSearch = ivSearch;
    this.loading = loading;
    this.lottie = lottie;
    this.top = top;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  public static LayoutFaceCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFaceCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFaceCoverBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFaceCoverBinding)bind(component, view, R.layout.layout_face_cover);
  }

  @Deprecated
  @NonNull
  public static LayoutFaceCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFaceCoverBinding>inflateInternal(inflater, R.layout.layout_face_cover, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFaceCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFaceCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFaceCoverBinding>inflateInternal(inflater, R.layout.layout_face_cover, null, false, component);
  }
}
