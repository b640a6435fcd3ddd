/*
 * Holds typed, final references to the four views of the fragment_video_photo layout: two image
 * views, a text view and a HackViewPager. Callers use them without looking each view up by id.
 * Every static bind and inflate overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.fragment_video_photo. The overloads with no component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are filled only by the protected constructor,
 * which the implementation subclass calls with views it has already located.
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
import com.fendelix.chat.widget.HackViewPager;

public abstract class FragmentVideoPhotoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final HackViewPager vp;

  /**
   * Subclasses pass views already found in the inflated tree; because the fields are final, each
   * reference stays fixed for the life of the binding.
   */
  protected FragmentVideoPhotoBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, ImageView ivClose, ImageView ivReport, TextView tvDesc,
      HackViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivReport = ivReport;
    this.tvDesc = tvDesc;
    this.vp = vp;
  }

  public static FragmentVideoPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoPhotoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding type to build for this layout, which is what
    // makes the downcast valid.
    return (FragmentVideoPhotoBinding)bind(bindingComponent, view, R.layout.fragment_video_photo);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentVideoPhotoBinding)inflateInternal(inflater, R.layout.fragment_video_photo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null parent with attachToRoot false, so the caller gets a detached root view and must
    // add it to a parent itself.
    return (FragmentVideoPhotoBinding)inflateInternal(inflater, R.layout.fragment_video_photo, null, false, bindingComponent);
  }
}
