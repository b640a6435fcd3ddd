/*
 * Exposes the cancel and delete controls and the input text of the search title layout, and
 * provides static bind and inflate entry points. Overloads that lack a component fetch
 * DataBindingUtil's default one. They forward to deprecated overloads, which pass
 * R.layout.layout_search_title to the ViewDataBinding helpers. The subclass constructor fills the
 * three fields in the order searchCancel, searchDelete, searchInput.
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

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of layout_search_title. Each field is final and set once by the
 * constructor.
 */
public abstract class LayoutSearchTitleBinding extends ViewDataBinding {
  @NonNull
  public final View searchCancel;

  @NonNull
  public final View searchDelete;

  @NonNull
  public final TextView searchInput;

  protected LayoutSearchTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View searchCancel,
      View searchDelete,
      TextView searchInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchCancel = searchCancel;
    this.searchDelete = searchDelete;
    this.searchInput = searchInput;
  }

  /**
   * The view must be the root of layout_search_title. The default binding component is used.
   */
  public static LayoutSearchTitleBinding bind(@NonNull View view) {
    // Forwards to the deprecated two-argument bind, so both paths share one lookup by layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutSearchTitleBinding)bind(component, view, R.layout.layout_search_title);
  }

  @Deprecated
  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one step, returning the concrete binding for this layout.
    return ViewDataBinding.<LayoutSearchTitleBinding>inflateInternal(inflater, R.layout.layout_search_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutSearchTitleBinding>inflateInternal(inflater, R.layout.layout_search_title, null, false, component);
  }
}
