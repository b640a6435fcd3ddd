/*
 * Abstract binding type for the free-coins layout: it exposes three views, the container, the
 * toolbar row and a description text, as final fields set once by the subclass constructor. Static
 * inflate and bind helpers create or wrap the view tree for R.layout.fragment_free_coins and cast
 * the result to this type, with DataBindingUtil's default component where none is passed.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public abstract class FragmentFreeCoinsBinding extends ViewDataBinding {

  /**
   * Layout container inside the root; not the root itself, which the subclass keeps privately.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final TextView tvDesc;

  protected FragmentFreeCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, LinearLayout toolBar, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.toolBar = toolBar;
    this.tvDesc = tvDesc;
  }

  /**
   * Inflates into root when attachToRoot is true; with false, root only supplies layout parameters
   * and the view is returned unattached.
   */
  @NonNull
  public static FragmentFreeCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFreeCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFreeCoinsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_coins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFreeCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFreeCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so no container supplies layout parameters for the root view.
    return (FragmentFreeCoinsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_coins, null, false, component);
  }

  /**
   * Wraps an already inflated free-coins view instead of inflating a new one; the default
   * component is passed on.
   */
  public static FragmentFreeCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFreeCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (FragmentFreeCoinsBinding) bind(component, view, R.layout.fragment_free_coins);
  }
}
