/*
 * Declares the typed handle for the splash_activity layout: two FrameLayout containers, a round
 * image and two text views, stored in final fields that the constructor sets once. Every static
 * bind or inflate overload ends in a ViewDataBinding call with R.layout.splash_activity. The
 * shorter forms supply DataBindingUtil's default component. The class declares no variables, so
 * callers use it only to reach these view fields.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.R;
import cn.wandersnail.widget.RoundImageView;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout customSplashContainer;

  @NonNull
  public final RoundImageView iv;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
   * fields from it.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FrameLayout customSplashContainer, RoundImageView iv,
      AppCompatTextView tvAppName, AppCompatTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.customSplashContainer = customSplashContainer;
    this.iv = iv;
    this.tvAppName = tvAppName;
    this.tvVersion = tvVersion;
  }

  /**
   * Binds a tree that is already inflated instead of creating one. The view must come from the
   * splash_activity layout, or the cast in the two-argument bind fails.
   */
  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged; when it is true the inflated tree is added to
    // root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding object for this layout id, and the cast assumes that
    // object is a SplashActivityBinding.
    return (SplashActivityBinding)ViewDataBinding.bind(component, view, R.layout.splash_activity);
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SplashActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.splash_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned tree is not placed in any
    // container.
    return (SplashActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.splash_activity, null, false, component);
  }
}
