/*
 * Gives callers typed access to the avatar, content and distance views of the item_near_by layout,
 * and the ways to obtain them. Every static entry point ends in ViewDataBinding: bind resolves an
 * existing view tree against R.layout.item_near_by, and the inflate overloads build a new tree
 * from it. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it
 * explicitly.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;

/**
 * Typed handle on the id views of item_near_by. Each field is final and set once by the
 * constructor.
 */
public abstract class ItemNearByBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final View content;

  @NonNull
  public final TextView distance;

  /**
   * Subclasses pass in the views they have already found; _localFieldCount is the number of
   * observable fields they will watch.
   */
  protected ItemNearByBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar,
      View content,
      TextView distance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.content = content;
    this.distance = distance;
  }

  /**
   * The view must be the root of item_near_by. The default binding component is used.
   */
  public static ItemNearByBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; the new tree is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ItemNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNearByBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (ItemNearByBinding)bind(component, view, R.layout.item_near_by);
  }

  @Deprecated
  @NonNull
  public static ItemNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNearByBinding>inflateInternal(inflater, R.layout.item_near_by, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNearByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the returned root is detached and built without
    // parent layout parameters.
    return ViewDataBinding.<ItemNearByBinding>inflateInternal(inflater, R.layout.item_near_by, null, false, component);
  }
}
