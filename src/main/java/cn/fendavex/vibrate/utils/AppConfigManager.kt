/*
 * Caches the app configuration fetched from the server and answers questions that depend on it.
 * requestConfig returns a cached copy at once when one exists. On the application executor it then
 * waits for a location city before fetching. The response callback stores successful data in
 * config, which hasPremiumAccess reads.
 */
package cn.fendavex.vibrate.utils

import cn.fendavex.vibrate.MyApplication
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

object AppConfigManager {
    private var config: AppConfig? = null

    fun requestConfig(callback: ((AppConfig?) -> Unit)? = null) {
        var pendingCallback = callback
        val cachedConfig = config
        // With a cached config the caller is answered synchronously and the fetch still runs, but
        // its result only updates the cache.
        if (cachedConfig != null) {
            pendingCallback?.invoke(cachedConfig)
            // 已返回缓存配置，后台请求仅用于刷新
            pendingCallback = null
        }
        MyApplication.instance.executor.execute {
            val startTime = System.currentTimeMillis()
            // 最多等待5秒，直到获取到定位城市或IP城市
            while (System.currentTimeMillis() - startTime < 5000) {
                val geoCity = AppUtils.getCurrentGeoCity()
                // The fetch starts as soon as either the geo city or the IP city is non-empty;
                // otherwise the loop sleeps 100 ms and checks again.
                if (geoCity == null || geoCity.isEmpty()) {
                    val ipCity = AppUtils.getCurrentIpCity()
                    if (ipCity == null || ipCity.isEmpty()) {
                        try {
                            Thread.sleep(100)
                        } catch (e: Throwable) {
                            // ignore
                        }
                        continue
                    }
                }
                MKMP.instance.api().getAppConfig(AppConfigCallback(pendingCallback))
                return@execute
            }
            // Reached only after the 5000 ms limit passes without a city; no fetch is made, and an
            // uncached caller gets null on the executor thread.
            pendingCallback?.invoke(null)
        }
    }

    fun maskPhone(phone: String?): String {
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678"; null or shorter input yields an empty string.
        if (phone != null && phone.length >= 11) {
            val prefix = phone.substring(0, 3)
            val suffix = phone.substring(7)
            return "$prefix****$suffix"
        }
        return ""
    }

    fun hasPremiumAccess(): Boolean {
        // Before any config has loaded only isVip counts; afterwards isCharge also grants access.
        return if (config != null) {
            AppUtils.isCharge() || AppUtils.isVip()
        } else {
            AppUtils.isVip()
        }
    }

    class AppConfigCallback(private val callback: ((AppConfig?) -> Unit)?) :
        RespDataCallback<AppConfig> {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) {
            // The cache changes only on success with data, but the caller receives data
            // regardless, so it may see null.
            if (success && data != null) {
                AppConfigManager.config = data
            }
            callback?.invoke(data)
        }
    }
}
