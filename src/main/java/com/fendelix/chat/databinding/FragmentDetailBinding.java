/*
 * Exposes the views of the detail-screen layout as typed, non-null fields and offers static
 * factories that inflate that layout or bind an existing view to it. Every factory goes through
 * the base class with R.layout.fragment_detail, and the binding returned there is cast to this
 * type. The no-component overloads pass DataBindingUtil.getDefaultComponent(); the deprecated ones
 * take an explicit component as a plain Object.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;

public abstract class FragmentDetailBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clToolBar;

  /**
   * The included header layout is kept as its own binding, so its views are reached through that
   * binding's fields, not through this class.
   */
  @NonNull
  public final HeaderDetailBinding header;

  @NonNull
  public final View headerInfo;

  @NonNull
  public final ImageView ivAnchorOnline;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final LinearLayout llAnchorOnline;

  @NonNull
  public final LottieAnimationView lottieCallBg;

  @NonNull
  public final LottieAnimationView lottieCallIcon;

  @NonNull
  public final TextView tvAnchorOnline;

  @NonNull
  public final TextView tvNameTop;

  @NonNull
  public final TextView tvVideoCall;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewMessage;

  @NonNull
  public final ImageView viewMore;

  @NonNull
  public final View viewTop;

  @NonNull
  public final TextView viewVideoChat;

  /**
   * Subclasses pass views already found in the inflated tree, and _localFieldCount tells the base
   * class how many observable slots to track.
   */
  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clToolBar, HeaderDetailBinding header, View headerInfo,
      ImageView ivAnchorOnline, SimpleDraweeView ivAvatar, LinearLayout llAnchorOnline,
      LottieAnimationView lottieCallBg, LottieAnimationView lottieCallIcon, TextView tvAnchorOnline,
      TextView tvNameTop, TextView tvVideoCall, ImageView viewBack, TextView viewMessage,
      ImageView viewMore, View viewTop, TextView viewVideoChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToolBar = clToolBar;
    this.header = header;
    this.headerInfo = headerInfo;
    this.ivAnchorOnline = ivAnchorOnline;
    this.ivAvatar = ivAvatar;
    this.llAnchorOnline = llAnchorOnline;
    this.lottieCallBg = lottieCallBg;
    this.lottieCallIcon = lottieCallIcon;
    this.tvAnchorOnline = tvAnchorOnline;
    this.tvNameTop = tvNameTop;
    this.tvVideoCall = tvVideoCall;
    this.viewBack = viewBack;
    this.viewMessage = viewMessage;
    this.viewMore = viewMore;
    this.viewTop = viewTop;
    this.viewVideoChat = viewVideoChat;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding class from the layout id, R.layout.fragment_detail, and
    // the result is cast to this type.
    return (FragmentDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the root's XML layout params are not resolved against any
    // container.
    return (FragmentDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
  }

  public static FragmentDetailBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_detail layout, since the lookup is keyed
    // by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDetailBinding) bind(component, view, R.layout.fragment_detail);
  }
}
