/*
 * Drives the personal ads toggle image from the view model's personalAdsEnabled LiveData and keeps
 * the included title bar binding in step with this one. setViewModel and the LiveData observer set
 * bits in mDirtyFlags and request a rebind. executeBindings takes the bits, re-reads the flag only
 * when 0x1, 0x4 or 0x8 is set, and picks the on or off drawable. It always lets the title bar run
 * its own pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also reach
 * titleBar, and the constructor ends in invalidateAll so the first pass draws the toggle.
 */
package cn.fendavex.vibrate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.mine.PrivacySettingsViewModel;

/**
 * The dirty bits in mDirtyFlags are: 0x1 for viewModel.personalAdsEnabled, 0x2 for titleBar, 0x4
 * for viewModel itself, and 0x8 for a full rebind.
 */
public class PrivacySettingsActivityBindingImpl extends PrivacySettingsActivityBinding {

    /**
     * Its size of 7 matches the length of the bindings array passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title_bar include sits under the root (index 0) and lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Names, slots and layout ids are parallel arrays; one entry each means a single include.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar"},
            new int[] {2},
            new int[] {ResourceIds.LayoutRes.title_bar});
        sViewsWithIds = new SparseIntArray();
        // ivPersonalAds (slot 1) carries the toggle expression and is found by its binding tag.
        // layoutPersonalAds has no ResourceIds entry, so its id is read from R.
        sViewsWithIds.put(cn.fendavex.vibrate.R.id.layoutPersonalAds, 3);
        sViewsWithIds.put(ResourceIds.IdRes.tvPersonalAds, 4);
        sViewsWithIds.put(ResourceIds.IdRes.tvPerMgrTip, 5);
        sViewsWithIds.put(ResourceIds.IdRes.container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The initial value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public PrivacySettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has seven slots: 0 root, 1 ivPersonalAds, 2 titleBar,
        // 3 layoutPersonalAds, 4 tvPersonalAds, 5 tvPerMgrTip, 6 container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 2 holds a TitleBarBinding rather than a view, because mapBindings filled it from the
     * include; a layout whose views differ from these casts fails with ClassCastException.
     */
    private PrivacySettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local field 0 is viewModel.personalAdsEnabled, 1 is the included
        // titleBar.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (cn.fendavex.vibrate.databinding.TitleBarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The tag used to find ivPersonalAds is cleared once it is mapped. The root's tag is
        // cleared next and then replaced by setRootTag.
        this.ivPersonalAds.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This registers titleBar so its rebinds go through this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // This must come last, since it also invalidates titleBar, which is only set by the super
        // call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x8 alone makes the pass redo everything.
                mDirtyFlags = 0x8L;
        }
        // Marking the title bar too means a full rebind of this screen also redraws it.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in titleBar counts here, because executeBindings always runs titleBar's
        // pass.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the viewModel variable. Any other id is reported as not set.
        if (11 == variableId) {
            setViewModel((PrivacySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PrivacySettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 11 is the same id that setVariable accepts for viewModel.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // titleBar gets the same owner, so any LiveData it observes follows the same lifecycle.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the personalAdsEnabled LiveData and 1 is the titleBar binding; each
        // handler only records its bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPersonalAdsEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPersonalAdsEnabled(MutableLiveData<Boolean> ViewModelPersonalAdsEnabled, int fieldId) {
        // fieldId 0 means the whole value changed. Other ids are not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The bit only schedules a pass; that pass runs executeBindingsOn(titleBar) without testing
     * it.
     */
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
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
            LiveData<Boolean> viewModelPersonalAdsEnabled = null;
            java.lang.Boolean viewModelPersonalAdsEnabledGetValue = null;
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsEnabledGetValue = false;
            Drawable viewModelPersonalAdsEnabledIvPersonalAdsIcToggleOnIvPersonalAdsIcToggleOff = null;
            // The model is read once, so the whole pass uses one model.
            PrivacySettingsViewModel viewModel = mViewModel;

        // Mask 0xd is 0x1, 0x4 and 0x8: the value changed, the model was replaced, or a full
        // rebind was asked for.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.personalAdsEnabled
                    viewModelPersonalAdsEnabled = viewModel.getPersonalAdsEnabled();
                }
                // This moves the slot 0 observer onto the current LiveData, or clears it when the
                // model or its LiveData is null; without it, later changes to the flag would not
                // reach onFieldChange.
                updateLiveDataRegistration(0, viewModelPersonalAdsEnabled);

                if (viewModelPersonalAdsEnabled != null) {
                    // read viewModel.personalAdsEnabled.getValue()
                    viewModelPersonalAdsEnabledGetValue = viewModelPersonalAdsEnabled.getValue();
                }

                // A missing value counts as false and shows the toggle off.
                androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPersonalAdsEnabledGetValue);

                // read viewModel.personalAdsEnabled.getValue() ? @drawable/ic_toggle_on : @drawable/ic_toggle_off
                viewModelPersonalAdsEnabledIvPersonalAdsIcToggleOnIvPersonalAdsIcToggleOff = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsEnabledGetValue) ? (AppCompatResources.getDrawable(this.ivPersonalAds.getContext(), ResourceIds.DrawableRes.ic_toggle_on)) : (AppCompatResources.getDrawable(this.ivPersonalAds.getContext(), ResourceIds.DrawableRes.ic_toggle_off)));
        }
        // Example: dirtyFlags 0x2 from titleBar alone skips both blocks and leaves the image as it
        // was. 0x1 with a value of true loads ic_toggle_on through ivPersonalAds' context and sets
        // it.
        if ((dirtyFlags & 0xdL) != 0) {

            this.ivPersonalAds.setImageDrawable(viewModelPersonalAdsEnabledIvPersonalAdsIcToggleOnIvPersonalAdsIcToggleOff);
        }
        // This runs every pass, which covers the 0x2 bit from titleBar.
        executeBindingsOn(titleBar);
    }
}
