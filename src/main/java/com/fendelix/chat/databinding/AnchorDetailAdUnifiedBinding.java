/*
 * Exposes five id views of the anchor_detail_ad_unified layout, three TextViews and two
 * FrameLayouts. Every inflate overload ends in ViewDataBinding.inflateInternal with the layout id
 * and both bind overloads end in bind, so the concrete object is the one the generated mapper
 * makes, AnchorDetailAdUnifiedBindingImpl. The variants without a component argument pass
 * DataBindingUtil's default one.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of anchor_detail_ad_unified. Each field is final and set once by the
 * constructor.
 */
public abstract class AnchorDetailAdUnifiedBinding extends ViewDataBinding {
  @NonNull
  public final TextView calltoactionTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final FrameLayout iconLl;

  @NonNull
  public final FrameLayout mainImageLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Parameters come in alphabetical field order; the Impl supplies them from slots 3, 2, 5, 4 and
   * 1 of its bindings array.
   */
  protected AnchorDetailAdUnifiedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calltoactionTv,
      TextView descTv,
      FrameLayout iconLl,
      FrameLayout mainImageLayout,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calltoactionTv = calltoactionTv;
    this.descTv = descTv;
    this.iconLl = iconLl;
    this.mainImageLayout = mainImageLayout;
    this.titleTv = titleTv;
  }

  /**
   * The view must be the root of anchor_detail_ad_unified. The default binding component is used.
   */
  public static AnchorDetailAdUnifiedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AnchorDetailAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnchorDetailAdUnifiedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the mapper built this type for the layout id.
    return (AnchorDetailAdUnifiedBinding)bind(component, view, R.layout.anchor_detail_ad_unified);
  }

  @Deprecated
  @NonNull
  public static AnchorDetailAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this binding type without a separate
    // cast.
    return ViewDataBinding.<AnchorDetailAdUnifiedBinding>inflateInternal(inflater, R.layout.anchor_detail_ad_unified, root, attachToRoot, component);
  }

  @NonNull
  public static AnchorDetailAdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnchorDetailAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root element's layout params are not applied.
    return ViewDataBinding.<AnchorDetailAdUnifiedBinding>inflateInternal(inflater, R.layout.anchor_detail_ad_unified, null, false, component);
  }
}
