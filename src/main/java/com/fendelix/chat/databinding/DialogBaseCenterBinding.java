/*
 * Gives typed access to the two TextViews of dialog_base_center, tvLeft and tvRight, and provides
 * static bind and inflate factories. bind attaches to a view tree that is already inflated, while
 * inflate creates the tree. Each non-deprecated overload fills in DataBindingUtil's default
 * component and forwards to the deprecated overload that accepts an explicit component.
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
 * Typed handle on the id views of dialog_base_center. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogBaseCenterBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Only the concrete subclass calls this, after it has found both TextViews. It passes 0 as the
   * observed-field count.
   */
  protected DialogBaseCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLeft,
      TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  /**
   * The view must be the root of dialog_base_center. The default binding component is used.
   */
  public static DialogBaseCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBaseCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the dialog_base_center layout id to look up or create the binding for the view, then
    // narrows the result to this type.
    return (DialogBaseCenterBinding)bind(component, view, R.layout.dialog_base_center);
  }

  @Deprecated
  @NonNull
  public static DialogBaseCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument may be null. attachToRoot decides whether the inflated tree is added to
    // root or whether root only shapes its layout parameters.
    return ViewDataBinding.<DialogBaseCenterBinding>inflateInternal(inflater, R.layout.dialog_base_center, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBaseCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBaseCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the top view gets its layout parameters from
    // whatever container the caller later adds it to.
    return ViewDataBinding.<DialogBaseCenterBinding>inflateInternal(inflater, R.layout.dialog_base_center, null, false, component);
  }
}
