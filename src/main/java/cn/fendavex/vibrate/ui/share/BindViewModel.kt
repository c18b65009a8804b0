/*
 * Checks the number held in phone, then sends a bind request and reports the outcome through
 * loading and three Event LiveData fields that BindActivity observes. submitBind is the entry
 * point. sendBindRequest runs only after both checks pass.
 */
package cn.fendavex.vibrate.ui.share

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.m
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class BindViewModel : BaseViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val phone = MutableLiveData<String>()
    val notRegistered = MutableLiveData<Event<Unit>>()
    val error = MutableLiveData<Event<String>>()
    val requestSent = MutableLiveData<Event<Unit>>()

    private fun sendBindRequest() {
        loading.value = true
        MKMP.instance.api().bindCouple(phone.value!!, object : SimpleRespCallback() {
            override fun onResponse(isSuccess: Boolean, code: Int, msg: String) {
                // loading is cleared before any result is posted, so the loading dialog closes
                // ahead of the result dialog whatever the outcome.
                loading.value = false
                if (isSuccess) {
                    requestSent.value = Event(Unit)
                    // The number is cleared only on success. After a failure it stays, ready for
                    // another try.
                    phone.value = ""
                } else if (code == 307) {
                    notRegistered.value = Event(Unit)
                } else {
                    error.value = Event(msg)
                }
                m.d("BindViewModel", "绑定请求发送结果：$msg")
            }
        })
    }

    fun submitBind() {
        if (!AppUtils.isPhoneNumRight(phone.value, false)) {
            ToastUtils.showShort("手机号错误")
            return
        }
        // This runs after the format check, so only a well-formed number is compared with the
        // value from AppUtils.getUsername.
        if (AppUtils.getUsername() == phone.value) {
            ToastUtils.showShort("请输入朋友的手机号")
            return
        }
        sendBindRequest()
    }
}
