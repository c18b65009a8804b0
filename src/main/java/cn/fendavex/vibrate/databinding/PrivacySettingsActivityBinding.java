/*
 * Gives the privacy settings screen typed access to its views, the included title bar binding and
 * its PrivacySettingsViewModel. Every inflate and bind overload reaches ViewDataBinding with the
 * privacy_settings_activity layout id and a binding component, the default one when none is given.
 * A concrete subclass passes the found views to the constructor here;
 * PrivacySettingsActivityBindingImpl is one, and it updates the toggle image from the model after
 * setViewModel.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.mine.PrivacySettingsViewModel;

/**
 * Binding for the privacy_settings_activity layout. Each final field is a view from that layout,
 * and mViewModel is the bindable variable whose personalAdsEnabled drives the toggle image.
 */
public abstract class PrivacySettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivPersonalAds;

  @NonNull
  public final ConstraintLayout layoutPersonalAds;

  /**
   * The subclass reads this on every rebind; it stays null until setViewModel is called.
   */
  @Bindable
  protected PrivacySettingsViewModel mViewModel;

  /**
   * This holds a nested binding, not a view: its root is the included title_bar layout, and the
   * subclass passes invalidation, lifecycle owner and rebinds on to it.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final AppCompatTextView tvPerMgrTip;

  @NonNull
  public final AppCompatTextView tvPersonalAds;

  /**
   * Only stores what the subclass has already found, so no lookup happens here; _localFieldCount
   * is the number of observed values, which PrivacySettingsActivityBindingImpl passes as 2.
   */
  protected PrivacySettingsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, AppCompatImageView ivPersonalAds,
      ConstraintLayout layoutPersonalAds, TitleBarBinding titleBar, AppCompatTextView tvPerMgrTip,
      AppCompatTextView tvPersonalAds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPersonalAds = ivPersonalAds;
    this.layoutPersonalAds = layoutPersonalAds;
    this.titleBar = titleBar;
    this.tvPerMgrTip = tvPerMgrTip;
    this.tvPersonalAds = tvPersonalAds;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Null is accepted
   * and shows the toggle off.
   */
  public abstract void setViewModel(@Nullable PrivacySettingsViewModel viewModel);

  /**
   * Returns the model last given to setViewModel, or null before the first call.
   */
  @Nullable
  public PrivacySettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads pass the default binding component to the overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static PrivacySettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root only
   * supplies layout parameters. The component may be null.
   */
  @NonNull
  @Deprecated
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacySettingsActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.privacy_settings_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the root itself.
   */
  @NonNull
  @Deprecated
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivacySettingsActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.privacy_settings_activity, null, false, component);
  }

  @Deprecated
  public static PrivacySettingsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a privacy_settings_activity layout, or the cast fails.
    return (PrivacySettingsActivityBinding)bind(component, view, ResourceIds.LayoutRes.privacy_settings_activity);
  }
}
