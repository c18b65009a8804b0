/*
 * Concrete binding for login_activity. The public constructor runs mapBindings over the root with
 * the id table below, then hands the found views to the parent in the parent's parameter order,
 * which differs from slot order. After construction the only state is mDirtyFlags. invalidateAll
 * sets it to 0x1 and requests a rebind, executeBindings just clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;

/**
 * This layout has only views found by id and no variables, so a rebind has nothing to write.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding  {

    /**
     * No include tags in this layout, so mapBindings gets no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so ids take 1 to 7
        // and mapBindings is sized 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.IdRes.ivLogo, 1);
        sViewsWithIds.put(ResourceIds.IdRes.tvAppName, 2);
        sViewsWithIds.put(ResourceIds.IdRes.btnWXLogin, 3);
        sViewsWithIds.put(ResourceIds.IdRes.tvSelectOtherType, 4);
        sViewsWithIds.put(ResourceIds.IdRes.layoutAgree, 5);
        sViewsWithIds.put(ResourceIds.IdRes.chkAgree, 6);
        sViewsWithIds.put(ResourceIds.IdRes.tvAgreeText, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reorder: btnWXLogin is the first parameter but slot 3, and chkAgree is
        // second but slot 6.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout tag on the root is no longer needed once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings is true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
