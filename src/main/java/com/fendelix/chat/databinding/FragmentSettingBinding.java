/*
 * Holds the logOut text view and settingRv list of the fragment_setting layout, together with the
 * static entry points that produce them. The inflate overloads create the tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing root. Both paths end in
 * the subclass constructor, which supplies the two views. Variants without a component argument
 * forward to the deprecated ones with DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentSettingBinding extends ViewDataBinding {

  @NonNull
  public final TextView logOut;

  @NonNull
  public final RecyclerView settingRv;

  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView logOut, RecyclerView settingRv) {
    // The base class keeps the root and the component; this class adds only the two view
    // references.
    super(_bindingComponent, _root, _localFieldCount);
    this.logOut = logOut;
    this.settingRv = settingRv;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflating with a null parent: the tree is not attached, and layout parameters
    // on its root are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding) bind(component, view, R.layout.fragment_setting);
  }
}
