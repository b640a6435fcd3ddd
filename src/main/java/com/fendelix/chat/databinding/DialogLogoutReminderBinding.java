/*
 * Gives typed access to the no and yes TextViews of dialog_logout_reminder, along with the factory
 * methods that create its binding. The subclass constructor hands the two views it found up to
 * this constructor, which stores them. Every short overload fetches DataBindingUtil's default
 * component and ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.dialog_logout_reminder.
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
 * Typed handle on the id views of dialog_logout_reminder. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogLogoutReminderBinding extends ViewDataBinding {
  @NonNull
  public final TextView no;

  @NonNull
  public final TextView yes;

  /**
   * The views arrive in field-name order, no then yes, and the subclass must match that order when
   * it pulls them out of its bindings array.
   */
  protected DialogLogoutReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView no,
      TextView yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.no = no;
    this.yes = yes;
  }

  /**
   * The view must be the root of dialog_logout_reminder. The default binding component is used.
   */
  public static DialogLogoutReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogoutReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing null for root makes attachToRoot irrelevant and returns a detached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLogoutReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast, so the view must be one that this layout's binding was generated for.
    return (DialogLogoutReminderBinding)bind(component, view, R.layout.dialog_logout_reminder);
  }

  @Deprecated
  @NonNull
  public static DialogLogoutReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLogoutReminderBinding>inflateInternal(inflater, R.layout.dialog_logout_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLogoutReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLogoutReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Used by the one-argument inflate: no parent and no attaching.
    return ViewDataBinding.<DialogLogoutReminderBinding>inflateInternal(inflater, R.layout.dialog_logout_reminder, null, false, component);
  }
}
