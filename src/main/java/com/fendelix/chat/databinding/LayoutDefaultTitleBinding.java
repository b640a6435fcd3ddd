/*
 * Holds the single Toolbar of the default title layout, which is the app's own
 * com.fendelix.chat.widget.Toolbar and not the platform class. Static factories either inflate
 * layout_default_title or bind to an existing instance of it. The overloads that are not
 * deprecated pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which delegate to
 * ViewDataBinding to create the implementation class.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.widget.Toolbar;

public abstract class LayoutDefaultTitleBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolBar;

  protected LayoutDefaultTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
  }

  public static LayoutDefaultTitleBinding bind(@NonNull View view) {
    // Works only on a view inflated from layout_default_title, because the overload below binds
    // against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDefaultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDefaultTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDefaultTitleBinding)bind(component, view, R.layout.layout_default_title);
  }

  @Deprecated
  @NonNull
  public static LayoutDefaultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDefaultTitleBinding>inflateInternal(inflater, R.layout.layout_default_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDefaultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDefaultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<LayoutDefaultTitleBinding>inflateInternal(inflater, R.layout.layout_default_title, null, false, component);
  }
}
