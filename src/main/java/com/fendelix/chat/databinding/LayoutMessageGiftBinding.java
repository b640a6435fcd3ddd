/*
 * Gives callers a typed binding for layout_message_gift with seven view fields, among them a
 * TabLayout, a ViewPager and two TextViews, all fixed at construction. A binding is obtained by
 * inflating the layout or by wrapping an existing root. Each overload ends in inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the shorter ones supply DataBindingUtil's
 * default component.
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
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed handle on the id views of layout_message_gift. Each field is final and set once by the
 * constructor.
 */
public abstract class LayoutMessageGiftBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, like btnTopUp and ivClosePanel, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View btmLayout;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final View btnTopUp;

  @NonNull
  public final View ivClosePanel;

  /**
   * Typed as TabLayout, and viewPager below as ViewPager, so their own APIs are usable directly on
   * the fields.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The seven view parameters after the first three map one to one, in this order, onto the fields
   * assigned below.
   */
  protected LayoutMessageGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btmLayout,
      TextView btnRecharge,
      View btnTopUp,
      View ivClosePanel,
      TabLayout tabLayout,
      TextView tvCoins,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btmLayout = btmLayout;
    this.btnRecharge = btnRecharge;
    this.btnTopUp = btnTopUp;
    this.ivClosePanel = ivClosePanel;
    this.tabLayout = tabLayout;
    this.tvCoins = tvCoins;
    this.viewPager = viewPager;
  }

  /**
   * The view must be the root of layout_message_gift. The default binding component is used.
   */
  public static LayoutMessageGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMessageGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; true also adds the view to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMessageGiftBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutMessageGiftBinding)bind(component, view, R.layout.layout_message_gift);
  }

  @Deprecated
  @NonNull
  public static LayoutMessageGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMessageGiftBinding>inflateInternal(inflater, R.layout.layout_message_gift, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMessageGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent-less form: a null root and attachToRoot false.
    return ViewDataBinding.<LayoutMessageGiftBinding>inflateInternal(inflater, R.layout.layout_message_gift, null, false, component);
  }
}
