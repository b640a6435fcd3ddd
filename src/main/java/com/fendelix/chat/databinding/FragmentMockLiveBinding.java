/*
 * Typed holder for the fragment_mock_live layout. Two of its fields are child bindings of included
 * layouts rather than views, and the third is an AutoHideView. The constructor stores all three
 * once. The static overloads inflate or bind with R.layout.fragment_mock_live through
 * ViewDataBinding and cast back to this type.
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
import com.fendelix.chat.module.live.view.AutoHideView;

public abstract class FragmentMockLiveBinding extends ViewDataBinding {

  /**
   * A full binding object for the included connecting layout, so its own views and its
   * invalidation and rebinding are reached through it.
   */
  @NonNull
  public final FragmentConnectingBinding connectingLayout;

  /**
   * The included conversation layout's binding, owned and driven by this one like
   * connectingLayout.
   */
  @NonNull
  public final FragmentConversationBinding conversationLayout;

  @NonNull
  public final AutoHideView tips;

  /**
   * The argument order connectingLayout, conversationLayout, tips must match the casts the
   * subclass passes.
   */
  protected FragmentMockLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentConnectingBinding connectingLayout, FragmentConversationBinding conversationLayout,
      AutoHideView tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectingLayout = connectingLayout;
    this.conversationLayout = conversationLayout;
    this.tips = tips;
  }

  @NonNull
  public static FragmentMockLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMockLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMockLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mock_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMockLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMockLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes unapplied until the view is added
    // somewhere.
    return (FragmentMockLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mock_live, null, false, component);
  }

  public static FragmentMockLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMockLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing fragment_mock_live root instead of inflating one. The cast fails for a
    // view from another layout.
    return (FragmentMockLiveBinding) bind(component, view, R.layout.fragment_mock_live);
  }
}
