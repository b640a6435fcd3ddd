/*
 * Holds the two TextViews of view_ask_recharge, btnSend and tvRecharge, and provides the static
 * ways to obtain the binding. bind wraps a view already inflated from view_ask_recharge, and
 * inflate creates one, optionally under a parent. The non-deprecated overloads pick
 * DataBindingUtil's default component and chain into the deprecated ones. Only the deprecated
 * overloads name the layout id and call ViewDataBinding.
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
 * Typed handle on the id views of view_ask_recharge. Each field is final and set once by the
 * constructor.
 */
public abstract class ViewAskRechargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView tvRecharge;

  /**
   * The fields are assigned from the parameters in order. The Impl supplies btn_send from slot 1
   * and tv_recharge from slot 2.
   */
  protected ViewAskRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSend,
      TextView tvRecharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.tvRecharge = tvRecharge;
  }

  /**
   * The view must be the root of view_ask_recharge. The default binding component is used.
   */
  public static ViewAskRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAskRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaulting the component is the only change, and the parent and attach flag pass through as
    // given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAskRechargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds because ViewDataBinding is asked for the binding of view_ask_recharge.
    return (ViewAskRechargeBinding)bind(component, view, R.layout.view_ask_recharge);
  }

  @Deprecated
  @NonNull
  public static ViewAskRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_ask_recharge and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<ViewAskRechargeBinding>inflateInternal(inflater, R.layout.view_ask_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAskRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument deprecated overload, which uses a null parent and does not
    // attach the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAskRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAskRechargeBinding>inflateInternal(inflater, R.layout.view_ask_recharge, null, false, component);
  }
}
