/*
 * Holds typed references to the five id-bearing views of the fragment_near_by layout: a
 * SimpleDraweeView, an ImageView, a custom NearbyLayout, a Space and a TextView. The constructor
 * assigns each of them once. The static overloads inflate or bind with R.layout.fragment_near_by
 * through ViewDataBinding, cast back to this type, and use DataBindingUtil's default component
 * unless given one.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;
import com.fendelix.chat.module.nearby.widget.NearbyLayout;

public abstract class FragmentNearByBinding extends ViewDataBinding {

  /**
   * Typed as the library's SimpleDraweeView, so images are set through its drawee API rather than
   * through ImageView's setters.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the app's own NearbyLayout, so the view with this id must be that class or the
   * subclass's cast fails.
   */
  @NonNull
  public final NearbyLayout nearbyLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvSelfLocation;

  /**
   * The parameters are in alphabetical field order, and the subclass passes its casts positionally
   * in this same order.
   */
  protected FragmentNearByBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, ImageView ivBack, NearbyLayout nearbyLayout, Space space,
      TextView tvSelfLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.ivBack = ivBack;
    this.nearbyLayout = nearbyLayout;
    this.space = space;
    this.tvSelfLocation = tvSelfLocation;
  }

  @NonNull
  public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentNearByBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_near_by, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating without a parent means the root's layout_ attributes are applied only after it is
    // attached to a container.
    return (FragmentNearByBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_near_by, null, false, component);
  }

  public static FragmentNearByBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNearByBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing fragment_near_by root rather than inflating a new one, and the cast
    // fails for any other layout.
    return (FragmentNearByBinding) bind(component, view, R.layout.fragment_near_by);
  }
}
