/*
 * Wires the web page layout: the root ConstraintLayout, the included title bar binding, the
 * progress bar and the web view. The constructor maps views into four slots, registers the title
 * bar as a contained binding and forces a first pass. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings are all forwarded to titleBar, so the pair acts as one
 * binding. There are no variables, so the only change source is the title bar, observed as local
 * field 0.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.fendavex.vibrate.ResourceIds;

/**
 * The dirty bits in mDirtyFlags are: 0x1 for titleBar and 0x2 for a full rebind. There are no
 * expressions, so a pass only runs the included title bar.
 */
public class WebViewActivityBindingImpl extends WebViewActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title_bar include sits under the root (index 0) and lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 is the view that holds the include; the name, slot and layout arrays run in
        // parallel, one entry per include.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar"},
            new int[] {1},
            new int[] {ResourceIds.LayoutRes.title_bar});
        // These two views carry no expressions, so they are found by their ids rather than by
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.IdRes.progressBar, 2);
        sViewsWithIds.put(ResourceIds.IdRes.webView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The initial value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public WebViewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has four slots: 0 root, 1 titleBar, 2 progressBar, 3 webView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is the included titleBar.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (cn.fendavex.vibrate.databinding.TitleBarBinding) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's marker tag is cleared after mapping; setRootTag below replaces it with this
        // binding.
        this.mboundView0.setTag(null);
        // This registers titleBar so its rebinds go through this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Forces the first pass, which also invalidates the title bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on so that LiveData expressions in the title bar follow the same
        // lifecycle as this page.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar registered in the constructor; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change; other ids return false.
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
        // No expression reads the flags, so they are only cleared; executeBindingsOn then runs the
        // title bar's pending pass within this one.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
}
