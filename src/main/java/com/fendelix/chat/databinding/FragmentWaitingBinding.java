/*
 * Gives typed, final access to the six views of the fragment_waiting layout: a Guideline, a
 * NoFocusScrollView with an ImageView, two Fresco SimpleDraweeViews and an ExoVideoView. All bind
 * and inflate overloads route to ViewDataBinding.bind or inflateInternal with
 * R.layout.fragment_waiting. Those without a component parameter use
 * DataBindingUtil.getDefaultComponent(). The protected constructor is the only place the fields
 * are assigned, and the implementation subclass calls it once with the views it found.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.widget.NoFocusScrollView;
import com.fendelix.chat.widget.player.ExoVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class FragmentWaitingBinding extends ViewDataBinding {

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final NoFocusScrollView sv;

  @NonNull
  public final ImageView svImage;

  @NonNull
  public final SimpleDraweeView waitingIvAvatar;

  @NonNull
  public final SimpleDraweeView waitingIvBg;

  @NonNull
  public final ExoVideoView waitingVideoView;

  /**
   * _localFieldCount sizes the parent's table of observed fields; the implementation subclass
   * passes 0.
   */
  protected FragmentWaitingBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, Guideline guideline, NoFocusScrollView sv, ImageView svImage,
      SimpleDraweeView waitingIvAvatar, SimpleDraweeView waitingIvBg,
      ExoVideoView waitingVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.sv = sv;
    this.svImage = svImage;
    this.waitingIvAvatar = waitingIvAvatar;
    this.waitingIvBg = waitingIvBg;
    this.waitingVideoView = waitingVideoView;
  }

  public static FragmentWaitingBinding bind(@NonNull View view) {
    // Binds to a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaitingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentWaitingBinding)bind(bindingComponent, view, R.layout.fragment_waiting);
  }

  @Deprecated
  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentWaitingBinding)inflateInternal(inflater, R.layout.fragment_waiting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Differs from the three-argument path only in passing a null parent with attachToRoot false,
    // so nothing is attached.
    return (FragmentWaitingBinding)inflateInternal(inflater, R.layout.fragment_waiting, null, false, bindingComponent);
  }
}
