// Stand-in for the sign-in library (com.github.user.login.LoginManager) and the WeChat/QQ/Douyin
// sign-in it fronts, not the real SDKs: no third-party app can be reached here, so the openId is a
// local one, stable per device and platform (kept in SharedPreferences), and the nickname is the
// platform's default. The server's `login/third` (MKMP api().loginByThird) then signs in with them.
// On success the login data is already saved (AppUtils.saveLoginRespData, done by the API client)
// when the callback runs; the callback (main thread) only reports (success, message).
package com.github.user.login

import android.app.Activity
import android.content.Context
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import java.util.UUID

object LoginManager {
    const val PLATFORM_WECHAT = "wechat"
    const val PLATFORM_QQ = "qq"
    const val PLATFORM_DOUYIN = "douyin"

    private val nicknames = mapOf(PLATFORM_WECHAT to "微信用户", PLATFORM_QQ to "QQ用户", PLATFORM_DOUYIN to "抖音用户")

    /** [platform]: "wechat", "qq" or "douyin". */
    fun login(activity: Activity, platform: String, callback: (success: Boolean, msg: String) -> Unit) {
        val nickname = nicknames[platform]
        if (nickname == null) {
            callback(false, "不支持的登录方式")
            return
        }
        val openId = openId(activity, platform)
        MKMP.instance.api().loginByThird(platform, openId, nickname, "", object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                if (success && !data?.token.isNullOrEmpty()) {
                    callback(true, msg.ifEmpty { "登录成功" })
                } else {
                    callback(false, msg.ifEmpty { "登录失败" })
                }
            }
        })
    }

    fun clearLoginState() {
        AppUtils.clearLoginData()
    }

    private fun openId(context: Context, platform: String): String {
        val sp = context.getSharedPreferences("login_stand_in", Context.MODE_PRIVATE)
        return sp.getString("openId_$platform", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            sp.edit().putString("openId_$platform", it).apply()
        }
    }
}
