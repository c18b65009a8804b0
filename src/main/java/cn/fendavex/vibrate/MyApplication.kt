/*
 * Sets up process-wide state at start-up and keeps the bound partner cached between launches. The
 * partner is stored as Gson JSON in the default MMKV under one key. refreshBindInfo overwrites it
 * after a successful server reply and posts an EventBus action, so listeners read it again through
 * getBindInfo. The two push SDKs are started by separate calls; onPushIdsReady reports both their
 * ids, and onLogout clears the cache and stops both.
 */
package cn.fendavex.vibrate

import android.app.Application
import cn.jpush.android.api.JPushInterface
import cn.wandersnail.commons.base.a_2
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.BindInfo
import galbedex.lib.net.callback.RespDataCallback
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MyApplication : Application() {
    companion object {
        private const val KEY_BIND_INFO = "bind_info"

        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApplication

        /**
         * Storage whose entries may carry their own expiry (encode(key, value, seconds)).
         */
        fun getAutoKeyMmkv(): MMKV = MMKV.mmkvWithID("auto_key")
    }

    val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    val executor: ExecutorService = Executors.newCachedThreadPool()

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Must come before the first touch of the lazy mmkv, which happens at the policy check
        // below, and before getAutoKeyMmkv is used.
        MMKV.initialize(this)
        a_2.h().init(this)
        MKMP.instance.init(this)
        // initEasyAds runs only once the POLICY_SHOWN flag has been stored as true; while the key
        // is absent decodeBool yields false.
        if (mmkv.decodeBool(AppConstants.POLICY_SHOWN)) {
            MKMP.instance.initEasyAds()
        }
    }

    /**
     * The bound partner as last fetched from the server, or null when there is none.
     */
    fun getBindInfo(): BindInfo? {
        val json = mmkv.decodeString(KEY_BIND_INFO)
        // An empty string is treated like a missing key, so both give null without a parse.
        return if (json.isNullOrEmpty()) null else Gson().fromJson(json, BindInfo::class.java)
    }

    fun saveBindInfo(info: BindInfo?) {
        if (info == null) {
            mmkv.removeValueForKey(KEY_BIND_INFO)
        } else {
            mmkv.encode(KEY_BIND_INFO, Gson().toJson(info))
        }
    }

    /**
     * Fetches the partner from the server, caches it and posts the bind-state action. A failed
     * request keeps the cache as it was.
     */
    fun refreshBindInfo() {
        MKMP.instance.api().getBindInfo(object : RespDataCallback<BindInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: BindInfo?) {
                if (success) {
                    // A success whose data is null removes the cached partner.
                    saveBindInfo(data)
                    EventBus.getDefault().post(AppConstants.ACTION_ON_BIND_STATE_CHANGE)
                }
            }
        })
    }

    fun initJPush() {
        JPushInterface.init(this)
    }

    fun initGetui() {
        PushManager.getInstance().initialize(this)
    }

    /**
     * Tells the server which push ids reach the logged-in user.
     */
    fun onPushIdsReady() {
        val jpushId = JPushInterface.getRegistrationID(this)
        val getuiId = PushManager.getInstance().getClientid(this)
        MKMP.instance.api().registerPushIds(jpushId, getuiId, null)
    }

    /**
     * Drops what belongs to the account that is leaving; push stops until MainActivity starts it
     * again for the next account.
     */
    fun onLogout() {
        saveBindInfo(null)
        JPushInterface.stopPush(this)
        PushManager.getInstance().turnOffPush(this)
    }
}
