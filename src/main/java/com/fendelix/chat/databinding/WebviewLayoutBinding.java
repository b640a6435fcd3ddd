/*
 * Binds the webview_layout layout to three typed fields: a progress bar, a frame container and a
 * web view. The constructor sets each field once, and they are final. Every static bind and
 * inflate overload ends in the data binding library's bind or inflateInternal with
 * R.layout.webview_layout and casts the result. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.fendelix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendelix.chat.R;

public abstract class WebviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final WebView wvContent;

  /**
   * Subclasses pass in views already found in the inflated layout. _localFieldCount goes straight
   * to ViewDataBinding.
   */
  protected WebviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbProgress, FrameLayout webContainer, WebView wvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbProgress = pbProgress;
    this.webContainer = webContainer;
    this.wvContent = wvContent;
  }

  public static WebviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a WebviewLayoutBinding for this layout id and the given
    // view.
    return (WebviewLayoutBinding)bind(component, view, R.layout.webview_layout);
  }

  @Deprecated
  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WebviewLayoutBinding)inflateInternal(inflater, R.layout.webview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // tree itself.
    return (WebviewLayoutBinding)inflateInternal(inflater, R.layout.webview_layout, null, false, component);
  }
}
