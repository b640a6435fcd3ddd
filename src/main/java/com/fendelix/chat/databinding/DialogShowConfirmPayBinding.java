/*
 * Declares the two views of dialog_show_confirm_pay and the static factories that create its
 * binding, either by inflating the layout or by binding a tree that already exists. The short
 * overloads pass DataBindingUtil's default component to the deprecated ones, which call into
 * ViewDataBinding with this layout's id.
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
 * Typed handle on the id views of dialog_show_confirm_pay. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogShowConfirmPayBinding extends ViewDataBinding {
  @NonNull
  public final TextView no;

  @NonNull
  public final TextView yes;

  /**
   * The subclass passes the no view before the yes view, matching the field order; since both are
   * TextView, a swap would still compile and put each view in the other's field.
   */
  protected DialogShowConfirmPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView no,
      TextView yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.no = no;
    this.yes = yes;
  }

  /**
   * The view must be the root of dialog_show_confirm_pay. The default binding component is used.
   */
  public static DialogShowConfirmPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShowConfirmPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root becomes the parent of the new tree or only its source of
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShowConfirmPayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws ClassCastException if the binding returned for this layout is of another type.
    return (DialogShowConfirmPayBinding)bind(component, view, R.layout.dialog_show_confirm_pay);
  }

  @Deprecated
  @NonNull
  public static DialogShowConfirmPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShowConfirmPayBinding>inflateInternal(inflater, R.layout.dialog_show_confirm_pay, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShowConfirmPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShowConfirmPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attachToRoot is false.
    return ViewDataBinding.<DialogShowConfirmPayBinding>inflateInternal(inflater, R.layout.dialog_show_confirm_pay, null, false, component);
  }
}
