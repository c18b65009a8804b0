/*
 * Concrete binding for vibrate_fragment. mapBindings fills twelve slots: 0 is the root, 4 to 11
 * come from viewIdMap, and 1 to 3 are the tagged tvVipExpire, tvReview and tvWatchAd. The
 * constructor passes these slots to the parent's fields. mDirtyFlags records what changed: 0x1
 * means vip changed, 0x2 means a new view model was set, and 0x4 means invalidateAll ran.
 * executeBindings takes and clears these flags, reads viewModel.getVip(), and sets the three text
 * views to VISIBLE when vip holds true and to GONE otherwise. It also registers vip as observed
 * field 0, so later changes come back through onFieldChange and mark 0x1.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fendavex.vibrate.R;
import cn.fendavex.vibrate.ui.vibrate.VibrateViewModel;
import cn.fendavex.vibrate.widget.hselect.SpeedRecyclerView;

public class VibrateFragmentBindingImpl extends VibrateFragmentBinding {

  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Slots 1 to 3 are not listed here; mapBindings fills them from the tags on the three views
    // that carry visibility bindings.
    viewIdMap.put(R.id.tvTitle, 4);
    viewIdMap.put(R.id.adContainer, 5);
    viewIdMap.put(R.id.recyclerView, 6);
    viewIdMap.put(R.id.layoutSeekBar, 7);
    viewIdMap.put(R.id.ivWeak, 8);
    viewIdMap.put(R.id.ivStrong, 9);
    viewIdMap.put(R.id.seekBar, 10);
    viewIdMap.put(R.id.seekBarView, 11);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public VibrateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
  }

  private VibrateFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount 1 reserves one observed-field slot, index 0, for the vip LiveData. Arguments
    // follow the parent's parameter order, so tvVipExpire comes from slot 1.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[5]
        , (AppCompatImageView) bindings[9]
        , (AppCompatImageView) bindings[8]
        , (ConstraintLayout) bindings[7]
        , (SpeedRecyclerView) bindings[6]
        , (SeekBar) bindings[10]
        , (View) bindings[11]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the tags that mapBindings used to locate these three views, which leaves their tag
    // free for other uses.
    this.tvReview.setTag(null);
    this.tvVipExpire.setTag(null);
    this.tvWatchAd.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 4 is the invalidate-all bit, and it falls inside the 0x7 mask that executeBindings tests.
      // So the first binding after construction always sets the three visibilities.
      mDirtyFlags = 4;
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
    // 11 is the binding id of the viewModel variable
    if (11 == variableId) {
      setViewModel((VibrateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable VibrateViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Marks only the view-model bit, which is enough for executeBindings to re-read vip from the
      // new model.
      mDirtyFlags |= 0x2L;
    }
    // Lets observers of this binding know that the viewModel property (id 11) changed before the
    // rebind is scheduled.
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the vip LiveData registered in executeBindings; any other field id is
        // ignored and returns false.
        return onViewModelVipChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelVipChanged(MutableLiveData<Boolean> ViewModelVip, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Sets the vip bit; returning true tells ViewDataBinding to schedule a rebind.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the flags and resets them under the lock, so a change that arrives while binding
      // sets a fresh bit and is picked up by the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VibrateViewModel viewModel = this.viewModel;
    int viewModelVipViewVISIBLEViewGONE = 0;
    Boolean viewModelVipGetValue = null;
    LiveData<Boolean> viewModelVip = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.vip
          viewModelVip = viewModel.getVip();
        }
        // Passing null when there is no view model or no vip LiveData drops any earlier
        // registration, so an old model's LiveData no longer triggers rebinds.
        updateLiveDataRegistration(0, viewModelVip);

        if (viewModelVip != null) {
          // read viewModel.vip.getValue()
          viewModelVipGetValue = viewModelVip.getValue();
        }
        // a missing value counts as false
        boolean viewModelVipSafeUnbox = ViewDataBinding.safeUnbox(viewModelVipGetValue);
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelVipSafeUnbox) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }

        // Example: if vip holds false or has no value, the result is GONE and the review, expiry
        // and watch-ad texts are hidden; if it holds true, they become VISIBLE.
        viewModelVipViewVISIBLEViewGONE = ((viewModelVipSafeUnbox) ? (View.VISIBLE) : (View.GONE));
    }
    // Views are only touched when one of the three bits was set, so a pass with no changes leaves
    // their visibility as it was.
    if ((dirtyFlags & 0x7L) != 0) {
      this.tvReview.setVisibility(viewModelVipViewVISIBLEViewGONE);
      this.tvVipExpire.setVisibility(viewModelVipViewVISIBLEViewGONE);
      this.tvWatchAd.setVisibility(viewModelVipViewVISIBLEViewGONE);
    }
  }
}
