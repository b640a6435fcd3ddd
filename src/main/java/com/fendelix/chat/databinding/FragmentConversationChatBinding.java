/*
 * Holds a typed reference to the single ChatLayout that the fragment_conversation_chat layout
 * exposes; the layout declares no variables. The static inflate and bind factories pass that
 * layout resource to ViewDataBinding, which builds the concrete subclass and hands the ChatLayout
 * to the constructor.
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
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public abstract class FragmentConversationChatBinding extends ViewDataBinding {
  @NonNull
  public final ChatLayout chatLayout;

  /**
   * chatLayout is final and assigned once, so it stays the same view for the binding's life.
   */
  protected FragmentConversationChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChatLayout chatLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatLayout = chatLayout;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static FragmentConversationChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConversationChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree already inflated from fragment_conversation_chat instead of inflating a new
   * one.
   */
  public static FragmentConversationChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConversationChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the next method, which inflates the same resource with
    // no parent.
    return ViewDataBinding.<FragmentConversationChatBinding>inflateInternal(inflater, R.layout.fragment_conversation_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentConversationChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConversationChatBinding>inflateInternal(inflater, R.layout.fragment_conversation_chat, null, false, component);
  }

  @Deprecated
  public static FragmentConversationChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (FragmentConversationChatBinding)bind(component, view, R.layout.fragment_conversation_chat);
  }
}
