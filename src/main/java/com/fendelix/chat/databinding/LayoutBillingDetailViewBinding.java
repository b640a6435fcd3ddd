/*
 * Exposes the four views of the billing detail layout, an icon ImageView and three TextViews, as
 * typed fields. Static factories either inflate layout_billing_detail_view or bind to a copy of it
 * that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads hand the work
 * to ViewDataBinding, which builds the concrete subclass and fills these fields through the
 * protected constructor.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public abstract class LayoutBillingDetailViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  protected LayoutBillingDetailViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvCount, TextView tvName, TextView tvTime) {
    // _localFieldCount is the number of observables the subclass tracks, and the implementation
    // class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public static LayoutBillingDetailViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBillingDetailViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that was already inflated from this layout instead of inflating a new one,
    // and the layout id selects which binding class is built.
    return (LayoutBillingDetailViewBinding)bind(component, view, R.layout.layout_billing_detail_view);
  }

  @Deprecated
  @NonNull
  public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBillingDetailViewBinding>inflateInternal(inflater, R.layout.layout_billing_detail_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillingDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is inflated unattached, so the caller must add the returned root
    // view to a container, and its layout_ attributes have no parent to apply to until then.
    return ViewDataBinding.<LayoutBillingDetailViewBinding>inflateInternal(inflater, R.layout.layout_billing_detail_view, null, false, component);
  }
}
