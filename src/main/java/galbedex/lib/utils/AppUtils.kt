/*
 * Every getter reads the default MMKV instance and parses the JSON again on each call, with no
 * in-memory cache, so a save is seen by the very next read. Writing null deletes the key, which
 * then reads back as null. The login-derived helpers (name, VIP, avatar) and the config-derived
 * flags all go through these reads. The IP city lives only in memory and is lost when the process
 * ends.
 */
package galbedex.lib.utils

import android.content.Context
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Login data, app config and app info kept in MMKV as JSON, plus small helpers around them.
 */
object AppUtils {
    private const val KEY_LOGIN_RESP_DATA = "galbedex_login_resp_data"
    private const val KEY_APP_CONFIG = "galbedex_app_config"
    private const val KEY_APP_INFO = "galbedex_app_info"

    private val gson = Gson()

    /**
     * Volatile, so a city saved on one thread is seen by reads on other threads.
     */
    @Volatile
    private var ipCity: String? = null

    private fun mmkv(): MMKV = MMKV.defaultMMKV()

    private fun <T> read(key: String, cls: Class<T>): T? {
        val json = mmkv().decodeString(key)
        // A missing or empty value reads as null without calling Gson.
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            // Unparsable JSON also reads as null, so a bad stored value looks like absent data
            // instead of throwing.
            null
        }
    }

    private fun write(key: String, value: Any?) {
        // Null removes the key so the next read returns null; any other value is stored as Gson
        // JSON.
        if (value == null) mmkv().removeValueForKey(key) else mmkv().encode(key, gson.toJson(value))
    }

    /**
     * The signed-in user's data, or null when signed out.
     */
    fun getLoginRespData(): LoginRespData? = read(KEY_LOGIN_RESP_DATA, LoginRespData::class.java)

    /**
     * Null clears the login data.
     */
    fun saveLoginRespData(data: LoginRespData?) {
        write(KEY_LOGIN_RESP_DATA, data)
    }

    fun clearLoginData() {
        saveLoginRespData(null)
    }

    fun getUsername(): String? = getLoginRespData()?.userInfo?.username

    fun isVip(): Boolean {
        val expires = getLoginRespData()?.userInfo?.vipExpires ?: return false
        // vipExpires is compared as epoch milliseconds: with now at 1000, an expiry of 1001 counts
        // as VIP and an expiry of 1000 does not.
        return expires > System.currentTimeMillis()
    }

    /**
     * The VIP expiry in [pattern], or "" when the user has none.
     */
    fun getVipExpiresText(pattern: String): String {
        val expires = getLoginRespData()?.userInfo?.vipExpires ?: return ""
        // Formatted in the device's default time zone from the stored millisecond value.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(expires))
    }

    /**
     * The avatar of [userId] when that user is the signed-in one, otherwise null.
     */
    fun getFigureUrl(userId: String): String? {
        val userInfo = getLoginRespData()?.userInfo ?: return null
        // An empty avatar string is also reported as null.
        return if (userInfo.id == userId) userInfo.avatar?.takeIf { it.isNotEmpty() } else null
    }

    fun getAppConfig(): AppConfig? = read(KEY_APP_CONFIG, AppConfig::class.java)

    fun saveAppConfig(config: AppConfig?) {
        write(KEY_APP_CONFIG, config)
    }

    /**
     * A missing config or a null flag counts as not charging.
     */
    fun isCharge(): Boolean = getAppConfig()?.charge == true

    /**
     * False when the config is missing or its pay-method list is null or empty.
     */
    fun hasAvailablePayMethod(context: Context): Boolean = !getAppConfig()?.payMethods.isNullOrEmpty()

    fun getAppInfo(): AppInfo? = read(KEY_APP_INFO, AppInfo::class.java)

    fun saveAppInfo(info: AppInfo?) {
        write(KEY_APP_INFO, info)
    }

    /**
     * Mainland mobile number: 11 digits starting with 1; [strict] also requires 3-9 as the second.
     */
    fun isPhoneNumRight(phone: String?, strict: Boolean): Boolean {
        if (phone == null) return false
        // matches needs the whole string to fit: 12012345678 passes only the loose form, since its
        // second digit 2 lies outside 3-9, and a number with a +86 prefix fails both.
        return phone.matches(Regex(if (strict) "1[3-9]\\d{9}" else "1\\d{10}"))
    }

    /**
     * The path is appended with no separator, so baseUrl must end with a slash.
     */
    fun getAgreementUrl(): String = MKMP.instance.baseUrl + "page/agreement"

    fun getPolicyUrl(): String = MKMP.instance.baseUrl + "page/policy"

    fun getPersonalInfoCollectionListUrl(): String = MKMP.instance.baseUrl + "page/personal-info"

    fun getSdkListUrl(): String = MKMP.instance.baseUrl + "page/sdk-list"

    fun getAppName(): String {
        val app = MKMP.instance.app
        // The label comes from the application info and is resolved by the package manager.
        return app.packageManager.getApplicationLabel(app.applicationInfo).toString()
    }

    /**
     * City from the device location; no location service here, so always null.
     */
    fun getCurrentGeoCity(): String? = null

    /**
     * City of the device's IP as the server saw it, once MKMP.init has fetched it.
     */
    fun getCurrentIpCity(): String? = ipCity

    internal fun saveIpCity(city: String?) {
        // Internal, so only this module can set the value that getCurrentIpCity returns.
        ipCity = city
    }
}
