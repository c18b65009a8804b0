/*
 * Binds a VibrateMode to the mode_item row: setMode stores the mode, marks it dirty and requests a
 * rebind, and executeBindings then reads lock, name and running from it to set the name text and
 * three visibilities. Dirty bits live in mDirtyFlags, guarded by synchronized(this), where 0x2
 * means the mode changed and 0x4 means invalidateAll. The position variable is kept for
 * getPosition but feeds no view, and setting it requests no rebind.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;

public class ModeItemBindingImpl extends ModeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // ivMode is found by id at index 5; the other views come from indices 1 to 4 of the
        // bindings array.
        sViewsWithIds.put(ResourceIds.IdRes.ivMode, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView4;

    public ModeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 root, 1 ivRunning, 2 tvName, 3 the lock image, 4 the round text view,
        // 5 ivMode.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Views taken from layout tags have their tags cleared here; ivMode, found by id, is left
        // as it is.
        this.ivRunning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (cn.wandersnail.widget.textview.RoundTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Variable id 7 is position and 5 is mode; any other id returns false so the caller
            // knows it was not handled.
            if (7 == variableId) {
                setPosition((Integer) variable);
            }
            else if (5 == variableId) {
                setMode((cn.fendavex.vibrate.entity.VibrateMode) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setMode(@Nullable cn.fendavex.vibrate.entity.VibrateMode Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 5 matches the mode id used in setVariable, so listeners on the mode property are told
        // of the change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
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
            mDirtyFlags = 0;
        }
        boolean modeLock = false;
        java.lang.String modeName = null;
        cn.fendavex.vibrate.entity.VibrateMode mode = mMode;
        int ivRunningVISIBLEIvLockVISIBLE = 0;
        boolean modeRunning = false;
        int ivRunningVISIBLE = 0;
        int ivLockVISIBLE = 0;

        // 0x6 covers both a new mode and invalidateAll; with neither bit set, no view is touched
        // in this pass.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null mode leaves lock and running false and the name null, so the lock image ends
            // GONE, the running views INVISIBLE and tvName is given null.
            if (mode != null) {
                // read mode.lock
                modeLock = mode.getLock();
                // read mode.name
                modeName = mode.getName();
                // read mode.running
                modeRunning = mode.getRunning();
            }
            // These branch bits go only into the local copy: 0x40 for locked, 0x20 for unlocked,
            // 0x10 for running and 0x8 for idle.
            if((dirtyFlags & 0x6L) != 0) {
                if(modeLock) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(modeRunning) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // The lock image uses GONE, which frees its space, while the two running views
                // below use INVISIBLE, which keeps theirs.
                if (modeLock) {
                    ivLockVISIBLE = android.view.View.VISIBLE;
                } else {
                    ivLockVISIBLE = android.view.View.GONE;
                }
                if (modeRunning) {
                    ivRunningVISIBLEIvLockVISIBLE = android.view.View.VISIBLE;
                } else {
                    ivRunningVISIBLEIvLockVISIBLE = android.view.View.INVISIBLE;
                }
                if (modeRunning) {
                    ivRunningVISIBLE = android.view.View.VISIBLE;
                } else {
                    ivRunningVISIBLE = android.view.View.INVISIBLE;
                }
        }
        // Example: a running, unlocked mode gives ivRunning and mboundView4 VISIBLE, mboundView3
        // GONE, and tvName shows the mode's name.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivRunning.setVisibility(ivRunningVISIBLEIvLockVISIBLE);
            this.mboundView3.setVisibility(ivLockVISIBLE);
            this.mboundView4.setVisibility(ivRunningVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
