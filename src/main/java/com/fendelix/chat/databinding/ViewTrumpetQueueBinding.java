/*
 * Exposes the six id views of view_trumpet_queue as public final fields and offers factories that
 * inflate the layout or bind an existing root. The subclass constructor takes the views out of its
 * mapped array and passes them here in parameter order, which follows the field names
 * alphabetically, not the slot numbers. The factories without a component argument use
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_trumpet_queue.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of view_trumpet_queue. Each field is final and set once by the
 * constructor.
 */
public abstract class ViewTrumpetQueueBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView hsv;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final LinearLayout llScroll;

  /**
   * Despite its name, llText is typed TextView, so the view with id ll_text must be a TextView or
   * the subclass cast fails.
   */
  @NonNull
  public final TextView llText;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  /**
   * The subclass's super call must match this parameter order exactly. Three TextView parameters
   * sit side by side, so a swap among them would still compile but wire the wrong views.
   */
  protected ViewTrumpetQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView hsv,
      ImageView ivGift,
      LinearLayout llScroll,
      TextView llText,
      TextView tvFrom,
      TextView tvTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hsv = hsv;
    this.ivGift = ivGift;
    this.llScroll = llScroll;
    this.llText = llText;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
  }

  /**
   * The view must be the root of view_trumpet_queue. The default binding component is used.
   */
  public static ViewTrumpetQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTrumpetQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTrumpetQueueBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewTrumpetQueueBinding)bind(component, view, R.layout.view_trumpet_queue);
  }

  @Deprecated
  @NonNull
  public static ViewTrumpetQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTrumpetQueueBinding>inflateInternal(inflater, R.layout.view_trumpet_queue, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTrumpetQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTrumpetQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewTrumpetQueueBinding>inflateInternal(inflater, R.layout.view_trumpet_queue, null, false, component);
  }
}
