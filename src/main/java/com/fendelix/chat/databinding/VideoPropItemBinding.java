/*
 * Exposes the five id views of video_prop_item, mixing images, a SimpleDraweeView, a progress bar
 * and a text view, as typed final fields. Static inflate and bind methods create it. The overloads
 * without a component forward with DataBindingUtil's default component to the deprecated
 * overloads. Those pass R.layout.video_prop_item to the ViewDataBinding base, which returns the
 * concrete subclass.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;

/**
 * Typed handle on the id views of video_prop_item. Each field is final and set once by the
 * constructor.
 */
public abstract class VideoPropItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSpecial;

  @NonNull
  public final SimpleDraweeView ivThumb;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvCoins;

  /**
   * Only a subclass calls this, with views already cast from its mapped array. The count argument
   * sizes the base class's table of observed fields.
   */
  protected VideoPropItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSpecial,
      SimpleDraweeView ivThumb,
      ImageView ivVip,
      ProgressBar pbProgress,
      TextView tvCoins) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSpecial = ivSpecial;
    this.ivThumb = ivThumb;
    this.ivVip = ivVip;
    this.pbProgress = pbProgress;
    this.tvCoins = tvCoins;
  }

  /**
   * The view must be the root of video_prop_item. The default binding component is used.
   */
  public static VideoPropItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards with the default component, keeping LayoutInflater's meaning of root and
   * attachToRoot.
   */
  @NonNull
  public static VideoPropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPropItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind resolving this layout id to a subclass of
    // VideoPropItemBinding.
    return (VideoPropItemBinding)bind(component, view, R.layout.video_prop_item);
  }

  @Deprecated
  @NonNull
  public static VideoPropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<VideoPropItemBinding>inflateInternal(inflater, R.layout.video_prop_item, root, attachToRoot, component);
  }

  @NonNull
  public static VideoPropItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent, so the caller must add it to a hierarchy.
    return ViewDataBinding.<VideoPropItemBinding>inflateInternal(inflater, R.layout.video_prop_item, null, false, component);
  }
}
