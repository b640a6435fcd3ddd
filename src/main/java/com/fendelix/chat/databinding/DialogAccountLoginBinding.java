/*
 * Exposes seven id views of dialog_account_login as typed fields and provides static factories
 * that inflate the layout or wrap a root view that already exists. Every public overload leads to
 * ViewDataBinding.bind or inflateInternal with R.layout.dialog_account_login. The short forms add
 * the default component from DataBindingUtil. A concrete subclass locates the views and passes
 * them to the protected constructor, which stores each one in a final field.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of dialog_account_login. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogAccountLoginBinding extends ViewDataBinding {
  /**
   * etId is typed as TextView while etPw is an EditText, so only the TextView API is reachable on
   * etId without a cast.
   */
  @NonNull
  public final TextView etId;

  @NonNull
  public final EditText etPw;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeleteId;

  @NonNull
  public final ImageView ivDeletePw;

  @NonNull
  public final ImageView ivEye;

  /**
   * viewLogin is a plain View, and only generic listeners and properties are available on it.
   */
  @NonNull
  public final View viewLogin;

  /**
   * The parameters come in name order, etId through viewLogin. A subclass must hand its views over
   * in this order.
   */
  protected DialogAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etId,
      EditText etPw,
      ImageView ivClose,
      ImageView ivDeleteId,
      ImageView ivDeletePw,
      ImageView ivEye,
      View viewLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etId = etId;
    this.etPw = etPw;
    this.ivClose = ivClose;
    this.ivDeleteId = ivDeleteId;
    this.ivDeletePw = ivDeletePw;
    this.ivEye = ivEye;
    this.viewLogin = viewLogin;
  }

  /**
   * The view must be the root of dialog_account_login. The default binding component is used.
   */
  public static DialogAccountLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAccountLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library binding is cast to this layout's type.
    return (DialogAccountLoginBinding)bind(component, view, R.layout.dialog_account_login);
  }

  @Deprecated
  @NonNull
  public static DialogAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view comes back detached.
    // With true, it is added to root.
    return ViewDataBinding.<DialogAccountLoginBinding>inflateInternal(inflater, R.layout.dialog_account_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the XML root's layout params unapplied until the view is attached.
    return ViewDataBinding.<DialogAccountLoginBinding>inflateInternal(inflater, R.layout.dialog_account_login, null, false, component);
  }
}
