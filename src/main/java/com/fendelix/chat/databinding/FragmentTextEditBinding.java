/*
 * Gives typed references to the text input, toolbar and limit label of the fragment_text_edit
 * layout. The toolbar field is the app's own com.fendelix.chat.widget.Toolbar rather than a
 * platform class, so the view in the layout must be that type for the subclass cast to succeed.
 * Static inflate and bind methods produce the binding through the data binding library using this
 * layout's id.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.widget.Toolbar;

public abstract class FragmentTextEditBinding extends ViewDataBinding {

  @NonNull
  public final EditText etText;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvLimit;

  /**
   * Receives the views in edit text, toolbar, limit order; the subclass draws them from slots 3, 2
   * and 1.
   */
  protected FragmentTextEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etText, Toolbar toolBar, TextView tvLimit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.toolBar = toolBar;
    this.tvLimit = tvLimit;
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the result of inflateInternal, which holds because this layout id maps to the concrete
    // subclass of this type.
    return (FragmentTextEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentTextEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_edit, null, false, component);
  }

  public static FragmentTextEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTextEditBinding) bind(component, view, R.layout.fragment_text_edit);
  }
}
