/*
 * Abstract binding type for the live layout: it holds the bindings of three included layouts,
 * waiting, connecting and conversation, as final fields set once by the subclass constructor.
 * Static inflate and bind helpers create or wrap the view tree for R.layout.fragment_live and cast
 * the result to this type, passing DataBindingUtil's default component when none is given.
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

public abstract class FragmentLiveBinding extends ViewDataBinding {

  /**
   * The connecting layout's own binding type, not the face-connect one used by the face-live
   * layout.
   */
  @NonNull
  public final FragmentConnectingBinding connectingLayout;

  @NonNull
  public final FragmentConversationBinding conversationLayout;

  @NonNull
  public final FragmentWaitingBinding waitingLayout;

  /**
   * Parameters come in name order, connecting, conversation, waiting, which is not the order of
   * the includes in the layout.
   */
  protected FragmentLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentConnectingBinding connectingLayout, FragmentConversationBinding conversationLayout,
      FragmentWaitingBinding waitingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectingLayout = connectingLayout;
    this.conversationLayout = conversationLayout;
    this.waitingLayout = waitingLayout;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view comes back
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container supplies layout parameters for the root.
    return (FragmentLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live, null, false, component);
  }

  public static FragmentLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of the live layout; the cast assumes it came from that layout.
    return (FragmentLiveBinding) bind(component, view, R.layout.fragment_live);
  }
}
