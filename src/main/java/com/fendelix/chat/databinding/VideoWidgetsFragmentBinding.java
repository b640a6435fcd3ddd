/*
 * Wraps video_widgets_fragment, exposing its CircleIndicator and ViewPager as typed final fields,
 * with static inflate and bind entry points. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass
 * R.layout.video_widgets_fragment to the ViewDataBinding base, which creates the concrete subclass
 * that assigns both fields.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Both fields are final and set once in the constructor, which a subclass calls with views already
 * cast to these types.
 */
public abstract class VideoWidgetsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final CircleIndicator ciIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The count argument sizes the base class's table of observed fields.
   */
  protected VideoWidgetsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator ciIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ciIndicator = ciIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static VideoWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view is not
    // added to it.
    return (VideoWidgetsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_widgets_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VideoWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attach leave the returned root unparented for the caller to place.
    return (VideoWidgetsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_widgets_fragment, null, false, component);
  }

  /**
   * The view must be the root of video_widgets_fragment; the default binding component is used.
   */
  public static VideoWidgetsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoWidgetsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind resolving this layout id to a subclass of
    // VideoWidgetsFragmentBinding.
    return (VideoWidgetsFragmentBinding) bind(component, view, R.layout.video_widgets_fragment);
  }
}
