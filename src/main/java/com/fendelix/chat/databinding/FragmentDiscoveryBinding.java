/*
 * Gives typed, non-null access to the discovery layout's views, including a RegionItemsLayout and
 * a TabLayout, and static factories that inflate fragment_discovery or bind to an existing root.
 * All factories end in the base class's inflateInternal or bind with that layout id, and the
 * no-component forms pass DataBindingUtil.getDefaultComponent().
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;
import com.fendelix.chat.module.discover.region.RegionItemsLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentDiscoveryBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clCurrentRegion;

  @NonNull
  public final View headView;

  @NonNull
  public final ImageView ivRegion;

  /**
   * A custom view from the region module, exposed with its own type so callers reach its methods
   * without casting.
   */
  @NonNull
  public final RegionItemsLayout languageItems;

  @NonNull
  public final TextView nearby;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvRegion;

  protected FragmentDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCurrentRegion, View headView, ImageView ivRegion,
      RegionItemsLayout languageItems, TextView nearby, TabLayout tabView, TextView tvRegion) {
    // The base class is built first; the fields are final, so they are assigned once here and
    // never replaced.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCurrentRegion = clCurrentRegion;
    this.headView = headView;
    this.ivRegion = ivRegion;
    this.languageItems = languageItems;
    this.nearby = nearby;
    this.tabView = tabView;
    this.tvRegion = tvRegion;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null, the root's XML layout params are resolved against it even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDiscoveryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated detached, so the caller must add the root to a parent itself.
    return (FragmentDiscoveryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discovery, null, false, component);
  }

  public static FragmentDiscoveryBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_discovery layout for the cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscoveryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDiscoveryBinding) bind(component, view, R.layout.fragment_discovery);
  }
}
