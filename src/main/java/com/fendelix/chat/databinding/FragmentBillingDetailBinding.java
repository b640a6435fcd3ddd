/*
 * Declares the parts of fragment_billing_detail that code can reach: a Space, a TabLayout, a
 * ViewPager and the binding of an included title layout. The static inflate and bind methods
 * create or attach a binding. Those without a component pass DataBindingUtil's default to the
 * deprecated overloads, which call ViewDataBinding with this layout's id.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentBillingDetailBinding extends ViewDataBinding {

  @NonNull
  public final Space headSpace;

  /**
   * Not a view but the nested binding of the included layout_default_title, set up by the
   * subclass.
   */
  @NonNull
  public final LayoutDefaultTitleBinding layoutDefaultTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The subclass passes the views and the nested binding in this order; its _localFieldCount
   * counts the nested binding as an observed field.
   */
  protected FragmentBillingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space headSpace, LayoutDefaultTitleBinding layoutDefaultTitle, TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headSpace = headSpace;
    this.layoutDefaultTitle = layoutDefaultTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBillingDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_billing_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false.
    return (FragmentBillingDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_billing_detail, null, false, component);
  }

  public static FragmentBillingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result; a binding of another type throws ClassCastException.
    return (FragmentBillingDetailBinding) bind(component, view, R.layout.fragment_billing_detail);
  }
}
