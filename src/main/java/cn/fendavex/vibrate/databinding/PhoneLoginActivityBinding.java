/*
 * Gives the phone login screen typed access to the views of its layout and to its
 * PhoneLoginViewModel. Every inflate and bind overload ends in ViewDataBinding's inflateInternal
 * or bind with the phone_login_activity layout id and a binding component, the default one when
 * the caller gives none. The object returned is a concrete subclass, which passes the found views
 * to the constructor here; PhoneLoginActivityBindingImpl is one, and it keeps the two text inputs
 * in step with the model after setViewModel.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.login.PhoneLoginViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding for the phone_login_activity layout. Each final field is a view from that layout, and
 * mViewModel is the bindable variable whose phone and password the two inputs edit.
 */
public abstract class PhoneLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox chkAgree;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout layoutAgree;

  /**
   * Read by the subclass on every rebind and by its text watchers when the user types; it stays
   * null until setViewModel is called.
   */
  @Bindable
  protected PhoneLoginViewModel mViewModel;

  @NonNull
  public final AppCompatTextView tvAgreeText;

  @NonNull
  public final RoundTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only stores views the subclass has already found, so no lookup happens here; _localFieldCount
   * is how many observable values the subclass watches, which PhoneLoginActivityBindingImpl passes
   * as 2.
   */
  protected PhoneLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox chkAgree, AppCompatEditText etPassword, AppCompatEditText etPhone,
      AppCompatImageView ivBack, LinearLayout layoutAgree, AppCompatTextView tvAgreeText,
      RoundTextView tvLogin, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkAgree = chkAgree;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.layoutAgree = layoutAgree;
    this.tvAgreeText = tvAgreeText;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Null is accepted
   * and leaves the inputs empty.
   */
  public abstract void setViewModel(@Nullable PhoneLoginViewModel viewModel);

  /**
   * Returns the model last given to setViewModel, or null before the first call.
   */
  @Nullable
  public PhoneLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads pass the default binding component to the overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Goes through the two-argument overload below, so the layout is inflated with no parent.
   */
  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static PhoneLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root only
   * supplies layout parameters. The component may be null.
   */
  @NonNull
  @Deprecated
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhoneLoginActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.phone_login_activity, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the caller must place the returned root in a
   * hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PhoneLoginActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.phone_login_activity, null, false, component);
  }

  @Deprecated
  public static PhoneLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a phone_login_activity layout, or the cast fails.
    return (PhoneLoginActivityBinding)bind(component, view, ResourceIds.LayoutRes.phone_login_activity);
  }
}
