/*
 * Holds typed references to the thirty views of a larger item layout, from text fields and image
 * views to ConstraintLayout guidelines, a group, a shimmer container and several frame layouts.
 * Static factories either inflate the layout or attach to a view that already holds it. Every path
 * ends in ViewDataBinding's bind or inflateInternal with one shared layout id, and the result is
 * cast to this type. The concrete subclass decides which found view goes into which field.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.widget.CountDownLineView;
import com.fendelix.chat.widget.RoundFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ItemFaceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowGuide;

  @NonNull
  public final View bottomMask;

  /**
   * Its type is a widget from this app's own widget package.
   */
  @NonNull
  public final CountDownLineView cdlv;

  @NonNull
  public final View centerLine;

  /**
   * The root of the layout; the concrete binding takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * ConstraintLayout guidelines draw nothing and only serve as anchors. Moving one, for example by
   * changing its guide percent, shifts every view constrained to it, and the same holds for the
   * three video guidelines below.
   */
  @NonNull
  public final Guideline guideGuide;

  @NonNull
  public final Guideline guideVideoBottom;

  @NonNull
  public final Guideline guideVideoLeft;

  @NonNull
  public final Guideline guideVideoRight;

  @NonNull
  public final ImageView ivGuideShadow;

  /**
   * A Fresco view whose image is normally loaded by setting a URI or controller, not a bitmap.
   */
  @NonNull
  public final SimpleDraweeView ivPhoto;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivVideoLoading;

  @NonNull
  public final ImageView leftHeart;

  @NonNull
  public final ImageView noSoundLeft;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoLoading;

  @NonNull
  public final SimpleDraweeView videoBg;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references.
   * A member's own visibility can therefore be overwritten when the group updates.
   */
  @NonNull
  public final Group videoGroup;

  /**
   * Its type is a widget from this app's own widget package, the same one the discover banner uses
   * as its root.
   */
  @NonNull
  public final RoundFrameLayout videoLayout;

  @NonNull
  public final FrameLayout videoLoadingLayout;

  /**
   * A shimmer container from the Facebook Shimmer library that animates a highlight across its
   * children.
   */
  @NonNull
  public final ShimmerFrameLayout videoLoadingSfl;

  @NonNull
  public final View videoShadow;

  @NonNull
  public final LinearLayout viewSkip;

  /**
   * A Space takes layout room but draws nothing.
   */
  @NonNull
  public final Space viewTop;

  @NonNull
  public final FrameLayout viewUnlock;

  /**
   * The parameter order must match the order the subclass passes its slots. Many parameters share
   * a type, such as five ImageViews and six TextViews, so a swap would compile but bind the wrong
   * view.
   */
  protected ItemFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowGuide, View bottomMask, CountDownLineView cdlv, View centerLine,
      ConstraintLayout contentLayout, Guideline guideGuide, Guideline guideVideoBottom,
      Guideline guideVideoLeft, Guideline guideVideoRight, ImageView ivGuideShadow,
      SimpleDraweeView ivPhoto, ImageView ivReport, ImageView ivVideoLoading, ImageView leftHeart,
      ImageView noSoundLeft, TextView tvAge, TextView tvCountry, TextView tvDesc, TextView tvGuide,
      TextView tvName, TextView tvVideoLoading, SimpleDraweeView videoBg, Group videoGroup,
      RoundFrameLayout videoLayout, FrameLayout videoLoadingLayout,
      ShimmerFrameLayout videoLoadingSfl, View videoShadow, LinearLayout viewSkip, Space viewTop,
      FrameLayout viewUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowGuide = arrowGuide;
    this.bottomMask = bottomMask;
    this.cdlv = cdlv;
    this.centerLine = centerLine;
    this.contentLayout = contentLayout;
    this.guideGuide = guideGuide;
    this.guideVideoBottom = guideVideoBottom;
    this.guideVideoLeft = guideVideoLeft;
    this.guideVideoRight = guideVideoRight;
    this.ivGuideShadow = ivGuideShadow;
    this.ivPhoto = ivPhoto;
    this.ivReport = ivReport;
    this.ivVideoLoading = ivVideoLoading;
    this.leftHeart = leftHeart;
    this.noSoundLeft = noSoundLeft;
    this.tvAge = tvAge;
    this.tvCountry = tvCountry;
    this.tvDesc = tvDesc;
    this.tvGuide = tvGuide;
    this.tvName = tvName;
    this.tvVideoLoading = tvVideoLoading;
    this.videoBg = videoBg;
    this.videoGroup = videoGroup;
    this.videoLayout = videoLayout;
    this.videoLoadingLayout = videoLoadingLayout;
    this.videoLoadingSfl = videoLoadingSfl;
    this.videoShadow = videoShadow;
    this.viewSkip = viewSkip;
    this.viewTop = viewTop;
    this.viewUnlock = viewUnlock;
  }

  /**
   * Uses the default binding component, which may be null.
   */
  public static ItemFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only shapes the layout params of the inflated view.
   */
  @NonNull
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns a binding only for a view inflated from this layout id.
    return (ItemFaceBinding)bind(component, view, 2131493094);
  }

  @Deprecated
  @NonNull
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemFaceBinding)inflateInternal(inflater, 2131493094, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no layout params until a container adds it.
   */
  @NonNull
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemFaceBinding)inflateInternal(inflater, 2131493094, null, false, component);
  }
}
