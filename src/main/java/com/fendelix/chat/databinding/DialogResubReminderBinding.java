/*
 * Holds typed references to the no and yes TextViews of dialog_resub_reminder, along with the
 * static factories for its binding. A binding comes either from inflating the layout through
 * ViewDataBinding.inflateInternal or from wrapping an inflated view through ViewDataBinding.bind,
 * both with R.layout.dialog_resub_reminder. Overloads that omit the component pass
 * DataBindingUtil's default.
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
 * Typed handle on the id views of dialog_resub_reminder. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogResubReminderBinding extends ViewDataBinding {
  @NonNull
  public final TextView no;

  @NonNull
  public final TextView yes;

  /**
   * Takes the two views as no then yes; both share the TextView type, so a swapped call in a
   * subclass would still compile.
   */
  protected DialogResubReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView no,
      TextView yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.no = no;
    this.yes = yes;
  }

  /**
   * The view must be the root of dialog_resub_reminder. The default binding component is used.
   */
  public static DialogResubReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogResubReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends its layout params; attachToRoot true also makes it the parent of the
    // inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResubReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view belonging to this layout's binding type.
    return (DialogResubReminderBinding)bind(component, view, R.layout.dialog_resub_reminder);
  }

  @Deprecated
  @NonNull
  public static DialogResubReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogResubReminderBinding>inflateInternal(inflater, R.layout.dialog_resub_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static DialogResubReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogResubReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<DialogResubReminderBinding>inflateInternal(inflater, R.layout.dialog_resub_reminder, null, false, component);
  }
}
