/*
 * Binds one goods entry of a purchase list to its row: name, price, original price, a recommend
 * badge and the row's selected state. setGoods stores the item, sets its dirty bit and asks for a
 * rebind. executeBindings later copies and clears the flags under the lock, derives the display
 * texts from the item and writes them to the views. The constructor maps the layout's views into
 * slots, clears their marker tags and calls invalidateAll, so the first pass always writes every
 * view. mGoods and mDirtyFlags are the only state the setter and the binding pass share.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import galbedex.lib.entity.AppGoods;

/**
 * Dirty bits are 0x1 for a new goods and 0x2 for a full rebind; 0x3 selects either. AppGoods is a
 * plain object, so a change inside it shows only after setGoods or executePendingBindings on a
 * new pass.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only tvSymbol is found by id, into slot 5. Slots 0 to 4 carry expressions and are
        // filled by mapBindings from the layout's tags.
        sViewsWithIds.put(ResourceIds.IdRes.tvSymbol, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 root, 1 tvName, 2 tvPrice, 3 tvOriginPrice, 4 itemTag, 5 tvSymbol.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order differs from the argument order of super: itemTag is slot 4, tvName 1,
     * tvOriginPrice 3 and tvPrice 2, so each cast picks its view by slot and not by position.
     */
    private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clearing the tags removes the markers mapBindings used to find these views; setRootTag
        // then tags the root with this binding.
        this.itemTag.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvOriginPrice.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        // This sets the full-rebind bit, so the first pass writes every view even before setGoods
        // is called; with no goods yet, the texts come out empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 3 is goods. Any other id leaves the binding untouched and returns false.
            if (3 == variableId) {
                setGoods((AppGoods) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable AppGoods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change arriving during the
            // view writes stays pending for the next pass.
            mDirtyFlags = 0;
        }
        // mGoods is read once into a local, so every view in this pass is written from the same
        // object even if setGoods runs meanwhile.
        AppGoods goods = mGoods;
        java.lang.String goodsName = null;
        java.lang.Double goodsPrice = null;
        java.lang.Double goodsOriginPrice = null;
        java.lang.Boolean goodsRecommend = null;
        boolean goodsChecked = false;
        java.lang.String goodsPriceText = null;
        java.lang.String goodsOriginPriceText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxGoodsRecommend = false;
        int goodsRecommendViewVISIBLEViewGONE = 0;

        // The 0x3 mask matches a new goods or a full rebind; both lead to the same full recompute,
        // because goods is the only variable.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null goods leaves every text empty, hides the badge and unchecks the cell.
            if (goods != null) {
                // read goods.name
                goodsName = goods.getName();
                // read goods.price
                goodsPrice = goods.getPrice();
                // read goods.originPrice
                goodsOriginPrice = goods.getOriginPrice();
                // read goods.recommend
                goodsRecommend = goods.getRecommend();
                // read goods.checked
                goodsChecked = goods.getChecked();
            }
            // read goods.price == null ? "" : BigDecimal.valueOf(goods.price).stripTrailingZeros().toPlainString()
            // For example 19.90 gives "19.9" and 30.0 gives "30".
            goodsPriceText = ((goodsPrice) == (null)) ? ("") : (java.math.BigDecimal.valueOf(goodsPrice).stripTrailingZeros().toPlainString());
            // read goods.originPrice == null ? "" : "¥" + BigDecimal.valueOf(goods.originPrice).stripTrailingZeros().toPlainString()
            goodsOriginPriceText = ((goodsOriginPrice) == (null)) ? ("") : (("¥") + (java.math.BigDecimal.valueOf(goodsOriginPrice).stripTrailingZeros().toPlainString()));
            // read safeUnbox(goods.recommend)
            androidxDatabindingViewDataBindingSafeUnboxGoodsRecommend = androidx.databinding.ViewDataBinding.safeUnbox(goodsRecommend);
            // safeUnbox turns a null recommend into false, so a missing flag hides the badge
            // instead of throwing on unboxing.
            goodsRecommendViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxGoodsRecommend) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // This uses the same mask as the block above, so views are written only in a pass where
        // their values were derived.
        if ((dirtyFlags & 0x3L) != 0) {
            this.itemTag.setVisibility(goodsRecommendViewVISIBLEViewGONE);
            // The selected state picks the checked background from the root's selector.
            this.mboundView0.setSelected(goodsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginPrice, goodsOriginPriceText);
            // tvPrice has no currency sign while tvOriginPrice carries "¥"; for example, price
            // 19.9 and originPrice 39.0 show "19.9" and "¥39".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, goodsPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
