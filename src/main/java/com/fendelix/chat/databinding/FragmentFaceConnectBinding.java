/*
 * Gives typed, non-null access to the face-connect screen's views, including two ConstraintLayout
 * Groups, avatar and cover images, several Lottie animations and call-action text views, plus one
 * bindable variable, click, of type CallActions. A subclass implements setClick; getClick returns
 * the stored value. Static inflate and bind methods load or attach fragment_face_connect through
 * the base class and cast the result to this type.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;
import com.fendelix.chat.module.live.ui.FaceLiveFragment.CallActions;

public abstract class FragmentFaceConnectBinding extends ViewDataBinding {

  @NonNull
  public final LottieAnimationView callingAnim;

  /**
   * A ConstraintLayout Group: changing its visibility changes every view it references, so those
   * views show or hide together.
   */
  @NonNull
  public final Group groupCall;

  /**
   * A second Group whose referenced views can be shown or hidden as one set.
   */
  @NonNull
  public final Group groupConnect;

  @NonNull
  public final SimpleDraweeView ivAvatarAnchor;

  @NonNull
  public final SimpleDraweeView ivAvatarUser;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LottieAnimationView matchBoom;

  @NonNull
  public final LottieAnimationView matchLove;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewAnswer;

  @NonNull
  public final TextView viewCall;

  @NonNull
  public final TextView viewConnecting;

  @NonNull
  public final TextView viewContinue;

  @NonNull
  public final TextView viewMessage;

  @NonNull
  public final TextView viewReject;

  @NonNull
  public final LottieAnimationView viewShake;

  @NonNull
  public final View viewTop;

  @Bindable
  protected CallActions mClick;

  /**
   * Only views are stored here; click is not a constructor argument and is set afterwards.
   */
  protected FragmentFaceConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView callingAnim, Group groupCall, Group groupConnect,
      SimpleDraweeView ivAvatarAnchor, SimpleDraweeView ivAvatarUser, SimpleDraweeView ivCover,
      ImageView ivTitle, LottieAnimationView matchBoom, LottieAnimationView matchLove,
      TextView tvCalling, TextView tvPrice, TextView tvTitle, TextView viewAnswer,
      TextView viewCall, TextView viewConnecting, TextView viewContinue, TextView viewMessage,
      TextView viewReject, LottieAnimationView viewShake, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callingAnim = callingAnim;
    this.groupCall = groupCall;
    this.groupConnect = groupConnect;
    this.ivAvatarAnchor = ivAvatarAnchor;
    this.ivAvatarUser = ivAvatarUser;
    this.ivCover = ivCover;
    this.ivTitle = ivTitle;
    this.matchBoom = matchBoom;
    this.matchLove = matchLove;
    this.tvCalling = tvCalling;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewAnswer = viewAnswer;
    this.viewCall = viewCall;
    this.viewConnecting = viewConnecting;
    this.viewContinue = viewContinue;
    this.viewMessage = viewMessage;
    this.viewReject = viewReject;
    this.viewShake = viewShake;
    this.viewTop = viewTop;
  }

  /**
   * Abstract, so the concrete binding decides how a new click is stored and applied; null is
   * allowed by the annotation.
   */
  public abstract void setClick(@Nullable CallActions click);

  @Nullable
  public CallActions getClick() {
    // Returns null if no click has been assigned.
    return mClick;
  }

  @NonNull
  public static FragmentFaceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding class from R.layout.fragment_face_connect; the result is
    // cast here.
    return (FragmentFaceConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_connect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the caller adds the root to a container itself.
    return (FragmentFaceConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_connect, null, false, component);
  }

  public static FragmentFaceConnectBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_face_connect layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaceConnectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFaceConnectBinding) bind(component, view, R.layout.fragment_face_connect);
  }
}
