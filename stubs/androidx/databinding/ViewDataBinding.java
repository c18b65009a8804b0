// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served): base of the generated
// *Binding classes. Maps tagged/id'd views and included layouts, observes registered LiveData with the lifecycle
// owner, and runs executeBindings on the main looper (or at once through executePendingBindings).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding, Observable {
  private static final String BINDING_TAG_PREFIX = "binding_";
  private static final String LAYOUT_TAG_PREFIX = "layout";

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  /**
   * This stub can observe only LiveData; the library's binding also observes Observable fields,
   * lists, maps and flows, each through its own listener type.
   */
  private final LiveDataListener[] mLocalFieldObservers;
  /**
   * Rebinds are posted here as plain main-looper messages; the library's binding on any recent API
   * level schedules them as Choreographer frame callbacks instead.
   */
  private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      // Runs the bindings even when the root is detached; the library's runnable instead waits
      // until the root is attached to a window.
      executePendingBindings();
    }
  };

  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  /** Set while a LiveData is being observed, so its first dispatch does not ask for a rebind. */
  private boolean mInLiveDataRegisterObserver;
  /** The binding that includes this one; rebinds go through it. */
  private ViewDataBinding mContainingBinding;
  private LifecycleOwner mLifecycleOwner;
  private LifecycleEventObserver mOnStartListener;
  private CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> mCallbacks;

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mBindingComponent = (DataBindingComponent) bindingComponent;
    mRoot = root;
    mLocalFieldObservers = new LiveDataListener[localFieldCount];
  }

  // ---- generated code implements these ----

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, @Nullable Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  // ---- public API ----

  @NonNull
  @Override
  public View getRoot() {
    return mRoot;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /**
   * LiveData registered by this binding is observed with this owner, and rebinds wait until the
   * owner is at least STARTED. Null stops observing.
   */
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null && mOnStartListener != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    }
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      if (mOnStartListener == null) {
        // Holds the binding strongly from the owner's lifecycle, as do the LiveData listeners; the
        // library's start and field listeners reach the binding only through weak references.
        mOnStartListener = new LifecycleEventObserver() {
          @Override
          public void onStateChanged(@NonNull LifecycleOwner source,
              @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
              executePendingBindings();
            }
          }
        };
      }
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
    for (LiveDataListener listener : mLocalFieldObservers) {
      if (listener != null) {
        listener.setLifecycleOwner(lifecycleOwner);
      }
    }
  }

  /** Runs the pending bindings now, on the calling thread. */
  public void executePendingBindings() {
    if (mContainingBinding == null) {
      executeBindingsInternal();
    } else {
      mContainingBinding.executePendingBindings();
    }
  }

  @Override
  public void addOnPropertyChangedCallback(@NonNull Observable.OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        mCallbacks = new CallbackRegistry<>(
            new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
              @Override
              public void onNotifyCallback(Observable.OnPropertyChangedCallback callback,
                  Observable sender, int arg, Void notUsed) {
                callback.onPropertyChanged(sender, arg);
              }
            });
      }
    }
    mCallbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(
      @NonNull Observable.OnPropertyChangedCallback callback) {
    CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> callbacks;
    synchronized (this) {
      callbacks = mCallbacks;
    }
    if (callbacks != null) {
      callbacks.remove(callback);
    }
  }

  /** Tells property callbacks that the variable with this BR id changed. */
  public void notifyPropertyChanged(int fieldId) {
    CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> callbacks;
    synchronized (this) {
      callbacks = mCallbacks;
    }
    if (callbacks != null) {
      callbacks.notifyCallbacks(this, fieldId, null);
    }
  }

  public static boolean safeUnbox(Boolean boxed) {
    return boxed != null && boxed;
  }

  public static int safeUnbox(Integer boxed) {
    return boxed == null ? 0 : boxed;
  }

  public static long safeUnbox(Long boxed) {
    return boxed == null ? 0L : boxed;
  }

  // ---- for generated code ----

  /** Schedules executeBindings on the main looper, once, unless the owner is not yet started. */
  protected void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    LifecycleOwner owner = mLifecycleOwner;
    if (owner != null
        && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return; // the owner's ON_START runs the pending bindings
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    mUIThreadHandler.post(mRebindRunnable);
  }

  /** Records this binding on its root view, where bind() and mapBindings find it. */
  protected void setRootTag(View view) {
    // Stored as the view's plain tag, which replaces the "layout/..." string tag there; the
    // library keeps the binding under its own keyed tag and leaves the plain tag untouched.
    view.setTag(this);
  }

  /** Makes an included binding rebind through this one. */
  protected void setContainedBinding(ViewDataBinding included) {
    if (included != null) {
      included.mContainingBinding = this;
    }
  }

  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindingsInternal();
  }

  /**
   * Observes liveData under localFieldId (replacing what that slot observed before; null clears
   * it). A change calls onFieldChange(localFieldId, liveData, 0) and, if it returns true,
   * requestRebind().
   */
  protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
    mInLiveDataRegisterObserver = true;
    try {
      LiveDataListener listener = mLocalFieldObservers[localFieldId];
      if (observable == null) {
        if (listener == null) {
          return false;
        }
        // Returns true even when the slot's listener had no target; the library's unregister
        // reports false in that case.
        listener.setTarget(null);
        return true;
      }
      if (listener == null) {
        listener = new LiveDataListener(localFieldId);
        listener.setLifecycleOwner(mLifecycleOwner);
        mLocalFieldObservers[localFieldId] = listener;
      } else if (listener.target == observable) {
        return false;
      }
      listener.setTarget(observable);
      return true;
    } finally {
      mInLiveDataRegisterObserver = false;
    }
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
  }

  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
      int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        (DataBindingComponent) bindingComponent);
  }

  /**
   * Collects the layout's views into an array of numBindings slots: the root by its
   * "layout/<name>_N" tag, views tagged "binding_N" into slot N, views whose id is in
   * viewsWithIds into the mapped slot, and included layouts (bound through the mapper) into the
   * slots includes names.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  static ViewDataBinding getBinding(View view) {
    Object tag = view == null ? null : view.getTag();
    return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
  }

  // ---- internals ----

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    // No OnRebindCallback is consulted first; the library's binding lets such callbacks halt a
    // rebind before executeBindings.
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  private void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (mInLiveDataRegisterObserver) {
      return; // executeBindings is reading the value right now
    }
    if (onFieldChange(localFieldId, object, fieldId)) {
      requestRebind();
    }
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      return; // already bound by another binding
    }
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    boolean isBound = false;
    int indexInIncludes = -1;
    if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
      int underscore = tag.lastIndexOf('_');
      if (underscore > 0 && isNumeric(tag, underscore + 1)) {
        int index = Integer.parseInt(tag.substring(underscore + 1));
        if (bindings[index] == null) {
          bindings[index] = view;
        }
        indexInIncludes = includes == null ? -1 : index;
        isBound = true;
      }
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
        && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
      int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      indexInIncludes = includes == null ? -1 : index;
      isBound = true;
    }
    if (!isBound && viewsWithIds != null && view.getId() > 0) {
      int index = viewsWithIds.get(view.getId(), -1);
      if (index >= 0 && bindings[index] == null) {
        bindings[index] = view;
      }
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup group = (ViewGroup) view;
    int minInclude = 0;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      boolean isInclude = false;
      if (indexInIncludes >= 0 && child.getTag() instanceof String) {
        String childTag = (String) child.getTag();
        if (childTag.endsWith("_0") && childTag.startsWith(LAYOUT_TAG_PREFIX)
            && childTag.indexOf('/') > 0) {
          int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
          if (includeIndex >= 0) {
            isInclude = true;
            minInclude = includeIndex + 1;
            int index = includes.indexes[indexInIncludes][includeIndex];
            int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
            // Binds the matched child alone; when an include's root is a merge, the library also
            // gathers the following sibling views of that include and binds them together.
            bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
          }
        }
      }
      if (!isInclude) {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
      }
    }
  }

  private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included,
      int includedIndex) {
    String[] layouts = included.layouts[includedIndex];
    if (layouts == null) {
      return -1;
    }
    CharSequence layoutName = tag.subSequence(tag.indexOf('/') + 1, tag.length() - 2);
    for (int i = minInclude; i < layouts.length; i++) {
      if (TextUtils.equals(layoutName, layouts[i])) {
        return i;
      }
    }
    return -1;
  }

  private static boolean isNumeric(String s, int start) {
    if (start >= s.length()) {
      return false;
    }
    for (int i = start; i < s.length(); i++) {
      if (!Character.isDigit(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /** Layouts included under each bound view: included.layouts[i] are those directly under slot i. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }

  /** Observes one LiveData slot with the binding's lifecycle owner. */
  private class LiveDataListener implements Observer<Object> {
    final int localFieldId;
    LiveData<?> target;
    LifecycleOwner owner;

    LiveDataListener(int localFieldId) {
      this.localFieldId = localFieldId;
    }

    void setTarget(LiveData<?> newTarget) {
      if (target != null) {
        target.removeObserver(this);
      }
      target = newTarget;
      if (target != null && owner != null) {
        observe(target, owner);
      }
    }

    void setLifecycleOwner(LifecycleOwner newOwner) {
      if (target != null) {
        target.removeObserver(this);
        if (newOwner != null) {
          observe(target, newOwner);
        }
      }
      owner = newOwner;
    }

    @SuppressWarnings("unchecked")
    private void observe(LiveData<?> liveData, LifecycleOwner lifecycleOwner) {
      ((LiveData<Object>) liveData).observe(lifecycleOwner, this);
    }

    @Override
    public void onChanged(Object value) {
      LiveData<?> current = target;
      if (current != null) {
        handleFieldChange(localFieldId, current, 0);
      }
    }
  }
}
