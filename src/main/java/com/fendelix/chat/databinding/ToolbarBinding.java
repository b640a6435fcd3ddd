/*
 * Provides typed access to the four id views of the toolbar layout, together with static inflate
 * and bind entry points. The overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads. Those pass R.layout.toolbar to the
 * ViewDataBinding base, which creates the concrete subclass that assigns the final fields.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * The fields are final and assigned once in the constructor, which a subclass calls with views
 * already cast to these types.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The count argument sizes the base class's table of observed fields.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivConfirm, TextView tvConfirm, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the new view is not added to
    // it.
    return (ToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attach mean the caller must place the returned root view itself.
    return (ToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.toolbar, null, false, component);
  }

  /**
   * The view must be the root of a toolbar layout; the default binding component is used.
   */
  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind resolving R.layout.toolbar to a subclass of ToolbarBinding.
    return (ToolbarBinding) bind(component, view, R.layout.toolbar);
  }
}
