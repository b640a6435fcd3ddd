/*
 * Gives typed access to the two TextViews of item_about_us_header, appVersion and title, which the
 * constructor fills once. Inflating and binding both end in ViewDataBinding helpers keyed by
 * R.layout.item_about_us_header. The overloads without a component fetch DataBindingUtil's default
 * and delegate to the deprecated component-taking ones.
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
 * Typed handle on the id views of item_about_us_header. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemAboutUsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView title;

  /**
   * Arguments bind by position and both are TextViews, so swapping them would compile yet put the
   * version text in the title field.
   */
  protected ItemAboutUsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.title = title;
  }

  /**
   * The view must be the root of item_about_us_header. The default binding component is used.
   */
  public static ItemAboutUsHeaderBinding bind(@NonNull View view) {
    // Delegates to the overload below, which casts the result of the inherited bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAboutUsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the top view; with true,
    // the tree is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAboutUsHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding is built; a view from another layout breaks the cast.
    return (ItemAboutUsHeaderBinding)bind(component, view, R.layout.item_about_us_header);
  }

  @Deprecated
  @NonNull
  public static ItemAboutUsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAboutUsHeaderBinding>inflateInternal(inflater, R.layout.item_about_us_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAboutUsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the top view gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAboutUsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves adding the view to the caller.
    return ViewDataBinding.<ItemAboutUsHeaderBinding>inflateInternal(inflater, R.layout.item_about_us_header, null, false, component);
  }
}
