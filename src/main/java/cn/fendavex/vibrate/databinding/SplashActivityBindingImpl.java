/*
 * Concrete binding for splash_activity. Its constructor lets mapBindings walk the inflated tree
 * into a six-slot array: slot 0 is the root ConstraintLayout and slots 1 to 5 are the views listed
 * in viewIdMap. The constructor then hands those slots to the parent's fields. With no variables
 * or observed fields, the dirty-flag cycle only moves mDirtyFlags from 1, after invalidateAll,
 * back to 0 in executeBindings.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.fendavex.vibrate.R;
import cn.wandersnail.widget.RoundImageView;

public class SplashActivityBindingImpl extends SplashActivityBinding {

  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Each id maps to its slot in the bindings array. These numbers must match the indexes the
    // private constructor reads, and the slot count of 6 passed to mapBindings.
    viewIdMap.put(R.id.iv, 1);
    viewIdMap.put(R.id.tvAppName, 2);
    viewIdMap.put(R.id.tvVersion, 3);
    viewIdMap.put(R.id.customSplashContainer, 4);
    viewIdMap.put(R.id.container, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SplashActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }

  private SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount is 0 because nothing in this layout is observed. Slots follow the parent's
    // parameter order, so container comes from slot 5 and iv from slot 1.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[4]
        , (RoundImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag on the root, then setRootTag stores this binding on the root view so
    // the data binding library can find it again from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks a rebind as pending; requestRebind then schedules executeBindings,
      // which clears the flag.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
      // pending invalidate is reported as true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
