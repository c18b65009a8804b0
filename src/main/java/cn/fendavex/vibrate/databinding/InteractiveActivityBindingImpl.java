/*
 * Concrete interactive_activity binding that maps nine id'd views plus the root ConstraintLayout
 * and hands them to the base class. It observes nothing and executeBindings writes no view, so the
 * dirty flag only records whether a pass is pending. setViewModel and setVariable store the
 * InteractiveViewModel without marking the binding dirty, and no bound expression reads it.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;

public class InteractiveActivityBindingImpl extends InteractiveActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns, with slot 0 the root: ivBack is
        // bindings[1] and seekBar is bindings[9].
        sViewsWithIds.put(ResourceIds.IdRes.ivBack, 1);
        sViewsWithIds.put(ResourceIds.IdRes.tvTitle, 2);
        sViewsWithIds.put(ResourceIds.IdRes.ivHalfHead, 3);
        sViewsWithIds.put(ResourceIds.IdRes.ivHeart, 4);
        sViewsWithIds.put(ResourceIds.IdRes.tvUnbind, 5);
        sViewsWithIds.put(ResourceIds.IdRes.recyclerView, 6);
        sViewsWithIds.put(ResourceIds.IdRes.ivWeak, 7);
        sViewsWithIds.put(ResourceIds.IdRes.ivStrong, 8);
        sViewsWithIds.put(ResourceIds.IdRes.seekBar, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public InteractiveActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private InteractiveActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. ivStrong is bindings[8]
        // but comes before ivWeak at bindings[7], and tvUnbind, slot 5, comes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (cn.fendavex.vibrate.widget.hselect.SpeedRecyclerView) bindings[6]
            , (android.widget.SeekBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests the first pass, which only clears it.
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
        // Any id other than the viewModel's returns false and stores nothing.
        if (11 == variableId) {
            setViewModel((cn.fendavex.vibrate.ui.interactive.InteractiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.fendavex.vibrate.ui.interactive.InteractiveViewModel ViewModel) {
        // Only the field changes: no dirty bit is set and neither notifyPropertyChanged nor a
        // rebind is called, so the views are unaffected by a new model.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered here, so this always reports no change.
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
