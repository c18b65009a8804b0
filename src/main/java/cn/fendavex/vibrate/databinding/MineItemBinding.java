package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;

/**
 * Data binding for the {@code mine_item} layout.
 */
public abstract class MineItemBinding extends ViewDataBinding {
  /**
   * @param _bindingComponent The binding component to use with the generated binding.
   * @param _root The root view of the layout associated with this binding.
   * @param _localFieldCount The number of observed local fields.
   * @param tv {@link cn.fendavex.vibrate.ResourceIds.IdRes#tv}
   */
  protected MineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tv) {
    // The parent class keeps the root view, the component and the observed field count. The tv
    // view is exposed under the field name text.
    super(_bindingComponent, _root, _localFieldCount);
    this.text = tv;
  }

  /**
   * The text view with the {@code tv} id.
   */
  @NonNull
  public final AppCompatTextView text;

  /**
   * Binds an already inflated {@code mine_item} view hierarchy with the default binding component.
   *
   * @param view The root view of the {@code mine_item} layout.
   * @return The binding for the view.
   */
  public static MineItemBinding bind(@NonNull View view) {
    // The default component is whatever DataBindingUtil holds globally and may be null. The work
    // is done in the deprecated two-argument overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the {@code mine_item} layout with the default binding component.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param root The root for the inflated view.
   * @param attachToRoot Whether the inflated view should be attached to {@code root}.
   * @return The binding for the inflated view.
   */
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument inflate, using the global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated {@code mine_item} view hierarchy.
   *
   * @param view The root view of the {@code mine_item} layout.
   * @param bindingComponent The data binding component to use.
   * @return The binding for the view.
   */
  @Deprecated
  public static MineItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only when the view was inflated from mine_item. The layout id selects which
    // binding class the parent creates.
    return (MineItemBinding)bind(bindingComponent, view, ResourceIds.LayoutRes.mine_item);
  }

  /**
   * Inflates the {@code mine_item} layout.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param root The root for the inflated view.
   * @param attachToRoot Whether the inflated view should be attached to {@code root}.
   * @param bindingComponent The data binding component to use.
   * @return The binding for the inflated view.
   */
  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Even when attachToRoot is true, the returned binding refers to the inflated mine_item root,
    // not to root.
    return (MineItemBinding)inflateInternal(inflater, ResourceIds.LayoutRes.mine_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates the {@code mine_item} layout without a parent, using the default binding component.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @return The binding for the inflated view.
   */
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the item root's layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the {@code mine_item} layout without a parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param bindingComponent The data binding component to use.
   * @return The binding for the inflated view.
   */
  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root view
    // to a container.
    return (MineItemBinding)inflateInternal(inflater, ResourceIds.LayoutRes.mine_item, null, false, bindingComponent);
  }
}
