/*
 * Holds typed references to the views of the fragment_pay_channels layout and offers static ways
 * to obtain them. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id, and each bind overload wraps a view tree that is already inflated. The forms without a
 * component pass DataBindingUtil's default component. The concrete subclass fills payNow and
 * recycleView from its mapped view array, so callers use these fields instead of findViewById.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;

public abstract class FragmentPayChannelsBinding extends ViewDataBinding {

  @NonNull
  public final TextView payNow;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * The subclass passes the views it found in the inflated tree, along with 0 for _localFieldCount
   * because it watches no observable fields.
   */
  protected FragmentPayChannelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView payNow, RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payNow = payNow;
    this.recycleView = recycleView;
  }

  @NonNull
  public static FragmentPayChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPayChannelsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pay_channels, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPayChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and a false attach flag mean the root's layout_ attributes are not resolved
    // against a parent, and the caller must add the returned root view itself.
    return (FragmentPayChannelsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pay_channels, null, false, component);
  }

  public static FragmentPayChannelsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPayChannelsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_pay_channels tree, since the cast relies on
    // the layout id matching this class.
    return (FragmentPayChannelsBinding) bind(component, view, R.layout.fragment_pay_channels);
  }
}
