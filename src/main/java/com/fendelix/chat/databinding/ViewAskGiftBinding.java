/*
 * Exposes the three id views of view_ask_gift, a Fresco SimpleDraweeView and two plain Views,
 * together with the static factories for the binding. Each convenience bind or inflate overload
 * fills in DataBindingUtil's default component and delegates to a deprecated overload that takes
 * the component explicitly. Those overloads call ViewDataBinding with the layout id view_ask_gift
 * and cast the result. ViewAskGiftBindingImpl supplies the views through the protected constructor
 * in its parameter order.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;

/**
 * Typed handle on the id views of view_ask_gift. Each field is final and set once by the
 * constructor.
 */
public abstract class ViewAskGiftBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView askGiftImageView;

  @NonNull
  public final View askGiftSendView;

  @NonNull
  public final View askGiftView;

  /**
   * The parameters run askGiftImageView, askGiftSendView, askGiftView, and the Impl passes slots
   * 2, 3, 1 to match. Reordering the parameters here means reordering the arguments there.
   */
  protected ViewAskGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView askGiftImageView,
      View askGiftSendView,
      View askGiftView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.askGiftImageView = askGiftImageView;
    this.askGiftSendView = askGiftSendView;
    this.askGiftView = askGiftView;
  }

  /**
   * The view must be the root of view_ask_gift. The default binding component is used.
   */
  public static ViewAskGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAskGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through unchanged. Only the component is
    // defaulted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAskGiftBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for the layout id view_ask_gift.
    return (ViewAskGiftBinding)bind(component, view, R.layout.view_ask_gift);
  }

  @Deprecated
  @NonNull
  public static ViewAskGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAskGiftBinding>inflateInternal(inflater, R.layout.view_ask_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAskGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload this reaches passes a null parent and does not attach the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAskGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAskGiftBinding>inflateInternal(inflater, R.layout.view_ask_gift, null, false, component);
  }
}
