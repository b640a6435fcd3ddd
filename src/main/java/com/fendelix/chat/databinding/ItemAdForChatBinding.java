/*
 * Wraps item_ad_for_chat, a layout that exposes no views as fields, so the binding mainly serves
 * to inflate the layout or attach to an inflated one. Every factory ends in a ViewDataBinding
 * helper keyed by R.layout.item_ad_for_chat. The overloads without a component fetch
 * DataBindingUtil's default and pass it to the deprecated component-taking ones.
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
 * Typed handle on the id views of item_ad_for_chat. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemAdForChatBinding extends ViewDataBinding {
  /**
   * Only base-class state is set; there are no view fields to fill.
   */
  protected ItemAdForChatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The view must be the root of item_ad_for_chat. The default binding component is used.
   */
  public static ItemAdForChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdForChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAdForChatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding is built, and the result is cast to this type.
    return (ItemAdForChatBinding)bind(component, view, R.layout.item_ad_for_chat);
  }

  @Deprecated
  @NonNull
  public static ItemAdForChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAdForChatBinding>inflateInternal(inflater, R.layout.item_ad_for_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdForChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAdForChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves adding the view to the caller.
    return ViewDataBinding.<ItemAdForChatBinding>inflateInternal(inflater, R.layout.item_ad_for_chat, null, false, component);
  }
}
