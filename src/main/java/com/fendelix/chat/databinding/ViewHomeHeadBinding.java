/*
 * Exposes the eleven id views of view_home_head: seven ImageViews, three TextViews and one
 * HomeViewPagerHeader. It also provides static bind and inflate factories. ViewHomeHeadBindingImpl
 * locates these views and passes them in through the protected constructor. The convenience
 * factories add DataBindingUtil's default component and route to the deprecated overloads, which
 * give ViewDataBinding the layout id view_home_head and cast what it returns.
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
import com.fendelix.chat.module.home.view.HomeViewPagerHeader;

/**
 * Typed handle on the id views of view_home_head. Each field is final and set once by the
 * constructor.
 */
public abstract class ViewHomeHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMessageBack;

  @NonNull
  public final ImageView ivMessageBadge;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivMineBack;

  @NonNull
  public final ImageView ivMineShare;

  @NonNull
  public final ImageView ivVideoHistory;

  /**
   * The field is typed as the app's HomeViewPagerHeader, so the Impl's cast of slot 1 throws if
   * the layout's motion_layout view is of another class.
   */
  @NonNull
  public final HomeViewPagerHeader motionLayout;

  @NonNull
  public final TextView tvDiscover;

  @NonNull
  public final TextView tvFaceU;

  @NonNull
  public final TextView tvNearby;

  /**
   * The parameters are in alphabetical order of field name, while the slots follow the Impl's id
   * table. The Impl therefore passes slots 8, 2, 11, 9, 3, 4, 10, 1, 6, 5, 7, and adding a view
   * means updating both orders.
   */
  protected ViewHomeHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMessage,
      ImageView ivMessageBack,
      ImageView ivMessageBadge,
      ImageView ivMine,
      ImageView ivMineBack,
      ImageView ivMineShare,
      ImageView ivVideoHistory,
      HomeViewPagerHeader motionLayout,
      TextView tvDiscover,
      TextView tvFaceU,
      TextView tvNearby) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMessage = ivMessage;
    this.ivMessageBack = ivMessageBack;
    this.ivMessageBadge = ivMessageBadge;
    this.ivMine = ivMine;
    this.ivMineBack = ivMineBack;
    this.ivMineShare = ivMineShare;
    this.ivVideoHistory = ivVideoHistory;
    this.motionLayout = motionLayout;
    this.tvDiscover = tvDiscover;
    this.tvFaceU = tvFaceU;
    this.tvNearby = tvNearby;
  }

  /**
   * The view must be the root of view_home_head. The default binding component is used.
   */
  public static ViewHomeHeadBinding bind(@NonNull View view) {
    // Uses the default component and resolves through the deprecated bind, which asks
    // ViewDataBinding for the view_home_head binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass through unchanged, and only the component is defaulted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHomeHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds because the lookup uses the layout id view_home_head.
    return (ViewHomeHeadBinding)bind(component, view, R.layout.view_home_head);
  }

  @Deprecated
  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated header is added to root. Otherwise root only
    // supplies layout params.
    return ViewDataBinding.<ViewHomeHeadBinding>inflateInternal(inflater, R.layout.view_home_head, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the caller receives a detached view.
    return ViewDataBinding.<ViewHomeHeadBinding>inflateInternal(inflater, R.layout.view_home_head, null, false, component);
  }
}
