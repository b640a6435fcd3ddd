/*
 * Exposes typed, final references to the views of the fragment_videos layout: three RecyclerViews
 * and six TextViews, named for public, private and oncam sections. Every static bind and inflate
 * overload ends in ViewDataBinding.bind or inflateInternal with R.layout.fragment_videos. The
 * overloads with no component argument supply DataBindingUtil.getDefaultComponent(). The protected
 * constructor assigns each field once, and the implementation subclass calls it with views already
 * located in the inflated tree.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;

public abstract class FragmentVideosBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView rvOncam;

  @NonNull
  public final RecyclerView rvPrivateVideo;

  @NonNull
  public final RecyclerView rvPublicVideo;

  @NonNull
  public final TextView tvOncamLabel;

  @NonNull
  public final TextView tvOncamMore;

  @NonNull
  public final TextView tvPrivateLabel;

  @NonNull
  public final TextView tvPrivateMore;

  @NonNull
  public final TextView tvPublicLabel;

  @NonNull
  public final TextView tvPublicMore;

  /**
   * The subclass must pass views in exactly this parameter order. Since six arguments share the
   * TextView type, a swapped argument would compile and put a view in the wrong field.
   */
  protected FragmentVideosBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, RecyclerView rvOncam, RecyclerView rvPrivateVideo,
      RecyclerView rvPublicVideo, TextView tvOncamLabel, TextView tvOncamMore,
      TextView tvPrivateLabel, TextView tvPrivateMore, TextView tvPublicLabel,
      TextView tvPublicMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOncam = rvOncam;
    this.rvPrivateVideo = rvPrivateVideo;
    this.rvPublicVideo = rvPublicVideo;
    this.tvOncamLabel = tvOncamLabel;
    this.tvOncamMore = tvOncamMore;
    this.tvPrivateLabel = tvPrivateLabel;
    this.tvPrivateMore = tvPrivateMore;
    this.tvPublicLabel = tvPublicLabel;
    this.tvPublicMore = tvPublicMore;
  }

  public static FragmentVideosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added as a child of root, and root also
    // supplies the layout params for the layout's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideosBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentVideosBinding)bind(bindingComponent, view, R.layout.fragment_videos);
  }

  @Deprecated
  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentVideosBinding)inflateInternal(inflater, R.layout.fragment_videos, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Behaves like the four-argument form with a null parent and attachToRoot false, so the caller
    // must add the returned root view to a parent itself.
    return (FragmentVideosBinding)inflateInternal(inflater, R.layout.fragment_videos, null, false, bindingComponent);
  }
}
