/*
 * Exposes the id views of video_gifts, including a tab strip, a pager and several text and touch
 * views, as typed final fields. Static inflate and bind methods create the binding. The overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * overloads. Those pass R.layout.video_gifts to the ViewDataBinding base, which returns the
 * concrete subclass that assigned the fields.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed handle on the id views of video_gifts. Each field is final and set once by the
 * constructor.
 */
public abstract class VideoGiftsBinding extends ViewDataBinding {
  @NonNull
  public final View bottomContent;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View countDownView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final View vTouch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only a subclass calls this, passing views already cast from its mapped array in field-name
   * order, which differs from the id slot order. The count argument sizes the base class's table
   * of observed fields.
   */
  protected VideoGiftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomContent,
      ConstraintLayout clContainer,
      View countDownView,
      TabLayout tabLayout,
      TextView tvCoins,
      TextView tvCountDown,
      TextView tvRecharge,
      View vTouch,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContent = bottomContent;
    this.clContainer = clContainer;
    this.countDownView = countDownView;
    this.tabLayout = tabLayout;
    this.tvCoins = tvCoins;
    this.tvCountDown = tvCountDown;
    this.tvRecharge = tvRecharge;
    this.vTouch = vTouch;
    this.viewPager = viewPager;
  }

  /**
   * The view must be the root of video_gifts. The default binding component is used.
   */
  public static VideoGiftsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards with the default component; root and attachToRoot behave as in LayoutInflater.
   */
  @NonNull
  public static VideoGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoGiftsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind resolving this layout id to a subclass of
    // VideoGiftsBinding, so the view must come from video_gifts.
    return (VideoGiftsBinding)bind(component, view, R.layout.video_gifts);
  }

  @Deprecated
  @NonNull
  public static VideoGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<VideoGiftsBinding>inflateInternal(inflater, R.layout.video_gifts, root, attachToRoot, component);
  }

  @NonNull
  public static VideoGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent, so the caller must attach it somewhere before it can be
    // shown.
    return ViewDataBinding.<VideoGiftsBinding>inflateInternal(inflater, R.layout.video_gifts, null, false, component);
  }
}
