/*
 * Exposes the btnClose, btnRequest and rvList views of the fragment_permission_dialog layout as
 * typed final fields. Callers obtain an instance through the inflate overloads, which create a new
 * view tree, or the bind overloads, which wrap an existing one. Both routes reach the concrete
 * subclass through the data binding library using this layout's id. Overloads taking an explicit
 * component are marked deprecated, and the others supply DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;

public abstract class FragmentPermissionDialogBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnRequest;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The subclass passes the views already cast, in the order close, request, list; each is
   * annotated non-null.
   */
  protected FragmentPermissionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnClose, TextView btnRequest, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnRequest = btnRequest;
    this.rvList = rvList;
  }

  @NonNull
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. Either way, the returned binding's
    // getRoot() is the layout's own root view.
    return (FragmentPermissionDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_permission_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentPermissionDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_permission_dialog, null, false, component);
  }

  public static FragmentPermissionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPermissionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPermissionDialogBinding) bind(component, view, R.layout.fragment_permission_dialog);
  }
}
