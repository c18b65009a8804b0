/*
 * Typed view holder for main_activity, created by the data-binding library through the static
 * inflate and bind overloads. These all end in inflateInternal or the inherited bind with the
 * main_activity id. Beside the final view fields it holds mViewModel, which only the concrete
 * subclass writes, through setViewModel; getViewModel just returns what was last set. The tabs'
 * selected state and click handling come from that model, in the subclass.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.main.MainViewModel;

/**
 * Binding for the main_activity layout: the fragment container and the bottom bar with its three
 * tabs. mViewModel is the bindable variable whose index selects a tab.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Null until setViewModel is first called.
   */
  @Bindable
  protected MainViewModel mViewModel;

  @NonNull
  public final AppCompatTextView tabCompany;

  @NonNull
  public final AppCompatTextView tabMine;

  @NonNull
  public final AppCompatTextView tabPerson;

  /**
   * Parameter order is container, layoutBottom, tabCompany, tabMine, tabPerson; the subclass
   * passes slots 4, 5, 1, 3, 2 to match.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, LinearLayout layoutBottom, AppCompatTextView tabCompany,
      AppCompatTextView tabMine, AppCompatTextView tabPerson) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layoutBottom = layoutBottom;
    this.tabCompany = tabCompany;
    this.tabMine = tabMine;
    this.tabPerson = tabPerson;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Null is accepted
   * and leaves the first tab selected.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A fresh binding has no model, so its first pass selects tabCompany.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads pass the default binding component to the overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.main_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not applied at inflation.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, ResourceIds.LayoutRes.main_activity, null, false, component);
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a main_activity layout, or the cast fails.
    return (MainActivityBinding)bind(component, view, ResourceIds.LayoutRes.main_activity);
  }
}
