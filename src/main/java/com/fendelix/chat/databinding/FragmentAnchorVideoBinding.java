/*
 * Declares the four views of fragment_anchor_video as public final fields, together with the
 * static factories that produce a binding for the layout. inflate builds a new tree and bind wraps
 * one that already exists. The overloads without a component pass DataBindingUtil's default into
 * the deprecated ones, which call ViewDataBinding with R.layout.fragment_anchor_video.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.widget.player.ExoVideoView;

public abstract class FragmentAnchorVideoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final FrameLayout layer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as ExoVideoView, so the view at this id must be of that class or the subclass's cast
   * throws.
   */
  @NonNull
  public final ExoVideoView videoView;

  /**
   * A subclass passes the views in this order: ivMask, layer, progressBar, videoView.
   */
  protected FragmentAnchorVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMask, FrameLayout layer, ProgressBar progressBar, ExoVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMask = ivMask;
    this.layer = layer;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @NonNull
  public static FragmentAnchorVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the tree to root and only borrowing root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnchorVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentAnchorVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_anchor_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnchorVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnchorVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return (FragmentAnchorVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_anchor_video, null, false, component);
  }

  public static FragmentAnchorVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnchorVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the returned binding is of another type.
    return (FragmentAnchorVideoBinding) bind(component, view, R.layout.fragment_anchor_video);
  }
}
