/*
 * Wraps the fragment_tim_gifts layout, whose only referenced view is a MessageGiftsView from the
 * chat UI kit, exposed as chatGift. Callers get an instance from inflate, which builds a new tree,
 * or from bind, which adopts an existing one. The component-free forms supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which carry the
 * layout id.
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
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;

public abstract class FragmentTimGiftsBinding extends ViewDataBinding {

  @NonNull
  public final MessageGiftsView chatGift;

  /**
   * chatGift arrives already cast by the subclass, and this is the field's only assignment.
   */
  protected FragmentTimGiftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MessageGiftsView chatGift) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatGift = chatGift;
  }

  @NonNull
  public static FragmentTimGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the gift view tree is added to root immediately.
    return (FragmentTimGiftsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tim_gifts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimGiftsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentTimGiftsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tim_gifts, null, false, component);
  }

  public static FragmentTimGiftsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimGiftsBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and narrows the result to this type.
    return (FragmentTimGiftsBinding) bind(component, view, R.layout.fragment_tim_gifts);
  }
}
