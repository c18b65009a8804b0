/*
 * Holds the account page's state and runs its two ways of leaving the account. displayName starts
 * as the masked stored username; icpApp starts as the app info's ICP text, or an empty string when
 * there is no app info. deleteAccount sends the request and posts its outcome to deleteResult as
 * an Event, and clears login state only on success. logout clears login state at once and opens
 * the login page.
 */
package cn.fendavex.vibrate.ui.mine

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.fendavex.vibrate.utils.Navigator
import com.github.user.login.LoginManager
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class MineViewModel : BaseViewModel() {

    val displayName: MutableLiveData<String?> = MutableLiveData<String?>().also { ld ->
        ld.value = AppConfigManager.maskPhone(AppUtils.getUsername())
    }
    val deleteResult = MutableLiveData<Event<Boolean>>()
    val icpApp = MutableLiveData<String>().also { ld ->
        ld.value = AppUtils.getAppInfo()?.icpApp ?: ""
    }

    fun deleteAccount() {
        MKMP.instance.api().deleteAccount(object : SimpleRespCallback() {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    LoginManager.clearLoginState()
                    deleteResult.value = Event(true)
                } else {
                    deleteResult.value = Event(false)
                }
            }
        })
    }

    fun logout(activity: Activity) {
        LoginManager.clearLoginState()
        Navigator.openLoginPage(activity)
    }
}
