/*
 * Exposes the open TextView of dialog_notify_setting and the factory methods for its binding.
 * Callers either inflate the layout or wrap a view inflated elsewhere. Both paths end in
 * ViewDataBinding's static bind or inflateInternal with R.layout.dialog_notify_setting, and the
 * overloads without a component first fetch DataBindingUtil's default. The subclass constructor
 * supplies the open view it located.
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
 * Typed handle on the id views of dialog_notify_setting. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogNotifySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView open;

  /**
   * _localFieldCount is the number of observable slots the base class reserves, and the subclass
   * passes 0.
   */
  protected DialogNotifySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView open) {
    super(_bindingComponent, _root, _localFieldCount);
    this.open = open;
  }

  /**
   * The view must be the root of dialog_notify_setting. The default binding component is used.
   */
  public static DialogNotifySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null, the inflated root takes its layout params from it; attachToRoot true
    // also adds the inflated root there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNotifySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogNotifySettingBinding)bind(component, view, R.layout.dialog_notify_setting);
  }

  @Deprecated
  @NonNull
  public static DialogNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNotifySettingBinding>inflateInternal(inflater, R.layout.dialog_notify_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNotifySettingBinding>inflateInternal(inflater, R.layout.dialog_notify_setting, null, false, component);
  }
}
