/*
 * Holds the header view and the list of the region items layout. Its static entry points either
 * bind an already inflated view or inflate the layout and bind it. The one-argument bind and the
 * inflate variants without a component fill in the default binding component and forward to the
 * deprecated overloads. Those overloads call the ViewDataBinding helpers with
 * R.layout.layout_region_items. Subclasses supply the views through the protected constructor.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of layout_region_items. Each field is final and set once by the
 * constructor.
 */
public abstract class LayoutRegionItemsBinding extends ViewDataBinding {
  @NonNull
  public final View header;

  @NonNull
  public final RecyclerView recycleView;

  protected LayoutRegionItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View header,
      RecyclerView recycleView) {
    // Forwards the local field count, which sizes the parent's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recycleView = recycleView;
  }

  /**
   * The view must be the root of layout_region_items. The default binding component is used.
   */
  public static LayoutRegionItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRegionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRegionItemsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view; the cast narrows the general
    // binding result to this type.
    return (LayoutRegionItemsBinding)bind(component, view, R.layout.layout_region_items);
  }

  @Deprecated
  @NonNull
  public static LayoutRegionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRegionItemsBinding>inflateInternal(inflater, R.layout.layout_region_items, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRegionItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRegionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied to the root.
    return ViewDataBinding.<LayoutRegionItemsBinding>inflateInternal(inflater, R.layout.layout_region_items, null, false, component);
  }
}
