/*
 * Exposes six id views of dialog_account_info as typed fields and provides static factories that
 * inflate the layout or wrap a root view that already exists. Every public overload ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.dialog_account_info. The shorter forms add
 * DataBindingUtil's default component. A concrete subclass finds the views in the tree and passes
 * them to the protected constructor, which stores each one in a final field.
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
 * Typed handle on the id views of dialog_account_info. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogAccountInfoBinding extends ViewDataBinding {
  /**
   * deleteAccount, viewCopyId and viewCopyPassword are typed as plain View. Only the View API is
   * reachable on them without a cast.
   */
  @NonNull
  public final View deleteAccount;

  @NonNull
  public final ImageView ivClose;

  /**
   * userId and userPassword are text views, so their text can be read or set directly.
   */
  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userPassword;

  @NonNull
  public final View viewCopyId;

  @NonNull
  public final View viewCopyPassword;

  /**
   * The parameters are in name order, deleteAccount through viewCopyPassword. The subclass maps
   * its slots to these by name.
   */
  protected DialogAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View deleteAccount,
      ImageView ivClose,
      TextView userId,
      TextView userPassword,
      View viewCopyId,
      View viewCopyPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAccount = deleteAccount;
    this.ivClose = ivClose;
    this.userId = userId;
    this.userPassword = userPassword;
    this.viewCopyId = viewCopyId;
    this.viewCopyPassword = viewCopyPassword;
  }

  /**
   * The view must be the root of dialog_account_info. The default binding component is used.
   */
  public static DialogAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAccountInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding the library returns is cast to this type.
    return (DialogAccountInfoBinding)bind(component, view, R.layout.dialog_account_info);
  }

  @Deprecated
  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false the view is returned detached, and root only sets its layout
    // params. If attachToRoot is true the view is added to root.
    return ViewDataBinding.<DialogAccountInfoBinding>inflateInternal(inflater, R.layout.dialog_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent are filled in here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the XML root's layout params are dropped until the view is attached.
    return ViewDataBinding.<DialogAccountInfoBinding>inflateInternal(inflater, R.layout.dialog_account_info, null, false, component);
  }
}
