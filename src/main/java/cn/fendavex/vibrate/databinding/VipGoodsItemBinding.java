/*
 * Holds the five views of one vip_goods_item cell and the AppGoods value bound to it. The static
 * methods all end in ViewDataBinding's inflateInternal or bind with the vip_goods_item layout id,
 * using the default binding component when none is given. The object they return is a concrete
 * subclass, which passes the found views to the constructor here. Callers then hand the cell's
 * AppGoods to setGoods, which is abstract here and implemented by that subclass.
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
import galbedex.lib.entity.AppGoods;

/**
 * Data binding for the {@code vip_goods_item} layout: one goods cell of the pay page grid. The
 * goods variable fills the texts, the recommend badge and the checked state.
 */
public abstract class VipGoodsItemBinding extends ViewDataBinding {
  /**
   * @param _bindingComponent The binding component to use with the generated binding.
   * @param _root The root view of the layout associated with this binding.
   * @param _localFieldCount The number of observed local fields.
   * @param itemTag {@link cn.fendavex.vibrate.ResourceIds.IdRes#itemTag}
   * @param tvName {@link cn.fendavex.vibrate.ResourceIds.IdRes#tvName}
   * @param tvOriginPrice {@link cn.fendavex.vibrate.ResourceIds.IdRes#tvOriginPrice}
   * @param tvPrice {@link cn.fendavex.vibrate.ResourceIds.IdRes#tvPrice}
   * @param tvSymbol {@link cn.fendavex.vibrate.ResourceIds.IdRes#tvSymbol}
   */
  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView itemTag, AppCompatTextView tvName, AppCompatTextView tvOriginPrice,
      AppCompatTextView tvPrice, AppCompatTextView tvSymbol) {
    // Only stores views the subclass has already found; no lookup or binding happens here.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTag = itemTag;
    this.tvName = tvName;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvSymbol = tvSymbol;
  }

  /**
   * The recommend badge, shown only when goods.recommend is true.
   */
  @NonNull
  public final AppCompatImageView itemTag;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOriginPrice;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvSymbol;

  // variables
  @Bindable
  protected AppGoods mGoods;

  /**
   * Binds a view already inflated from vip_goods_item, with the default component.
   */
  public static VipGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, using the global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from vip_goods_item.
    return (VipGoodsItemBinding)bind(bindingComponent, view, ResourceIds.LayoutRes.vip_goods_item);
  }

  /**
   * root and attachToRoot follow LayoutInflater.inflate: with attachToRoot false, root only
   * supplies layout parameters. The result is cast to this type.
   */
  @Deprecated
  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal gets no type argument here, so the explicit cast gives the result its type.
    return (VipGoodsItemBinding)inflateInternal(inflater, ResourceIds.LayoutRes.vip_goods_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Goes through the two-argument overload, so the cell is inflated with no parent.
   */
  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent and no attach: the caller adds the returned root to the list itself.
    return (VipGoodsItemBinding)inflateInternal(inflater, ResourceIds.LayoutRes.vip_goods_item, null, false, bindingComponent);
  }

  /**
   * Sets the {@code goods} variable.
   */
  public abstract void setGoods(@Nullable AppGoods goods);

  @Nullable
  public AppGoods getGoods() {
    // Returns the last value passed to setGoods, or null before any call.
    return mGoods;
  }
}
