/*
 * Checks the phone and password, ignores a second submit while one is running, and signs in
 * through the remote API. Progress is reported in loading and success in loggedIn.
 */
package cn.fendavex.vibrate.ui.login

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel

class PhoneLoginViewModel : BaseViewModel() {
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    /** Fires once signed in; the login data is already saved. */
    val loggedIn = MutableLiveData<Event<Unit>>()

    fun login() {
        val username = phone.value
        val pwd = password.value
        // The input check comes before the loading check, so empty input always shows the prompt.
        if (username.isNullOrEmpty() || pwd.isNullOrEmpty()) {
            ToastUtils.showShort("请输入手机号和密码")
            return
        }
        // A second tap during a request returns silently.
        if (loading.value == true) return
        loading.value = true
        MKMP.instance.api().loginByPhone(username, pwd, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                // loading is cleared on both outcomes, which hides the page's loading dialog.
                loading.value = false
                if (success) {
                    loggedIn.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
