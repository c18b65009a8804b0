/*
 * Holds one LiveData flag that starts false, so the page shows the unbound state until a value is
 * set.
 */
package cn.fendavex.vibrate.ui.half;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import galbedex.lib.ui.BaseViewModel;

public final class HalfViewModel extends BaseViewModel {

    /**
     * Whether a partner is bound; HalfFragment sets it from MyApplication.getBindInfo().
     */
    @NotNull
    private final MutableLiveData<Boolean> bindState = new MutableLiveData<>(false);

    @NotNull
    public final MutableLiveData<Boolean> getBindState() {
        return bindState;
    }
}
