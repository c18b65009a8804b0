/*
 * Exposes an observable VIP flag for a view, captured once from AppUtils when the view model is
 * created.
 */
package cn.fendavex.vibrate.ui.vibrate;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import galbedex.lib.ui.BaseViewModel;
import galbedex.lib.utils.AppUtils;

public final class VibrateViewModel extends BaseViewModel {

    @NotNull
    private final MutableLiveData<Boolean> vip;

    public VibrateViewModel() {
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        // setValue must run on the main thread, so this view model must be created there; the flag
        // is never refreshed afterwards.
        mutableLiveData.setValue(AppUtils.INSTANCE.isVip());
        this.vip = mutableLiveData;
    }

    @NotNull
    public final MutableLiveData<Boolean> getVip() {
        return vip;
    }
}
