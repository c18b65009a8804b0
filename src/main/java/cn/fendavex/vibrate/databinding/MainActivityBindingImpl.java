/*
 * Concrete binding for main_activity that keeps the three tabs in step with the model's index
 * LiveData and writes that index when a tab is tapped. Dirty bits come from three sources:
 * invalidateAll, setViewModel, and onFieldChange when the observed LiveData changes.
 * executeBindings takes and clears them under the instance lock, reads the index again and sets
 * each tab's selected state. A tap goes through a ClickCallbacks object to
 * _internalCallbackOnClick, whose setValue fires the observer registered in executeBindings. The
 * selection is therefore redrawn by the next pass, not directly by the click.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fendavex.vibrate.generated.callback.ClickCallbacks;
import cn.fendavex.vibrate.ui.main.MainViewModel;

/**
 * The dirty bits in mDirtyFlags are: 0x1 for viewModel.index, 0x2 for viewModel itself, and 0x4
 * for a full rebind.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tabs (slots 1 to 3) carry expressions and are found by their binding tags. The
        // container and the bottom bar have ids but no expressions.
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.container, 4);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.layoutBottom, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * The initial value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has six slots: 0 root, 1 tabCompany, 2 tabPerson, 3 tabMine,
        // 4 container, 5 layoutBottom.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Every cast below expects the view type the layout declares at that slot; a layout with
     * another type there fails with ClassCastException.
     */
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is viewModel.index.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags used for mapping keeps later lookups from mistaking these views for
        // binding roots.
        this.tabCompany.setTag(null);
        this.tabMine.setTag(null);
        this.tabPerson.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbacks(this, 1);
        // The second argument is the source id handed back to _internalCallbackOnClick and must
        // match the case for that tab.
        mCallback2 = new ClickCallbacks(this, 2);
        mCallback3 = new ClickCallbacks(this, 3);
        // Comes after the callbacks exist, since the 0x4 pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; 0x4 passes every mask in executeBindings, so the
                // cleared bits are still covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set during a pass, counts as pending.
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
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 passes the 0x7 mask, so the index is read again, but it fails the 0x4 test, so
            // the listeners stay as they are.
            mDirtyFlags |= 0x2L;
        }
        // Tells callbacks added to this binding that property 11 changed.
        notifyPropertyChanged(11);
        // Schedules the pass even if the new model is the same object as the old.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is only ever registered with the index LiveData in
                // executeBindings, so the cast holds.
                return onChangeViewModelIndex((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIndex(MutableLiveData<Integer> ViewModelIndex, int fieldId) {
        // fieldId 0 means the whole value changed. Other ids are not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the library schedule a rebind for the new bit.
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
            LiveData<Integer> viewModelIndex = null;
            java.lang.Integer viewModelIndexGetValue = null;
            int androidxDatabindingViewDataBindingSafeUnboxViewModelIndexGetValue = 0;
            boolean viewModelIndexInt0 = false;
            boolean viewModelIndexInt1 = false;
            boolean viewModelIndexInt2 = false;
            // Read once into a local so the whole pass uses one model even if setViewModel runs
            // meanwhile.
            MainViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.index
                    viewModelIndex = viewModel.getIndex();
                }
                // Called even with null, so the LiveData of a replaced model stops being observed.
                updateLiveDataRegistration(0, viewModelIndex);

                if (viewModelIndex != null) {
                    // read viewModel.index.getValue()
                    viewModelIndexGetValue = viewModelIndex.getValue();
                }

                // A missing value counts as 0, the first tab.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIndexGetValue);

                // read viewModel.index.getValue() == 0, == 1, == 2
                viewModelIndexInt0 = (androidxDatabindingViewDataBindingSafeUnboxViewModelIndexGetValue) == (0);
                // Example: a value of 1 makes only this test true, so only tabPerson is selected;
                // a value such as 3 selects no tab.
                viewModelIndexInt1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelIndexGetValue) == (1);
                viewModelIndexInt2 = (androidxDatabindingViewDataBindingSafeUnboxViewModelIndexGetValue) == (2);
        }
        // Same mask as the read above, so the tabs are written on every pass that read the index
        // again.
        if ((dirtyFlags & 0x7L) != 0) {

            // The selected state picks the checked icon and text colour from the tab selectors.
            this.tabCompany.setSelected(viewModelIndexInt0);
            this.tabPerson.setSelected(viewModelIndexInt1);
            this.tabMine.setSelected(viewModelIndexInt2);
        }
        // The click listeners do not depend on the model, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tabCompany.setOnClickListener(mCallback1);
            this.tabPerson.setOnClickListener(mCallback2);
            this.tabMine.setOnClickListener(mCallback3);
        }
    }

    /**
     * Runs on the tapped view's click, so on the main thread, where LiveData.setValue may be
     * called. With no model, or a model whose index is null, a tap does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.index
        MutableLiveData<Integer> viewModelIndex = null;
        // viewModel.index != null
        boolean viewModelIndexJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelIndex = viewModel.getIndex();

            viewModelIndexJavaLangObjectNull = (viewModelIndex) != (null);
            if (viewModelIndexJavaLangObjectNull) {

                // Source ids 1, 2 and 3 are tabCompany, tabPerson and tabMine, that is pages 0, 1
                // and 2.
                switch(sourceId) {
                    case 1: {
                        viewModelIndex.setValue(0);
                        break;
                    }
                    case 2: {
                        // Example: tapping tabPerson arrives here with source id 2. setValue(1)
                        // notifies the observer for local field 0, onChangeViewModelIndex sets
                        // 0x1, and the next pass selects only tabPerson.
                        viewModelIndex.setValue(1);
                        break;
                    }
                    case 3: {
                        viewModelIndex.setValue(2);
                        break;
                    }
                }
            }
        }
    }
}
