/*
 * Declares the views of dialog_watch_ad_reward, an ImageView and four TextViews, and the static
 * factories that return a binding for that layout. inflate creates a new tree and bind adopts one
 * already built. Each overload without a component passes DataBindingUtil's default to the
 * deprecated overload that takes one, which calls ViewDataBinding with this layout's id.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

/**
 * Typed handle on the id views of dialog_watch_ad_reward. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogWatchAdRewardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views come in field-name order, ivBg first; the subclass has to match it, because four of
   * the five share the type TextView and a swap would still compile.
   */
  protected DialogWatchAdRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg,
      TextView tvConfirm,
      TextView tvContent,
      TextView tvCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  /**
   * The view must be the root of dialog_watch_ad_reward. The default binding component is used.
   */
  public static DialogWatchAdRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWatchAdRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is only used for the new tree's layout parameters and may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWatchAdRewardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails with ClassCastException if the returned binding is not a
    // DialogWatchAdRewardBinding.
    return (DialogWatchAdRewardBinding)bind(component, view, R.layout.dialog_watch_ad_reward);
  }

  @Deprecated
  @NonNull
  public static DialogWatchAdRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWatchAdRewardBinding>inflateInternal(inflater, R.layout.dialog_watch_ad_reward, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWatchAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWatchAdRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back unattached.
    return ViewDataBinding.<DialogWatchAdRewardBinding>inflateInternal(inflater, R.layout.dialog_watch_ad_reward, null, false, component);
  }
}
