/*
 * Holds typed, final references to the 23 views of the header_detail layout, among them a Banner,
 * two FlexboxLayouts, an ObservableScrollView, a FollowingView and many TextViews. Callers get an
 * instance through the static bind overloads, for a view already inflated, or the inflate
 * overloads, for a new tree. Each overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.header_detail, and those lacking a component argument pass
 * DataBindingUtil.getDefaultComponent(). The protected constructor assigns each field exactly
 * once, and it is the only place the references are set.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.module.detail.view.FollowingView;
import com.fendelix.chat.module.detail.view.ObservableScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.Banner;

public abstract class HeaderDetailBinding extends ViewDataBinding {

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FlexboxLayout fblFavourite;

  @NonNull
  public final FlexboxLayout fblLanguage;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout frContainer;

  @NonNull
  public final ImageView ivAnchorOnline;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final LinearLayout llAnchorOnline;

  @NonNull
  public final ObservableScrollView nsvHeader;

  /**
   * shadow1 and shadow3 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View shadow1;

  @NonNull
  public final View shadow3;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutLabel;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAnchorOnline;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvFavouriteLabel;

  @NonNull
  public final FollowingView tvFollow;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitleLanguage;

  /**
   * The subclass must pass the 23 views in exactly this parameter order. Many of them share a
   * type, such as the TextViews, so a swap would compile and quietly bind the wrong view.
   */
  protected HeaderDetailBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, Banner banner, ConstraintLayout clContainer,
      FlexboxLayout fblFavourite, FlexboxLayout fblLanguage, FrameLayout flAdContainer,
      FrameLayout frContainer, ImageView ivAnchorOnline, SimpleDraweeView ivAvatar,
      LinearLayout llAnchorOnline, ObservableScrollView nsvHeader, View shadow1, View shadow3,
      TextView tvAbout, TextView tvAboutLabel, TextView tvAge, TextView tvAnchorOnline,
      TextView tvCountry, TextView tvFavouriteLabel, FollowingView tvFollow, TextView tvId,
      TextView tvName, TextView tvPrice, TextView tvTitleLanguage) {
    // _localFieldCount sizes the parent's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clContainer = clContainer;
    this.fblFavourite = fblFavourite;
    this.fblLanguage = fblLanguage;
    this.flAdContainer = flAdContainer;
    this.frContainer = frContainer;
    this.ivAnchorOnline = ivAnchorOnline;
    this.ivAvatar = ivAvatar;
    this.llAnchorOnline = llAnchorOnline;
    this.nsvHeader = nsvHeader;
    this.shadow1 = shadow1;
    this.shadow3 = shadow3;
    this.tvAbout = tvAbout;
    this.tvAboutLabel = tvAboutLabel;
    this.tvAge = tvAge;
    this.tvAnchorOnline = tvAnchorOnline;
    this.tvCountry = tvCountry;
    this.tvFavouriteLabel = tvFavouriteLabel;
    this.tvFollow = tvFollow;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTitleLanguage = tvTitleLanguage;
  }

  public static HeaderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the library which binding type to create for header_detail, which is why
    // the downcast holds.
    return (HeaderDetailBinding)bind(bindingComponent, view, R.layout.header_detail);
  }

  @Deprecated
  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the new layout becomes a child of root. With false, root still
    // supplies layout params, but nothing is attached.
    return (HeaderDetailBinding)inflateInternal(inflater, R.layout.header_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent means the root view's XML layout params are not applied until the caller adds
    // it to a parent.
    return (HeaderDetailBinding)inflateInternal(inflater, R.layout.header_detail, null, false, bindingComponent);
  }
}
