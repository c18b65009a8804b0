/*
 * Declares the web page binding's view fields and its static factories. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the web_view_activity layout, and bind ends in
 * ViewDataBinding.bind. Each uses either the given binding component or the default one.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;

/**
 * Binding for the web_view_activity layout: the included title bar, a progress bar and the web
 * view. It has no variables.
 */
public abstract class WebViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the three view fields
   * are final and set only here.
   */
  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TitleBarBinding titleBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads pass the default binding component to the overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view tree itself.
   */
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view, using the default component.
   */
  public static WebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.web_view_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout parameters are applied to the root at inflation.
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.web_view_activity, null, false, component);
  }

  @Deprecated
  public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a web_view_activity layout, or the cast fails.
    return (WebViewActivityBinding)bind(component, view, ResourceIds.LayoutRes.web_view_activity);
  }
}
