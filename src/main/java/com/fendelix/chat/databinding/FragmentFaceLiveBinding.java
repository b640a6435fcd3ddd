/*
 * Abstract binding type for the face-live layout: it holds the bindings of two included layouts,
 * connectingLayout and conversationLayout, and offers static inflate and bind helpers. Each helper
 * ends in a ViewDataBinding call with R.layout.fragment_face_live and casts the result to this
 * type; the overloads without a component pass DataBindingUtil's default component.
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

public abstract class FragmentFaceLiveBinding extends ViewDataBinding {

  /**
   * Set once by the subclass constructor; the binding of the included face-connect layout, whose
   * click actions are reached through it.
   */
  @NonNull
  public final FragmentFaceConnectBinding connectingLayout;

  @NonNull
  public final FragmentConversationBinding conversationLayout;

  protected FragmentFaceLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentFaceConnectBinding connectingLayout, FragmentConversationBinding conversationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectingLayout = connectingLayout;
    this.conversationLayout = conversationLayout;
  }

  @NonNull
  public static FragmentFaceLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout parameters and the inflated view is
    // returned unattached, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFaceLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaceLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so no container supplies layout parameters
    // for the root view.
    return (FragmentFaceLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_live, null, false, component);
  }

  public static FragmentFaceLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaceLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentFaceLiveBinding) bind(component, view, R.layout.fragment_face_live);
  }
}
