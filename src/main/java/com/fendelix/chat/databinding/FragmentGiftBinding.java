/*
 * Abstract binding type for the gift layout: it exposes a ViewPager and a CircleIndicator as final
 * fields set once by the subclass constructor. Static inflate and bind helpers create or wrap the
 * view tree for R.layout.fragment_gift and cast it to this type, passing DataBindingUtil's default
 * component when no component is given.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import me.relex.circleindicator.CircleIndicator;

public abstract class FragmentGiftBinding extends ViewDataBinding {

  /**
   * Page indicator kept beside the pager; it is not linked to the pager here.
   */
  @NonNull
  public final CircleIndicator ciIndicator;

  @NonNull
  public final ViewPager viewPager;

  protected FragmentGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator ciIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ciIndicator = ciIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentGiftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gift, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container supplies layout parameters for the root view.
    return (FragmentGiftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gift, null, false, component);
  }

  public static FragmentGiftBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from the gift layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (FragmentGiftBinding) bind(component, view, R.layout.fragment_gift);
  }
}
