/*
 * Abstract binding for the bind_activity layout: it holds final references to the phone input, its
 * background view, the included title bar binding and the bind button, plus the bindable view
 * model that a concrete subclass renders. The non-deprecated inflate and bind factories pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads name the layout
 * through ResourceIds and let the data binding runtime build and fill the concrete class.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.share.BindViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class BindActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final RoundTextView inputBg;

  /**
   * Read by getViewModel and by the subclass while binding; assigning it directly skips the dirty
   * bit and rebind request that setViewModel adds.
   */
  @Bindable
  protected BindViewModel mViewModel;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final RoundTextView tvBind;

  protected BindActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etPhone, RoundTextView inputBg, TitleBarBinding titleBar,
      RoundTextView tvBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.inputBg = inputBg;
    this.titleBar = titleBar;
    this.tvBind = tvBind;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind so the views pick up its
   * values on the next binding pass.
   */
  public abstract void setViewModel(@Nullable BindViewModel viewModel);

  @Nullable
  public BindViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters; the
    // inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from bind_activity instead of inflating a new one.
   */
  public static BindActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.bind_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and the caller must add it to a
    // hierarchy itself.
    return ViewDataBinding.<BindActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.bind_activity, null, false, component);
  }

  @Deprecated
  public static BindActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindActivityBinding)bind(component, view, ResourceIds.LayoutRes.bind_activity);
  }
}
