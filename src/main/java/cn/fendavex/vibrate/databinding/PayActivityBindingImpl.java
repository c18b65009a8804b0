/*
 * Connects a PayViewModel to the pay screen: setViewModel stores the model and requests a rebind,
 * executeBindings reads its loading and goods LiveData, and onFieldChange marks bits when either
 * LiveData changes. Loading drives the progress bar, while goods feeds the RecyclerView through
 * PayActivity.updateAdapter and decides whether tvPay is shown. mDirtyFlags, guarded by
 * synchronized(this), uses 0x1 for loading changed, 0x2 for goods changed, 0x4 for a new view
 * model and 0x8 for invalidateAll; higher bits are set only on the local copy.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.fendavex.vibrate.ResourceIds;
import cn.fendavex.vibrate.ui.pay.PayActivity;

import com.github.authpay.pay.AbstractPayViewModel;

import java.util.List;

import galbedex.lib.entity.AppGoods;

public class PayActivityBindingImpl extends PayActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id at indices 4 to 12; indices 1 to 3 hold the
        // tagged RecyclerView, ProgressBar and tvPay.
        sViewsWithIds.put(ResourceIds.IdRes.webView, 4);
        sViewsWithIds.put(ResourceIds.IdRes.ivBack, 5);
        sViewsWithIds.put(ResourceIds.IdRes.layoutGoods, 6);
        sViewsWithIds.put(ResourceIds.IdRes.ivGoodsTop, 7);
        sViewsWithIds.put(ResourceIds.IdRes.label, 8);
        sViewsWithIds.put(ResourceIds.IdRes.iv1, 9);
        sViewsWithIds.put(ResourceIds.IdRes.iv2, 10);
        sViewsWithIds.put(ResourceIds.IdRes.iv3, 11);
        sViewsWithIds.put(ResourceIds.IdRes.iv4, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView2;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, three tagged views and nine views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for the loading LiveData and slot 1
        // for the goods LiveData.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (android.webkit.WebView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.tvPay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough, since the masks 0xd and 0xe both include it and so
                // both branches run on the next pass.
                mDirtyFlags = 0x8L;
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
            // Id 11 is the view model, the only variable here, and matches the id passed to
            // notifyPropertyChanged below.
            if (11 == variableId) {
                setViewModel((cn.fendavex.vibrate.ui.pay.PayViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.fendavex.vibrate.ui.pay.PayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings; a true
        // return tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGoods((androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 marks loading dirty; any other id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGoods(androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>> ViewModelGoods, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<List<AppGoods>> viewModelGoods = null;
        boolean viewModelLoadingSafeUnbox = false;
        List<AppGoods> viewModelGoodsGetValue = null;
        Boolean viewModelLoadingGetValue = null;
        LiveData<Boolean> viewModelLoading = null;
        int viewModelLoadingJavaLangBooleanTrueViewVISIBLEViewGONE = 0;
        // A null view model leaves both LiveData null, so loading is false and goods null: the
        // progress bar and tvPay both end GONE and the adapter gets null.
        AbstractPayViewModel viewModel = mViewModel;
        boolean viewModelGoodsGetValueJavaLangObjectNull = false;
        boolean viewModelGoodsGetValueJavaLangObjectNullViewModelGoodsGetValueIsEmpty = false;
        // true when the goods list is missing or empty
        boolean goodsMissing = true;
        int viewModelGoodsGetValueJavaLangObjectNullViewModelGoodsGetValueIsEmptyViewVISIBLEViewGONE = 0;

        // 0xd is 0x1, 0x4 and 0x8, so loading is read when it changed, the model changed or
        // everything was invalidated; 0xe does the same with 0x2 for goods.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registration in slot 0 is what routes later loading changes to onFieldChange
                // case 0, and it runs even when the LiveData is null.
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset or absent loading value
                // hides the progress bar.
                viewModelLoadingSafeUnbox = safeUnbox(viewModelLoadingGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoadingSafeUnbox) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                viewModelLoadingJavaLangBooleanTrueViewVISIBLEViewGONE = viewModelLoadingSafeUnbox ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.goods
                    viewModelGoods = viewModel.getGoods();
                }
                updateLiveDataRegistration(1, viewModelGoods);
                if (viewModelGoods != null) {
                    viewModelGoodsGetValue = viewModelGoods.getValue();
                }
                // Bit 0x10 marks a non-null list and 0x20 a null one; only 0x10 lets isEmpty run
                // below, so a null list is never dereferenced.
                viewModelGoodsGetValueJavaLangObjectNull = (viewModelGoodsGetValue) == (null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelGoodsGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0 && viewModelGoodsGetValue != null) {
            // read viewModel.goods.getValue().isEmpty()
            viewModelGoodsGetValueJavaLangObjectNullViewModelGoodsGetValueIsEmpty = viewModelGoodsGetValue.isEmpty();
        }
        // goodsMissing starts true and is overwritten only for a non-null list. Example: null
        // gives true, an empty list gives isEmpty true, and a list of two goods gives false, so
        // tvPay is GONE in the first two cases and VISIBLE in the last.
        if ((dirtyFlags & 0xeL) != 0) {
            if (!viewModelGoodsGetValueJavaLangObjectNull) {
                goodsMissing = viewModelGoodsGetValueJavaLangObjectNullViewModelGoodsGetValueIsEmpty;
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(goodsMissing) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            viewModelGoodsGetValueJavaLangObjectNullViewModelGoodsGetValueIsEmptyViewVISIBLEViewGONE = goodsMissing ? View.GONE : View.VISIBLE;
        }
        // The progress bar is touched only when the loading branch ran, so its value was computed
        // in this same pass.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView2.setVisibility(viewModelLoadingJavaLangBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // updateAdapter receives the list exactly as read, null included.
            PayActivity.updateAdapter(this.recyclerView, viewModelGoodsGetValue);
            this.tvPay.setVisibility(viewModelGoodsGetValueJavaLangObjectNullViewModelGoodsGetValueIsEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
