/*
 * Typed view holder for the fragment_login layout. Six final fields reference two ImageViews and
 * four TextViews, and the constructor assigns each one once from references the subclass pulls out
 * of the inflated tree. The static inflate and bind overloads all pass R.layout.fragment_login to
 * ViewDataBinding and cast the result back to this type. Deprecated overloads take an explicit
 * component, and the others fill in DataBindingUtil's default.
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

public abstract class FragmentLoginBinding extends ViewDataBinding {

  /**
   * NonNull holds only if the layout contains a view for each id, since each field is assigned
   * from the mapped array without a null check.
   */
  @NonNull
  public final TextView btnFacebook;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final ImageView loginClose;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView viewAccountLogin;

  /**
   * Parameters come in alphabetical field order, and the subclass must pass its casts in this same
   * order, because each is assigned by position.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFacebook, TextView btnGoogle, ImageView loginClose, ImageView loginLogo,
      TextView tvPolicy, TextView viewAccountLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.loginClose = loginClose;
    this.loginLogo = loginLogo;
    this.tvPolicy = tvPolicy;
    this.viewAccountLogin = viewAccountLogin;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root whose layout_ attributes take
    // effect only once a container adds it.
    return (FragmentLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view rather than inflating one, so the view must be the root of a
    // fragment_login inflation for the cast to succeed.
    return (FragmentLoginBinding) bind(component, view, R.layout.fragment_login);
  }
}
