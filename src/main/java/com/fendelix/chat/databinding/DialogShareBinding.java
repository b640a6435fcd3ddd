/*
 * Declares the views of dialog_share as fields, along with the static ways to get a binding for
 * them: inflate builds a new view tree and bind wraps a tree already inflated. Each short overload
 * forwards to a deprecated one that takes a component, passing DataBindingUtil's default. The
 * subclass constructor supplies the views already cast.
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
 * Typed handle on the id views of dialog_share. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvMessenger;

  @NonNull
  public final TextView tvTwitter;

  @NonNull
  public final TextView tvWhatsapp;

  /**
   * Views arrive in alphabetical field order, and a subclass must pass them in that order;
   * _localFieldCount is how many observable fields the subclass tracks.
   */
  protected DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnClose,
      TextView tvFacebook,
      TextView tvInstagram,
      TextView tvMessenger,
      TextView tvTwitter,
      TextView tvWhatsapp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvMessenger = tvMessenger;
    this.tvTwitter = tvTwitter;
    this.tvWhatsapp = tvWhatsapp;
  }

  /**
   * The view must be the root of dialog_share. The default binding component is used.
   */
  public static DialogShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only lends layout
    // parameters to the tree's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws if the object returned for this layout id is not a DialogShareBinding.
    return (DialogShareBinding)bind(component, view, R.layout.dialog_share);
  }

  @Deprecated
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
  }
}
