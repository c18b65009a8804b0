/*
 * Typed view references for the interactive_activity layout: back, head, heart, strong and weak
 * icons, a SpeedRecyclerView, a SeekBar, a title and a tvUnbind round text view. It also holds a
 * bindable InteractiveViewModel. Every inflate and bind overload resolves to the ViewDataBinding
 * helpers with the interactive_activity layout id. The ones lacking a component argument supply
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract, and getViewModel returns
 * whatever the subclass last stored in the protected field.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.interactive.InteractiveViewModel;
import cn.fendavex.vibrate.widget.hselect.SpeedRecyclerView;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class InteractiveActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHalfHead;

  @NonNull
  public final AppCompatImageView ivHeart;

  @NonNull
  public final AppCompatImageView ivStrong;

  @NonNull
  public final AppCompatImageView ivWeak;

  @NonNull
  public final SpeedRecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RoundTextView tvUnbind;

  /**
   * getViewModel returns this field exactly as stored, which may be null.
   */
  @Bindable
  protected InteractiveViewModel viewModel;

  /**
   * Nine view references, each stored once. The subclass must supply them in this parameter order,
   * which its super call's argument order has to match.
   */
  protected InteractiveActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivHalfHead, AppCompatImageView ivHeart,
      AppCompatImageView ivStrong, AppCompatImageView ivWeak, SpeedRecyclerView recyclerView,
      SeekBar seekBar, AppCompatTextView tvTitle, RoundTextView tvUnbind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHalfHead = ivHalfHead;
    this.ivHeart = ivHeart;
    this.ivStrong = ivStrong;
    this.ivWeak = ivWeak;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
    this.tvUnbind = tvUnbind;
  }

  public static InteractiveActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InteractiveActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given the interactive_activity layout id, so view must be the root
    // of that layout. The result is cast to this type.
    return (InteractiveActivityBinding)bind(component, view, ResourceIds.LayoutRes.interactive_activity);
  }

  @NonNull
  public static InteractiveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InteractiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InteractiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (InteractiveActivityBinding)inflateInternal(inflater, ResourceIds.LayoutRes.interactive_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InteractiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must place the root.
    return (InteractiveActivityBinding)inflateInternal(inflater, ResourceIds.LayoutRes.interactive_activity, null, false, component);
  }

  /**
   * Each subclass decides whether setting a model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable InteractiveViewModel viewModel);

  @Nullable
  public InteractiveViewModel getViewModel() {
    return viewModel;
  }
}
