/*
 * Gives typed access to the views of the fragment_user_edit layout, each held in a final field
 * that the constructor fills once. Static factories either inflate that layout or wrap a view that
 * is already inflated, and each ends in a ViewDataBinding helper keyed by
 * R.layout.fragment_user_edit, so the cast to this type holds only for views of that layout. The
 * overloads without a component argument fetch DataBindingUtil's default component and pass it to
 * the component-taking overload, so both paths build the same kind of object.
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendelix.chat.R;
import com.fendelix.chat.module.user.info.UserInfoItemView;

public abstract class FragmentUserEditBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView uivAbout;

  @NonNull
  public final UserInfoItemView uivBirthday;

  @NonNull
  public final TextView uivGender;

  @NonNull
  public final UserInfoItemView uivName;

  /**
   * Subclasses pass views already found in the inflated tree. Arguments bind by position, so
   * swapping two of the same type, such as tvAbout and tvGender, would still compile but point
   * each field at the wrong view; _localFieldCount tells the base class how many observable fields
   * it tracks.
   */
  protected FragmentUserEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivAvatar, LinearLayout llAvatar, TextView tvAbout, TextView tvGender,
      TextView uivAbout, UserInfoItemView uivBirthday, TextView uivGender, UserInfoItemView uivName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.llAvatar = llAvatar;
    this.tvAbout = tvAbout;
    this.tvGender = tvGender;
    this.uivAbout = uivAbout;
    this.uivBirthday = uivBirthday;
    this.uivGender = uivGender;
    this.uivName = uivName;
  }

  @NonNull
  public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentUserEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the top view without layout parameters from a parent until the
    // caller adds it to one.
    return (FragmentUserEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_edit, null, false, component);
  }

  public static FragmentUserEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built for the view and the result is cast to this type,
    // so the view must come from fragment_user_edit.
    return (FragmentUserEditBinding) bind(component, view, R.layout.fragment_user_edit);
  }
}
