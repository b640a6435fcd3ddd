/*
 * Gives typed access to the countdown TextView of view_alarm and provides the static entry points
 * that create the binding. The bind overloads attach to a view that is already inflated, and the
 * inflate overloads inflate view_alarm themselves. The shorter overloads each add
 * DataBindingUtil's default component and pass through to the deprecated forms that take an
 * explicit component. Only those forms hand the layout id to ViewDataBinding.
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
 * Typed handle on the id views of view_alarm. Each field is final and set once by the
 * constructor.
 */
public abstract class ViewAlarmBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCountDown;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding, and ViewAlarmBindingImpl passes 0
   * for it.
   */
  protected ViewAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCountDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCountDown = tvCountDown;
  }

  /**
   * The view must be the root of view_alarm. The default binding component is used.
   */
  public static ViewAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAlarmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding by layout id. The cast succeeds because the id
    // passed is view_alarm.
    return (ViewAlarmBinding)bind(component, view, R.layout.view_alarm);
  }

  @Deprecated
  @NonNull
  public static ViewAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout params and the inflated
    // view is not added to it.
    return ViewDataBinding.<ViewAlarmBinding>inflateInternal(inflater, R.layout.view_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is returned detached, and the caller must add it
    // somewhere.
    return ViewDataBinding.<ViewAlarmBinding>inflateInternal(inflater, R.layout.view_alarm, null, false, component);
  }
}
