/*
 * Fetches and caches the remote AppConfig, masks phone numbers, and derives charge status from
 * whether a config has been cached. getAppConfig answers from the cache at once when it can, but
 * still refreshes on the executor. The refresh polls for a city every 100 ms for up to 5 seconds
 * before calling the API.
 */
package cn.fendavex.vibrate.utils

import cn.fendavex.vibrate.MyApplication
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

object Utils {

    private var availableAppConfig: AppConfig? = null

    fun getAppConfig(callback: ((config: AppConfig?) -> Unit)? = null) {
        var cb = callback
        availableAppConfig?.let {
            cb?.invoke(it)
            // Clearing the local before the task is submitted means a cached answer reaches the
            // callback once, and the background refresh only updates the cache.
            cb = null
        }
        MyApplication.instance.executor.execute {
            // 最多等待5秒定位城市结果，超时则不请求配置
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < 5 * 1000) {
                if (!AppUtils.getCurrentGeoCity().isNullOrEmpty() || !AppUtils.getCurrentIpCity().isNullOrEmpty()) {
                    MKMP.instance.api().getAppConfig(object : RespDataCallback<AppConfig> {
                        override fun onResponse(
                            success: Boolean,
                            code: Int,
                            msg: String,
                            data: AppConfig?
                        ) {
                            // A failed or empty response keeps the previous cache, but the
                            // callback still receives the raw data, which may be null.
                            if (success && data != null) {
                                availableAppConfig = data
                            }
                            cb?.invoke(data)
                        }
                    })
                    return@execute
                }
                try {
                    Thread.sleep(100)
                } catch (e: Throwable) { }
            }
            // Reached only when no city appears within 5 seconds; no request is made.
            cb?.invoke(null)
        }
    }

    fun hidePhone(phone: String?): String {
        // Anything shorter than 11 characters, including null, gives an empty string;
        // "13812345678" becomes "138****5678".
        if (phone?.length ?: 0 < 11) {
            return ""
        }
        return phone!!.substring(0, 3) + "****" + phone.substring(7)
    }

    fun isCharge(): Boolean {
        // Until a config has been cached, only VIP status counts.
        return if (availableAppConfig != null) {
            AppUtils.isCharge() || AppUtils.isVip()
        } else AppUtils.isVip()
    }
}
