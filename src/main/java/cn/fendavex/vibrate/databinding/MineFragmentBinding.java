/*
 * Typed view holder for mine_fragment, created by the data-binding library through the static
 * inflate and bind overloads. These end in inflateInternal or the inherited bind with the
 * mine_fragment id. The constructor stores the four views the subclass found. mViewModel is
 * written only by the subclass's setViewModel and read back unchanged by getViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.mine.MineViewModel;

/**
 * Binding for the mine_fragment layout. Each final field is a view from that layout, and
 * mViewModel is the bindable variable that drives the user name and the ICP text.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
  /**
   * The avatar image, the view with the {@code ivHead} id.
   */
  @NonNull
  public final AppCompatImageView ivAvatar;

  /**
   * Null until setViewModel is first called; the subclass reads it at each pass.
   */
  @Bindable
  protected MineViewModel mViewModel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvIcp;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * Parameter order is ivHead, recyclerView, tvIcp, tvUsername; the subclass passes slots 3, 4, 2,
   * 1 to match.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivHead, RecyclerView recyclerView, AppCompatTextView tvIcp,
      AppCompatTextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivHead;
    this.recyclerView = recyclerView;
    this.tvIcp = tvIcp;
    this.tvUsername = tvUsername;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Null is accepted
   * and leaves the texts empty.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads pass the default binding component to the overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from mine_fragment.
   */
  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates mine_fragment and lets the mapper pick the binding class from the
    // root's tag.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, ResourceIds.LayoutRes.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not applied at inflation.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, ResourceIds.LayoutRes.mine_fragment, null, false, component);
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a mine_fragment layout, or the cast fails.
    return (MineFragmentBinding)bind(component, view, ResourceIds.LayoutRes.mine_fragment);
  }
}
