/*
 * Concrete binding for bind_phone_activity: it mirrors six LiveData values of BindPhoneViewModel
 * onto the views and writes the phone and code fields back into their LiveData. Clicks on the
 * send-code text go to sendCode, and clicks on the bind button go to bind. Each LiveData change, a
 * model swap or an invalidation ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads only the properties whose
 * masks match and updates only their views. The three Boolean values pass through safeUnbox, which
 * turns null into false, so an unset value hides or disables its views.
 */
package cn.fendavex.vibrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fendavex.vibrate.generated.callback.ClickCallbacks;
import cn.fendavex.vibrate.ui.login.BindPhoneViewModel;

public class BindPhoneActivityBindingImpl extends BindPhoneActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; all eight views come from binding tags except ivBack and tvTitle,
        // which are found by id at indexes 6 and 7.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.ivBack, 6);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.tvTitle, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Send-code text: shows sendText, is hidden together with etCode unless codeRequired is true,
     * and fires sendCode through mCallback1.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    /**
     * Progress indicator, visible only while checking is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    /**
     * Source id 2, attached to tvBind; calls viewModel.bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source id 1, attached to the send-code text; calls viewModel.sendCode.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // Writes the edited text back into viewModel.code
    private InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
            BindPhoneViewModel viewModel = mViewModel;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            MutableLiveData<String> viewModelCode = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Edits are dropped when no model or no code LiveData is set.
            if (viewModelJavaLangObjectNull) {

                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {

                    viewModelCode.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    // Writes the edited text back into viewModel.phone
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            BindPhoneViewModel viewModel = mViewModel;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            MutableLiveData<String> viewModelPhone = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Same guard as codeWatcher, applied to viewModel.phone.
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {

                    viewModelPhone.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * One bit per source: 0x1 checking, 0x2 code, 0x4 canNext, 0x8 phone, 0x10 codeRequired, 0x20
     * sendText, 0x40 model replaced, 0x80 full rebind. Starting at -1 keeps every bit set until
     * invalidateAll in the constructor replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    public BindPhoneActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BindPhoneActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed local fields, in onFieldChange order: checking, code, canNext, phone,
        // codeRequired, sendText. Array slots: 1 phone, 2 code, 3 send-code text, 4 button, 5
        // progress bar, 6 back arrow, 7 title.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clears the tag on each tag-mapped view; ivBack and tvTitle were found by id and are left
        // as they are.
        this.etCode.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.tvBind.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallbacks(this, 2);
        mCallback1 = new ClickCallbacks(this, 1);
        // Full invalidation, so the first pass attaches the watchers and listeners and fills every
        // bound property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone reaches every block, since each mask in executeBindings includes it.
                mDirtyFlags = 0x80L;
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
        // 11 is the id this layout maps to viewModel; any other id returns false so the caller
        // knows the variable is not set here.
        if (11 == variableId) {
            setViewModel((BindPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BindPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every property mask contains 0xc0, so a new model makes every property be re-read
            // and re-observed on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings, and slot n
        // sets bit 1 << n; e.g. slot 4 (codeRequired) sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChecking((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCanNext((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelCodeRequired((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSendText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChecking(MutableLiveData<Boolean> ViewModelChecking, int fieldId) {
        // Only a whole-value change (fieldId 0) marks dirty; returning true asks the runtime for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(MutableLiveData<String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * canNext feeds only tvBind's enabled state.
     */
    private boolean onChangeViewModelCanNext(MutableLiveData<Boolean> ViewModelCanNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * codeRequired controls visibility of both etCode and the send-code text.
     */
    private boolean onChangeViewModelCodeRequired(MutableLiveData<Boolean> ViewModelCodeRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * sendText becomes the send-code text's label.
     */
    private boolean onChangeViewModelSendText(MutableLiveData<String> ViewModelSendText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits in one locked step; a change during the pass sets new bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            Boolean viewModelCheckingGetValue = null;
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingGetValue = false;
            LiveData<Boolean> viewModelChecking = null;
            LiveData<String> viewModelCode = null;
            java.lang.String viewModelCodeGetValue = null;
            Boolean viewModelCanNextGetValue = null;
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanNextGetValue = false;
            LiveData<Boolean> viewModelCanNext = null;
            LiveData<String> viewModelPhone = null;
            java.lang.String viewModelPhoneGetValue = null;
            Boolean viewModelCodeRequiredGetValue = null;
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue = false;
            int androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredViewVISIBLEViewGONE = 0;
            int androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingViewVISIBLEViewGONE = 0;
            BindPhoneViewModel viewModel = mViewModel;
            LiveData<Boolean> viewModelCodeRequired = null;
            LiveData<String> viewModelSendText = null;
            java.lang.String viewModelSendTextGetValue = null;

        // 0xff covers all eight bits, so any pending work enters the read phase; each inner mask
        // is 0xc0 plus one property bit.
        if ((dirtyFlags & 0xffL) != 0) {

            androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingViewVISIBLEViewGONE = 0;
            androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue = false;

            // 0xc1 means checking changed, model swapped or full rebind. E.g. when only sendText
            // changes (0x20), 0x20 & 0xc1 is 0, so checking is neither re-read nor re-observed.
            if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.checking
                            viewModelChecking = viewModel.getChecking();
                        }
                        // Slot 0 now observes the current checking LiveData; null only drops the
                        // previous observer.
                        updateLiveDataRegistration(0, viewModelChecking);

                        // A null LiveData leaves the value null, which safeUnbox turns into false:
                        // progress bar gone and button label shown.
                        if (viewModelChecking != null) {
                            // read viewModel.checking.getValue()
                            viewModelCheckingGetValue = viewModelChecking.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checking.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckingGetValue);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingGetValue) {
                            dirtyFlags |= 0x2200L;
                    }
                    else {
                            dirtyFlags |= 0x1100L;
                    }
                }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checking.getValue()) ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0xc2 re-reads code only when it, the model or everything changed; otherwise etCode
            // keeps its current text.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                updateLiveDataRegistration(1, viewModelCode);

                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
            }

            // A null or unset canNext unboxes to false, which disables tvBind further down.
            if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.canNext
                            viewModelCanNext = viewModel.getCanNext();
                        }
                        updateLiveDataRegistration(2, viewModelCanNext);

                        if (viewModelCanNext != null) {
                            // read viewModel.canNext.getValue()
                            viewModelCanNextGetValue = viewModelCanNext.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canNext.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCanNextGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanNextGetValue);
            }

            // 0xc8 re-reads phone and moves observer slot 3 to the current LiveData.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(3, viewModelPhone);

                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }

            // 0xd0 re-reads codeRequired: true gives View.VISIBLE, while false or null gives
            // View.GONE.
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.codeRequired
                    viewModelCodeRequired = viewModel.getCodeRequired();
                }
                updateLiveDataRegistration(4, viewModelCodeRequired);

                if (viewModelCodeRequired != null) {
                    // read viewModel.codeRequired.getValue()
                    viewModelCodeRequiredGetValue = viewModelCodeRequired.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.codeRequired.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCodeRequiredGetValue);
            if((dirtyFlags & 0xd0L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.codeRequired.getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0xe0 re-reads sendText; a null value leaves the send-code text empty.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sendText
                    viewModelSendText = viewModel.getSendText();
                }
                updateLiveDataRegistration(5, viewModelSendText);

                if (viewModelSendText != null) {
                    // read viewModel.sendText.getValue()
                    viewModelSendTextGetValue = viewModelSendText.getValue();
                }
            }
        }
        // Write phase: each block reuses the mask of its read block, so a view is touched only
        // when the value it shows was re-read.
        if ((dirtyFlags & 0xd0L) != 0) {

            // etCode and the send-code text appear and disappear together.
            this.etCode.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCodeGetValue);
        }
        // Listeners are attached only on a full rebind; they read mViewModel when fired, so
        // swapping the model needs no reattach.
        if ((dirtyFlags & 0x80L) != 0) {

            // On the first pass etCode's text is set above before its watcher exists, while
            // etPhone's watcher is attached before its text is set below. So a non-empty initial
            // phone value passes through phoneWatcher and is written back to viewModel.phone once.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneWatcher);
            this.mboundView3.setOnClickListener(mCallback1);
            this.tvBind.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSendTextGetValue);
        }
        // While checking, the progress bar shows and tvBind's label is emptied; otherwise the bar
        // is gone and the fixed label returns.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBind, androidxDatabindingViewDataBindingSafeUnboxViewModelCheckingGetValue ? "" : "绑定");
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Enabled only when canNext is true; null counts as false.
            this.tvBind.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCanNextGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ClickCallbacks in the constructor: 1 for the send-code
        // text, 2 for tvBind.
        switch(sourceId) {
            case 1: {
                // viewModel
                BindPhoneViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click with no model set does nothing.
                if (viewModelJavaLangObjectNull) {

                    viewModel.sendCode();
                }
                break;
            }
            case 2: {
                // viewModel
                BindPhoneViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.bind();
                }
                break;
            }
        }
    }
}
