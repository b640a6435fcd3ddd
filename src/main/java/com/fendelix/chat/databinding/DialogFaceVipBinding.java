/*
 * Gives typed access to two id views of dialog_face_vip, the tvClose TextView and a plain
 * viewRecharge View. It also offers static factories: bind wraps a tree that is already inflated,
 * and inflate builds one from the layout. Each overload without a component argument supplies
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one.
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
 * Typed handle on the id views of dialog_face_vip. Each field is final and set once by the
 * constructor.
 */
public abstract class DialogFaceVipBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvClose;

  @NonNull
  public final View viewRecharge;

  /**
   * The concrete subclass calls this once both views are found. It passes 0 as the observed-field
   * count.
   */
  protected DialogFaceVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvClose,
      View viewRecharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClose = tvClose;
    this.viewRecharge = viewRecharge;
  }

  /**
   * The view must be the root of dialog_face_vip. The default binding component is used.
   */
  public static DialogFaceVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFaceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFaceVipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for the view by the dialog_face_vip layout id, then narrows
    // it to this type.
    return (DialogFaceVipBinding)bind(component, view, R.layout.dialog_face_vip);
  }

  @Deprecated
  @NonNull
  public static DialogFaceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot true adds the tree to root, while false uses root only for
    // the top view's layout parameters.
    return ViewDataBinding.<DialogFaceVipBinding>inflateInternal(inflater, R.layout.dialog_face_vip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFaceVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFaceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the top view's layout parameters are left for whichever container the
    // caller adds it to.
    return ViewDataBinding.<DialogFaceVipBinding>inflateInternal(inflater, R.layout.dialog_face_vip, null, false, component);
  }
}
