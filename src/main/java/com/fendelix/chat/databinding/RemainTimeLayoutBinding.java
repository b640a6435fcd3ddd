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
import com.fendelix.chat.widget.CountDownRing;

/**
 * Typed handle on the id views of remain_time_layout. Each field is final and set once by the
 * constructor.
 */
public abstract class RemainTimeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CountDownRing cdr;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final SimpleDraweeView remainBg;

  @NonNull
  public final TextView tvCoinsNum;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  protected RemainTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownRing cdr,
      View contentLayout,
      SimpleDraweeView remainBg,
      TextView tvCoinsNum,
      TextView tvContinue,
      TextView tvCountDown,
      TextView tvSkip,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdr = cdr;
    this.contentLayout = contentLayout;
    this.remainBg = remainBg;
    this.tvCoinsNum = tvCoinsNum;
    this.tvContinue = tvContinue;
    this.tvCountDown = tvCountDown;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  /**
   * The view must be the root of remain_time_layout. The default binding component is used.
   */
  public static RemainTimeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemainTimeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RemainTimeLayoutBinding)bind(component, view, R.layout.remain_time_layout);
  }

  @Deprecated
  @NonNull
  public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RemainTimeLayoutBinding>inflateInternal(inflater, R.layout.remain_time_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemainTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RemainTimeLayoutBinding>inflateInternal(inflater, R.layout.remain_time_layout, null, false, component);
  }
}
