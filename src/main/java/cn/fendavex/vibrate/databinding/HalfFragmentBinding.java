/*
 * Typed view references for the half_fragment layout, plus a bindable HalfViewModel variable. The
 * inflate and bind overloads pass the half_fragment layout id to the ViewDataBinding helpers. The
 * ones without a component argument supply DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated ones that take it. setViewModel is left to the subclass, which stores the value
 * in the protected viewModel field that getViewModel returns and schedules a rebind from it.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.half.HalfViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class HalfFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivHalfHead;

  @NonNull
  public final AppCompatImageView ivHeart;

  @NonNull
  public final RoundTextView tvBind;

  @NonNull
  public final AppCompatTextView tvInteractive;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written only through setViewModel. Null is allowed, and the subclass then treats bindState as
   * false.
   */
  @Bindable
  protected HalfViewModel viewModel;

  /**
   * The six view references are assigned once here from the subclass's mapped views and are final
   * afterwards.
   */
  protected HalfFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivHalfHead, AppCompatImageView ivHeart,
      RoundTextView tvBind, AppCompatTextView tvInteractive, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivHalfHead = ivHalfHead;
    this.ivHeart = ivHeart;
    this.tvBind = tvBind;
    this.tvInteractive = tvInteractive;
    this.tvTitle = tvTitle;
  }

  public static HalfFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HalfFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HalfFragmentBinding)bind(component, view, ResourceIds.LayoutRes.half_fragment);
  }

  @NonNull
  public static HalfFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HalfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HalfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HalfFragmentBinding)inflateInternal(inflater, ResourceIds.LayoutRes.half_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HalfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must attach the returned root itself.
    return (HalfFragmentBinding)inflateInternal(inflater, ResourceIds.LayoutRes.half_fragment, null, false, component);
  }

  /**
   * Implementations must store the model in viewModel and request a rebind, so the new model's
   * bindState reaches the views.
   */
  public abstract void setViewModel(@Nullable HalfViewModel viewModel);

  @Nullable
  public HalfViewModel getViewModel() {
    return viewModel;
  }
}
