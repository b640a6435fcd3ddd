/*
 * Exposes the agree button, refuse button and description text of the
 * fragment_term_of_service_dialog layout as three TextView fields. Instances come from the static
 * factories: inflate builds the tree, and bind wraps an existing one. Each delegates to the data
 * binding library with this layout's id, which returns the concrete subclass that fills the
 * fields. Overloads that take an explicit component are deprecated in favour of the
 * default-component forms.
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

public abstract class FragmentTermOfServiceDialogBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView desc;

  /**
   * All three views are TextViews, so only position decides which is btnAgree, btnRefuse or desc;
   * swapped arguments would still compile.
   */
  protected FragmentTermOfServiceDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAgree, TextView btnRefuse, TextView desc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.desc = desc;
  }

  @NonNull
  public static FragmentTermOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTermOfServiceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_term_of_service_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTermOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach set to false, the caller is responsible for placing the
    // returned root.
    return (FragmentTermOfServiceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_term_of_service_dialog, null, false, component);
  }

  public static FragmentTermOfServiceDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermOfServiceDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTermOfServiceDialogBinding) bind(component, view, R.layout.fragment_term_of_service_dialog);
  }
}
