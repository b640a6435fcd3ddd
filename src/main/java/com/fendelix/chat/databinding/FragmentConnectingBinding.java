/*
 * Declares the views of a call-connecting screen as final fields, together with one bindable
 * variable, a LiveActionListener held in mClick, and provides static ways to inflate or bind the
 * layout. The inflate overloads all end in ViewDataBinding.inflateInternal and the bind overloads
 * in ViewDataBinding.bind, with one shared layout id, leaving the library to pick the concrete
 * subclass. That subclass receives the views through the constructor and must implement setClick,
 * the only way mClick is written. getClick exposes the current value, which stays null until
 * setClick is called.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelix.chat.module.live.callback.LiveActionListener;
import com.fendelix.chat.widget.AppearLottieAnimationView;
import com.fendelix.chat.widget.RippleBackground;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragmentConnectingBinding extends ViewDataBinding {
  @NonNull
  public final AppearLottieAnimationView callingAnim;

  @NonNull
  public final ConstraintLayout callingParent;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View cvAvatar;

  @NonNull
  public final RippleBackground cvAvatarBg;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final View ivAnswerAction;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final RoundedImageView ivHangupAction;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final LinearLayout llHangup;

  @NonNull
  public final ConstraintLayout matchCallTop;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAwaiting;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView userSex;

  @NonNull
  public final LottieAnimationView viewShake;

  /**
   * Protected so the subclass can assign it in setClick; getClick reads it back, and the subclass
   * also reads it at the moment a button is clicked.
   */
  @Bindable
  protected LiveActionListener mClick;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; every argument after
   * it is stored unchanged in the field of the same name.
   */
  protected FragmentConnectingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppearLottieAnimationView callingAnim, ConstraintLayout callingParent,
      ConstraintLayout container, View cvAvatar, RippleBackground cvAvatarBg, Guideline guideBottom,
      View ivAnswerAction, SimpleDraweeView ivAvatar, SimpleDraweeView ivBg,
      RoundedImageView ivHangupAction, ImageView ivMask, LinearLayout llAnswer,
      LinearLayout llHangup, ConstraintLayout matchCallTop, Space space, TextView tvAwaiting,
      TextView tvCountry, TextView tvFree, TextView tvName, TextView tvPrice, ImageView userSex,
      LottieAnimationView viewShake) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callingAnim = callingAnim;
    this.callingParent = callingParent;
    this.container = container;
    this.cvAvatar = cvAvatar;
    this.cvAvatarBg = cvAvatarBg;
    this.guideBottom = guideBottom;
    this.ivAnswerAction = ivAnswerAction;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivHangupAction = ivHangupAction;
    this.ivMask = ivMask;
    this.llAnswer = llAnswer;
    this.llHangup = llHangup;
    this.matchCallTop = matchCallTop;
    this.space = space;
    this.tvAwaiting = tvAwaiting;
    this.tvCountry = tvCountry;
    this.tvFree = tvFree;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.userSex = userSex;
    this.viewShake = viewShake;
  }

  /**
   * The subclass stores the listener, marks its dirty flag and notifies property 1; if the
   * listener passed in is null, clicks do nothing.
   */
  public abstract void setClick(@Nullable LiveActionListener click);

  @Nullable
  public LiveActionListener getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument form with the default component, so there is no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect, since LayoutInflater can only attach to an
    // existing parent.
    return ViewDataBinding.<FragmentConnectingBinding>inflateInternal(inflater, 2131493041, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectingBinding>inflateInternal(inflater, 2131493041, null, false, component);
  }

  public static FragmentConnectingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConnectingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that was already inflated from the same layout id, and casts the result to
    // this type.
    return (FragmentConnectingBinding)bind(component, view, 2131493041);
  }
}
