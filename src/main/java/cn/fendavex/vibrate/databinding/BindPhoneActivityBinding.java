/*
 * Abstract binding for the bind_phone_activity layout, holding final references to the code and
 * phone inputs, the back arrow, the bind button and the title view, plus the bindable
 * BindPhoneViewModel. The concrete subclass fills these from its mapped view array and renders the
 * model. The two non-deprecated inflate calls and bind supply DataBindingUtil's default component
 * to the deprecated overloads, which name the layout through ResourceIds and hand the work to the
 * data binding runtime.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.login.BindPhoneViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class BindPhoneActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Assigning this directly skips the dirty bit and rebind request that the subclass's
   * setViewModel adds, so views would keep showing the old model.
   */
  @Bindable
  protected BindPhoneViewModel mViewModel;

  @NonNull
  public final RoundTextView tvBind;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected BindPhoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etCode, AppCompatEditText etPhone, AppCompatImageView ivBack,
      RoundTextView tvBind, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.tvBind = tvBind;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model, mark every bound property for re-reading and request a
   * rebind.
   */
  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; otherwise root just supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static BindPhoneActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from bind_phone_activity without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.bind_phone_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BindPhoneActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.bind_phone_activity, null, false, component);
  }

  @Deprecated
  public static BindPhoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindPhoneActivityBinding)bind(component, view, ResourceIds.LayoutRes.bind_phone_activity);
  }
}
