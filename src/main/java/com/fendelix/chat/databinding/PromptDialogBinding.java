/*
 * Binds the prompt dialog layout, which has no views by id, so only the root reached through the
 * parent is available. Static entry points either bind an existing root or inflate the layout.
 * Those without a component add DataBindingUtil's default and forward to deprecated overloads,
 * which pass R.layout.prompt_dialog to ViewDataBinding.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of prompt_dialog. Each field is final and set once by the
 * constructor.
 */
public abstract class PromptDialogBinding extends ViewDataBinding {
  protected PromptDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of prompt_dialog. The default binding component is used.
   */
  public static PromptDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromptDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view under R.layout.prompt_dialog and narrows it to this type.
    return (PromptDialogBinding)bind(component, view, R.layout.prompt_dialog);
  }

  @Deprecated
  @NonNull
  public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the inflater unchanged; with attachToRoot false, root only
    // supplies layout params.
    return ViewDataBinding.<PromptDialogBinding>inflateInternal(inflater, R.layout.prompt_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not yet in any view tree.
    return ViewDataBinding.<PromptDialogBinding>inflateInternal(inflater, R.layout.prompt_dialog, null, false, component);
  }
}
