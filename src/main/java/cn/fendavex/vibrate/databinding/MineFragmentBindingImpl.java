/*
 * Concrete binding for mine_fragment that shows the model's displayName and icpApp LiveData in two
 * text views. setViewModel, invalidateAll and the two LiveData observers each set their own dirty
 * bit. executeBindings takes the bits under the lock and uses masks to refresh only the text whose
 * source changed. It registers each LiveData under its own local field, so later changes come back
 * through onFieldChange.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fendavex.vibrate.ui.mine.MineViewModel;

/**
 * The dirty bits in mDirtyFlags are: 0x1 for viewModel.displayName, 0x2 for viewModel.icpApp, 0x4
 * for viewModel itself, and 0x8 for a full rebind.
 */
public class MineFragmentBindingImpl extends MineFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvUsername (1) and tvIcp (2) carry expressions and are found by their binding tags.
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.ivHead, 3);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.recyclerView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The initial value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has five slots: 0 root, 1 tvUsername, 2 tvIcp, 3 ivHead,
        // 4 recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local field 0 is viewModel.displayName, 1 is viewModel.icpApp.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIcp.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // Comes last so the first pass sees all fields assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes both the 0xd and 0xe masks, so the first pass fills both texts.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one set during a pass, counts as pending.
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
        // Id 11 is the viewModel variable. Any other id is reported as not set.
        if (11 == variableId) {
            // A value of another type fails the cast with ClassCastException.
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new model refreshes both texts and registers both
            // LiveData again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        // Schedules the pass even if the same model is set again.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field numbers match the updateLiveDataRegistration calls: 0 for
                // displayName, 1 for icpApp.
                return onChangeViewModelDisplayName((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIcpApp((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Called through onFieldChange; returning true makes the library schedule a rebind.
     */
    private boolean onChangeViewModelDisplayName(MutableLiveData<String> ViewModelDisplayName, int fieldId) {
        // fieldId 0 means the whole value changed. Other ids are not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcpApp(MutableLiveData<String> ViewModelIcpApp, int fieldId) {
        // Same rule as for displayName, but the bit is 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass.
            mDirtyFlags = 0;
        }
            // These nulls remain when a branch is skipped, but then the matching setText below is
            // skipped too.
            LiveData<String> viewModelDisplayName = null;
            java.lang.String viewModelDisplayNameGetValue = null;
            LiveData<String> viewModelIcpApp = null;
            java.lang.String viewModelIcpAppGetValue = null;
            // Read once so both texts use the same model for the whole pass.
            MineViewModel viewModel = mViewModel;

        // Mask 0xf covers both texts: 0xd for the name, 0xe for the ICP text.
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a displayName change sets only 0x1. 0x1 & 0xd is 1 and 0x1 & 0xe is 0, so
            // this branch runs and the icpApp branch is skipped, leaving its registration and text
            // untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getDisplayName();
                    }
                    // A null argument drops whatever was observed under field 0, so a replaced or
                    // removed model stops driving the name.
                    updateLiveDataRegistration(0, viewModelDisplayName);

                    if (viewModelDisplayName != null) {
                        // read viewModel.displayName.getValue()
                        viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icpApp
                        viewModelIcpApp = viewModel.getIcpApp();
                    }
                    // Field 1, kept apart from field 0 so each LiveData reports to its own
                    // handler.
                    updateLiveDataRegistration(1, viewModelIcpApp);

                    if (viewModelIcpApp != null) {
                        // read viewModel.icpApp.getValue()
                        viewModelIcpAppGetValue = viewModelIcpApp.getValue();
                    }
            }
        }
        // The values were read under the same masks, so a text is written only when its value was
        // just read.
        if ((dirtyFlags & 0xeL) != 0) {

            // A null value, whether from a missing model, LiveData or value, gives an empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIcp, viewModelIcpAppGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, viewModelDisplayNameGetValue);
        }
    }
}
