/*
 * Drives the bind-phone form: it checks the phone and code, sends the SMS code with a 60-second
 * resend lock, and submits the bind. canNext is recomputed whenever phone, code or checking
 * changes. isReady is the same test that bind() applies before submitting. countDown is the resend
 * lock: it is non-null from a successful send until the timer finishes, and it is cancelled when
 * the view model is cleared.
 */
package cn.fendavex.vibrate.ui.login

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class BindPhoneViewModel : BaseViewModel() {
    val phone = MutableLiveData("")
    val code = MutableLiveData("")

    /** True while the bind request is in flight. */
    val checking = MutableLiveData(false)
    val codeRequired: LiveData<Boolean> = MutableLiveData(true)
    val sendText = MutableLiveData(SEND_TEXT)

    /** A plausible phone number and a code are entered, and no request is in flight. */
    val canNext: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // All three sources share one updater that ignores the changed value and re-evaluates
        // every input.
        val update = { _: Any? -> value = isReady() }
        addSource(phone, update)
        addSource(code, update)
        addSource(checking, update)
    }

    /** Fires once the phone is bound; the new login data is already saved. */
    val bound = MutableLiveData<Event<Unit>>()

    private var countDown: CountDownTimer? = null

    fun sendCode() {
        // A running countdown blocks resends without making a request.
        if (countDown != null) return
        val number = phone.value
        if (!AppUtils.isPhoneNumRight(number, false)) {
            ToastUtils.showShort("手机号错误")
            return
        }
        // The countdown starts only after the server accepts the send, so a failed send can be
        // retried at once.
        MKMP.instance.api().sendSmsCode(number!!, object : SimpleRespCallback() {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    ToastUtils.showShort("验证码已发送")
                    startCountDown()
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    private fun startCountDown() {
        countDown = object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Dividing with +999 rounds up, so the label never shows 0 while time remains; for
                // example, 59,001 ms gives (59001+999)/1000 = 60.
                sendText.value = "${(millisUntilFinished + 999) / 1000}秒后重发"
            }

            override fun onFinish() {
                // Clearing countDown lets sendCode run again.
                countDown = null
                sendText.value = SEND_TEXT
            }
        }.start()
    }

    private fun isReady(): Boolean = AppUtils.isPhoneNumRight(phone.value, false) &&
            !code.value.isNullOrEmpty() && checking.value != true

    fun bind() {
        // This is the same check as canNext, so a tap with bad input or during a request does
        // nothing.
        if (!isReady()) return
        checking.value = true
        MKMP.instance.api().bindPhone(phone.value!!, code.value!!, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                // checking is reset on both outcomes, which enables the button again through
                // canNext.
                checking.value = false
                if (success) {
                    bound.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    override fun onCleared() {
        // Cancelling stops later onTick and onFinish calls from writing to LiveData after the view
        // model is gone.
        countDown?.cancel()
        super.onCleared()
    }

    private companion object {
        const val SEND_TEXT = "获取验证码"
    }
}
