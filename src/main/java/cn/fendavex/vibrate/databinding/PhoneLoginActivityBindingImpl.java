/*
 * Keeps the two text fields of the phone login layout in two-way sync with the phone and password
 * LiveData of the view model. Changes come in through setViewModel, or through onFieldChange for
 * the observed LiveData, and each sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes the bits, re-reads only the affected values, re-registers the LiveData observers and
 * writes the text. User edits travel the other way through phoneWatcher and passwordWatcher, which
 * push the field text into the model's MutableLiveData. The constructor must end in invalidateAll,
 * so the first pass attaches the watchers and fills both fields.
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

import cn.fendavex.vibrate.ui.login.PhoneLoginViewModel;

/**
 * The dirty bits in mDirtyFlags are: 0x1 for viewModel.phone, 0x2 for viewModel.password, 0x4 for
 * viewModel itself, and 0x8 for a full rebind.
 */
public class PhoneLoginActivityBindingImpl extends PhoneLoginActivityBinding {

    /**
     * This layout has no include, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // etPhone (1) and etPassword (2) carry expressions and are found by their binding tags.
        // The other views have ids but no expressions; they are mapped only so the fields can
        // reach them.
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.ivBack, 3);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.tvTitle, 4);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.tvLogin, 5);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.layoutAgree, 6);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.chkAgree, 7);
        sViewsWithIds.put(cn.fendavex.vibrate.ResourceIds.IdRes.tvAgreeText, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // Writes the edited text back into viewModel.password
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        // Runs on text changes of etPassword once executeBindings has attached this listener on a
        // full rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            // mViewModel is read at call time, so text typed before any model is set, or after
            // setViewModel(null), is not stored anywhere.
            PhoneLoginViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            MutableLiveData<String> viewModelPassword = null;

            // Both checks guard the write. Example: with a model whose getPassword() returns null,
            // typing changes nothing in the model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    // If this binding is observing the LiveData, the new value comes back through
                    // onFieldChange as bit 0x2, and the next setText finds the text already equal
                    // and leaves it.
                    viewModelPassword.setValue(((String) (callbackArg_0)));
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
            // Same flow as passwordWatcher, but for etPhone and viewModel.phone.
            PhoneLoginViewModel viewModel = mViewModel;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            MutableLiveData<String> viewModelPhone = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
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
     * The initial value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view once and returns the views by slot; the private constructor
     * below takes that array.
     */
    public PhoneLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has nine slots: 0 root, 1 etPhone, 2 etPassword, 3 ivBack, 4 tvTitle,
        // 5 tvLogin, 6 layoutAgree, 7 chkAgree, 8 tvAgreeText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its view type, so a layout whose views have other classes fails here
     * with ClassCastException.
     */
    private PhoneLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local field 0 is viewModel.phone, 1 is viewModel.password.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clearing the tags used for mapping keeps later lookups from mistaking these views for
        // binding roots.
        this.etPassword.setTag(null);
        this.etPhone.setTag(null);
        // Slot 0 is the root; it is kept as mboundView0 so its tag can be cleared before
        // setRootTag marks it with this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, which is what a later lookup of the
        // binding for that view reads.
        setRootTag(root);
        // This must come last: it sets bit 0x8 and schedules the first pass, which needs every
        // field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags locks on this, because setters and LiveData
        // callbacks can run apart from the rebind pass.
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 already covers every other bit.
                mDirtyFlags = 0x8L;
        }
        // requestRebind runs outside the lock and schedules a later pass rather than binding here.
        requestRebind();
    }

    /**
     * True from the first change until executeBindings clears the flags.
     */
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
        // Id 11 is the viewModel variable. Any other id is reported as not set.
        if (11 == variableId) {
            setViewModel((PhoneLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PhoneLoginViewModel ViewModel) {
        // The model is stored before its bit is set, so the pass requested below reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners on this binding hear that the viewModel property changed; 11 is the same id
        // that setVariable accepts.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // phone, 1 for password. A true result marks this binding as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the bit is recorded; executeBindings re-reads the value from the model, so the LiveData
     * passed in is not needed.
     */
    private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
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
     * Same as the phone handler, setting bit 0x2 for the password.
     */
    private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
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
            // The locals start null, so a null model or a null LiveData leaves the matching text
            // set to null.
            LiveData<String> viewModelPhone = null;
            java.lang.String viewModelPhoneGetValue = null;
            LiveData<String> viewModelPassword = null;
            java.lang.String viewModelPasswordGetValue = null;
            // The model is read once, so the whole pass works on one model even if setViewModel
            // runs during it.
            PhoneLoginViewModel viewModel = mViewModel;

        // Example: dirtyFlags 0x2, from a password change, fails mask 0xd and passes 0xe, so only
        // etPassword is re-read and rewritten.
        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd: the phone value changed, the model was replaced, or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // This moves the slot 0 observer onto the current phone LiveData, dropping any
                    // old one, or clears it when the value is null; it is how later phone changes
                    // reach onFieldChange.
                    updateLiveDataRegistration(0, viewModelPhone);

                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            // Mask 0xe: the same for the password.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    // Same registration for slot 1 and the password LiveData.
                    updateLiveDataRegistration(1, viewModelPassword);

                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged.
            // That stops a loop between this call and passwordWatcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
        }
        // The watchers do not depend on the model, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            // The three null callbacks add no other text hooks, so passwordWatcher is the only
            // thing told of edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneWatcher);
        }
        // This runs under the same mask as the read of viewModel.phone, so it only writes a value
        // that this pass has just read.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
        }
    }
}
