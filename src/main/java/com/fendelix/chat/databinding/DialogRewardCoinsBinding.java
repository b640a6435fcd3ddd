/*
 * Declares typed fields for the close and subDes TextViews and the gotoRandom View of
 * dialog_reward_coins, along with the static factories that produce its binding. Inflation runs
 * through ViewDataBinding.inflateInternal, and wrapping an existing view runs through
 * ViewDataBinding.bind; each is given R.layout.dialog_reward_coins. The short overloads first
 * fetch DataBindingUtil's default component.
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
 * Typed handle on the id views of dialog_reward_coins. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogRewardCoinsBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  /**
   * Typed only as View, so callers get View methods such as setting a click listener without a
   * cast.
   */
  @NonNull
  public final View gotoRandom;

  @NonNull
  public final TextView subDes;

  /**
   * Views arrive in field-name order: close, gotoRandom, subDes.
   */
  protected DialogRewardCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close,
      View gotoRandom,
      TextView subDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.gotoRandom = gotoRandom;
    this.subDes = subDes;
  }

  /**
   * The view must be the root of dialog_reward_coins. The default binding component is used.
   */
  public static DialogRewardCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRewardCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when non-null, supplies layout params; attachToRoot true also adds the inflated root
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRewardCoinsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was inflated elsewhere; the cast assumes the view belongs to this layout.
    return (DialogRewardCoinsBinding)bind(component, view, R.layout.dialog_reward_coins);
  }

  @Deprecated
  @NonNull
  public static DialogRewardCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRewardCoinsBinding>inflateInternal(inflater, R.layout.dialog_reward_coins, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRewardCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRewardCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root.
    return ViewDataBinding.<DialogRewardCoinsBinding>inflateInternal(inflater, R.layout.dialog_reward_coins, null, false, component);
  }
}
