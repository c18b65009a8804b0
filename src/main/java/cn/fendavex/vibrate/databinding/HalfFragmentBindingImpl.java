/*
 * Concrete half_fragment binding that drives two views from the HalfViewModel's bindState
 * LiveData. setViewModel and changes to bindState each set a dirty bit and request a rebind.
 * executeBindings then reads and clears the bits under a lock, re-registers the LiveData in local
 * field slot 0 and applies the visibilities. bindState true shows mboundView2 and hides tvBind,
 * while false, a null value or a null viewModel does the reverse. onFieldChange is the path by
 * which the registered LiveData marks the binding dirty.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;

public class HalfFragmentBindingImpl extends HalfFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 (tvBind and mboundView2) have no entry here yet still receive views from
        // mapBindings. The remaining id'd views take slots 3 to 7.
        sViewsWithIds.put(ResourceIds.IdRes.tvTitle, 3);
        sViewsWithIds.put(ResourceIds.IdRes.iv, 4);
        sViewsWithIds.put(ResourceIds.IdRes.ivHalfHead, 5);
        sViewsWithIds.put(ResourceIds.IdRes.ivHeart, 6);
        sViewsWithIds.put(ResourceIds.IdRes.tvInteractive, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public HalfFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7: the root, tvBind, mboundView2 and the five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HalfFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the viewModel's bindState LiveData, registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The root, mboundView2 and tvBind have their layout tags cleared after mapping.
        // mboundView2 and tvBind are the two views executeBindings writes to.
        this.tvBind.setTag(null);
        setRootTag(root);
        // Sets the all-bits flag, so the first executeBindings pass applies the visibilities even
        // before any viewModel is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything; 0x1 means bindState changed and 0x2 means viewModel set.
                // executeBindings tests all three with the mask 0x7.
                mDirtyFlags = 0x4L;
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
        // This is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false.
        if (11 == variableId) {
            setViewModel((cn.fendavex.vibrate.ui.half.HalfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.fendavex.vibrate.ui.half.HalfViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only marks the viewModel bit. The old model's bindState stays registered until
            // executeBindings re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other localFieldId falls through to
                // false.
                return onBindStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onBindStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBindState, int fieldId) {
        // Only fieldId 0 marks bindState dirty and returns true. Other ids return false and leave
        // the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step. A change that arrives during this
            // pass sets fresh bits for a later pass instead of being cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.fendavex.vibrate.ui.half.HalfViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelBindStateGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBindState = null;
        boolean viewModelBindStateGetBoolean = false;
        int viewModelBindStateViewVisible = 0;
        int viewModelBindStateViewVisibleValue = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.bindState
                    viewModelBindState = null;
                if(viewModel != null) {
                    // read viewModel.getBindState()
                    viewModelBindState = viewModel.getBindState();
                }
                // Re-registers on every pass, so a newly set viewModel's bindState is observed and the
                // old one is dropped. A null viewModel leaves nothing registered.
                updateLiveDataRegistration(0, viewModelBindState);


                // A null viewModel, or a LiveData holding no value, leaves viewModelBindStateGet
                // null, and safeUnbox turns that into false.
                if (viewModelBindState != null) {
                    // read viewModel.bindState.get()
                    viewModelBindStateGet = viewModelBindState.getValue();
                }

                    // read safeUnbox(viewModel.bindState.get())
                    viewModelBindStateGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBindStateGet);
                // These bits go into the local copy only; the visibility writes below depend on
                // the 0x7 mask alone.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelBindStateGetBoolean) {
                            dirtyFlags |= 0x50L;
                    }
                    else {
                            dirtyFlags |= 0x28L;
                    }
                }
                // read viewModel.bindState.get() ? View.VISIBLE : View.GONE
                viewModelBindStateViewVisible = ((viewModelBindStateGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.bindState.get() ? View.GONE : View.VISIBLE
                viewModelBindStateViewVisibleValue = ((viewModelBindStateGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: bindState holding true sets mboundView2 VISIBLE and tvBind GONE. False or
            // null sets mboundView2 GONE and tvBind VISIBLE, so exactly one of the two is shown.
            this.mboundView2.setVisibility(viewModelBindStateViewVisible);
            this.tvBind.setVisibility(viewModelBindStateViewVisibleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
