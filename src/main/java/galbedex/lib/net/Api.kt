package galbedex.lib.net

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.BindInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.MyNotification
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Client of the app's backend. Each call is a `POST {baseUrl}api/{name}` with a JSON body and the
 * login token in `Authorization`; the reply is `{"code","msg","data"}` with code 0 for success.
 * Requests run on background threads; callbacks run on the main thread. A failed connection
 * answers (false, -1, message, null). Code 401 also posts [MKMP.ACTION_ON_RELOGIN_REQUIRED].
 */
class Api internal constructor() {
    private val gson = Gson()
    private val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "galbedex-api").apply { isDaemon = true }
    }

    fun getAppConfig(callback: RespDataCallback<AppConfig>?) {
        request("app/config", null, AppConfig::class.java, callback) { AppUtils.saveAppConfig(it) }
    }

    fun getAppInfo(callback: RespDataCallback<AppInfo>?) {
        request("app/info", null, AppInfo::class.java, callback) { AppUtils.saveAppInfo(it) }
    }

    fun getIpCity(callback: RespDataCallback<String>?) {
        request("app/ipCity", null, String::class.java, callback) { AppUtils.saveIpCity(it) }
    }

    fun loginByPhone(username: String, password: String, callback: RespDataCallback<LoginRespData>?) {
        login("login/phone", mapOf("username" to username, "password" to password), callback)
    }

    fun loginByThird(
        platform: String, openId: String, nickname: String?, avatar: String?,
        callback: RespDataCallback<LoginRespData>?
    ) {
        val body = mapOf("platform" to platform, "openId" to openId, "nickname" to nickname, "avatar" to avatar)
        login("login/third", body, callback)
    }

    fun sendSmsCode(phone: String, callback: SimpleRespCallback?) {
        request("sms/send", mapOf("phone" to phone), callback)
    }

    /**
     * Binds a phone number to the signed-in account; the updated login data is saved.
     */
    fun bindPhone(phone: String, code: String, callback: RespDataCallback<LoginRespData>?) {
        login("user/bindPhone", mapOf("phone" to phone, "code" to code), callback)
    }

    /**
     * Refreshes the signed-in user (VIP expiry etc.); the answer is saved as the login data.
     */
    fun getUserInfo(callback: RespDataCallback<LoginRespData>?) {
        login("user/info", null, callback)
    }

    fun deleteAccount(callback: SimpleRespCallback?) {
        request("user/delete", null, callback)
    }

    /**
     * Adds a random 0.2 to 5 days of VIP; data is the new expiry in milliseconds.
     */
    fun randomPostponeVip(callback: RespDataCallback<Long>?) {
        request("user/postponeVip", null, Long::class.javaObjectType, callback, null)
    }

    /**
     * Sends a bind request to the user with this phone; code 307 means no such user.
     */
    fun bindCouple(phone: String, callback: SimpleRespCallback?) {
        request("couple/bind", mapOf("phone" to phone), callback)
    }

    /**
     * The partner, or null data when not bound.
     */
    fun getBindInfo(callback: RespDataCallback<BindInfo>?) {
        request("couple/info", null, BindInfo::class.java, callback, null)
    }

    fun answerBindRequest(requesterId: String, agree: Boolean, msgId: String?, callback: SimpleRespCallback?) {
        request("couple/answer", mapOf("requesterId" to requesterId, "agree" to agree, "msgId" to msgId), callback)
    }

    fun unbindCouple(callback: SimpleRespCallback?) {
        request("couple/unbind", null, callback)
    }

    fun startVibrate(mode: Int, level: Int) {
        request("vibrate/start", mapOf("mode" to mode, "level" to level), null)
    }

    fun stopVibrate() {
        request("vibrate/stop", null, null)
    }

    fun notifyVibrateRunning() {
        request("vibrate/notifyRunning", null, null)
    }

    fun notifyVibrateStopped() {
        request("vibrate/notifyStopped", null, null)
    }

    /**
     * Unread notifications of the signed-in user.
     */
    fun getNotifications(callback: RespDataCallback<List<MyNotification>>?) {
        val type = object : TypeToken<List<MyNotification>>() {}.type
        request("notification/list", null, type, callback, null)
    }

    fun markNotificationRead(id: String, callback: SimpleRespCallback?) {
        request("notification/read", mapOf("id" to id), callback)
    }

    /**
     * Ties the push registration ids to the signed-in user, so the server can reach this device.
     */
    fun registerPushIds(jpushId: String?, getuiId: String?, callback: SimpleRespCallback?) {
        request("push/register", mapOf("jpushId" to jpushId, "getuiId" to getuiId), callback)
    }

    fun getGoods(callback: RespDataCallback<List<AppGoods>>?) {
        val type = object : TypeToken<List<AppGoods>>() {}.type
        request("goods/list", null, type, callback, null)
    }

    /**
     * data is the new order id.
     */
    fun createOrder(goodsId: String, payMethod: String, callback: RespDataCallback<String>?) {
        request("pay/create", mapOf("goodsId" to goodsId, "payMethod" to payMethod), String::class.java, callback, null)
    }

    /**
     * data is whether the order is paid.
     */
    fun queryOrder(orderId: String, callback: RespDataCallback<Boolean>?) {
        request("pay/query", mapOf("orderId" to orderId), Boolean::class.javaObjectType, callback, null)
    }

    private fun login(name: String, body: Map<String, Any?>?, callback: RespDataCallback<LoginRespData>?) {
        request(name, body, LoginRespData::class.java, callback) { AppUtils.saveLoginRespData(it) }
    }

    private fun request(name: String, body: Map<String, Any?>?, callback: SimpleRespCallback?) {
        execute(name, body, Any::class.java) { success, code, msg, _: Any? ->
            callback?.onResponse(success, code, msg)
        }
    }

    /**
     * [onSuccess] runs on the background thread with non-null data before the callback is posted.
     */
    private fun <T> request(
        name: String, body: Map<String, Any?>?, type: Type, callback: RespDataCallback<T>?,
        onSuccess: ((T) -> Unit)?
    ) {
        execute<T>(name, body, type, { data -> onSuccess?.invoke(data) }) { success, code, msg, data ->
            callback?.onResponse(success, code, msg, data)
        }
    }

    private fun <T> execute(
        name: String, body: Map<String, Any?>?, type: Type,
        onSuccess: (T) -> Unit = {}, answer: (Boolean, Int, String, T?) -> Unit
    ) {
        val baseUrl = MKMP.instance.baseUrl
        val token = AppUtils.getLoginRespData()?.token
        executor.execute {
            var code: Int
            var msg: String
            var data: T? = null
            try {
                val json = post(baseUrl + "api/" + name, gson.toJson(body ?: emptyMap<String, Any?>()), token)
                code = json.get("code")?.takeUnless { it.isJsonNull }?.asInt ?: -1
                msg = json.get("msg")?.takeUnless { it.isJsonNull }?.asString ?: ""
                if (code == 0) {
                    data = json.get("data")?.takeUnless { it.isJsonNull }?.let { gson.fromJson<T>(it, type) }
                    data?.let(onSuccess)
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            // The main looper is looked up per answer, so a replaced one (as between tests) still gets it.
            Handler(Looper.getMainLooper()).post {
                if (code == 401) {
                    EventBus.getDefault().post(MKMP.ACTION_ON_RELOGIN_REQUIRED)
                }
                answer(code == 0, code, msg, data)
            }
        }
    }

    private fun post(url: String, body: String, token: String?): JsonObject {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.connectTimeout = 10_000
            conn.readTimeout = 15_000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            if (!token.isNullOrEmpty()) conn.setRequestProperty("Authorization", token)
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw java.io.IOException("HTTP ${conn.responseCode}")
            }
            val text = conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            return JsonParser.parseString(text).asJsonObject
        } finally {
            conn.disconnect()
        }
    }
}
