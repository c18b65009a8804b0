/*
 * Declares the typed handle for the vibrate_fragment layout. It holds eleven view fields, set once
 * by the constructor, and one bindable VibrateViewModel variable. Static bind and inflate
 * overloads all end in ViewDataBinding calls with R.layout.vibrate_fragment, the shorter ones
 * using DataBindingUtil's default component. Callers attach the view model through setViewModel.
 * The concrete subclass then reads its vip LiveData when it binds and uses it to show or hide
 * views. getViewModel returns whatever was last set, or null before any set.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.R;
import cn.fendavex.vibrate.ui.vibrate.VibrateViewModel;
import cn.fendavex.vibrate.widget.hselect.SpeedRecyclerView;

public abstract class VibrateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView ivStrong;

  @NonNull
  public final AppCompatImageView ivWeak;

  @NonNull
  public final ConstraintLayout layoutSeekBar;

  @NonNull
  public final SpeedRecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Typed only as View, so layout-specific methods need a cast by the caller.
   */
  @NonNull
  public final View seekBarView;

  @NonNull
  public final AppCompatTextView tvReview;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVipExpire;

  @NonNull
  public final AppCompatTextView tvWatchAd;

  /**
   * Written by the subclass's setViewModel and read during binding. It stays null until a view
   * model is set.
   */
  @Bindable
  protected VibrateViewModel viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass tracks; the
   * subclass passes 1.
   */
  protected VibrateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, AppCompatImageView ivStrong, AppCompatImageView ivWeak,
      ConstraintLayout layoutSeekBar, SpeedRecyclerView recyclerView, SeekBar seekBar,
      View seekBarView, AppCompatTextView tvReview, AppCompatTextView tvTitle,
      AppCompatTextView tvVipExpire, AppCompatTextView tvWatchAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.ivStrong = ivStrong;
    this.ivWeak = ivWeak;
    this.layoutSeekBar = layoutSeekBar;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.seekBarView = seekBarView;
    this.tvReview = tvReview;
    this.tvTitle = tvTitle;
    this.tvVipExpire = tvVipExpire;
    this.tvWatchAd = tvWatchAd;
  }

  /**
   * Binds an already inflated vibrate_fragment tree. A view from another layout makes the cast in
   * the two-argument bind fail.
   */
  public static VibrateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VibrateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding ViewDataBinding builds for R.layout.vibrate_fragment is a
    // VibrateFragmentBinding.
    return (VibrateFragmentBinding)ViewDataBinding.bind(component, view, R.layout.vibrate_fragment);
  }

  @Deprecated
  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (VibrateFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vibrate_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places getRoot() itself.
    return (VibrateFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vibrate_fragment, null, false, component);
  }

  /**
   * Returns the stored reference, which is null until setViewModel has been called.
   */
  @Nullable
  public VibrateViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implementations store the model and request a rebind so views pick up its values.
   */
  public abstract void setViewModel(@Nullable VibrateViewModel viewModel);
}
