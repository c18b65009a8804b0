/*
 * Unbinds the partner through the remote API and reports progress and outcome as LiveData. loading
 * is true for the length of the request. On success, the stored bind info is cleared, other
 * screens are told through EventBus and finishEvent fires. On failure, the server message is
 * shown.
 */
package cn.fendavex.vibrate.ui.interactive

import androidx.lifecycle.MutableLiveData
import cn.fendavex.vibrate.AppConstants
import cn.fendavex.vibrate.MyApplication
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import org.greenrobot.eventbus.EventBus

class InteractiveViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()

    /**
     * Set once the partner is unbound; the page closes on it.
     */
    val finishEvent = MutableLiveData<Unit>()

    fun unbind() {
        loading.value = true
        MKMP.instance.api().unbindCouple(object : SimpleRespCallback() {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // loading is reset before the result is checked, so it ends false on both
                // outcomes.
                loading.value = false
                if (success) {
                    MyApplication.instance.saveBindInfo(null)
                    EventBus.getDefault().post(AppConstants.ACTION_ON_BIND_STATE_CHANGE)
                    finishEvent.value = Unit
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
