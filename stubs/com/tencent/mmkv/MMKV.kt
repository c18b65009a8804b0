// Stand-in for MMKV (com.tencent.mmkv.MMKV): SharedPreferences-backed replacement, not the real library (its native
// library cannot load on the JVM). One prefs file per MMKV id; per-key expiry kept beside the value.
package com.tencent.mmkv

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {
    companion object {
        private const val EXPIRE_PREFIX = "__mmkv_expire__."

        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null
        private val instances = HashMap<String, MMKV>()

        /** Must run first (Application.onCreate); returns the storage directory. */
        @JvmStatic
        fun initialize(context: Context): String {
            synchronized(instances) {
                appContext = context.applicationContext ?: context
                instances.clear()
            }
            // The real MMKV returns its own root directory (files/mmkv by default); this stub
            // returns a shared_prefs directory beside the files directory instead.
            return File(context.filesDir.parentFile, "shared_prefs").absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = synchronized(instances) {
            val context = appContext ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            instances.getOrPut(mmapID) { MMKV(context.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE)) }
        }
    }

    @JvmOverloads
    fun encode(key: String, value: Boolean, expireDurationInSecond: Int = 0): Boolean =
        put(key, expireDurationInSecond) { putBoolean(key, value) }

    @JvmOverloads
    fun encode(key: String, value: Int, expireDurationInSecond: Int = 0): Boolean =
        put(key, expireDurationInSecond) { putInt(key, value) }

    @JvmOverloads
    fun encode(key: String, value: Long, expireDurationInSecond: Int = 0): Boolean =
        put(key, expireDurationInSecond) { putLong(key, value) }

    /** A null value removes the key. */
    @JvmOverloads
    fun encode(key: String, value: String?, expireDurationInSecond: Int = 0): Boolean {
        if (value == null) {
            removeValueForKey(key)
            return true
        }
        return put(key, expireDurationInSecond) { putString(key, value) }
    }

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean = read(key) as? Boolean ?: defaultValue

    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0): Int = (read(key) as? Number)?.toInt() ?: defaultValue

    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0L): Long = (read(key) as? Number)?.toLong() ?: defaultValue

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? = read(key) as? String ?: defaultValue

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).remove(EXPIRE_PREFIX + key).apply()
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }

    /** Writes the value; expireDurationInSecond > 0 makes it read as absent after that many seconds, 0 never. */
    private inline fun put(key: String, expireDurationInSecond: Int, write: SharedPreferences.Editor.() -> Unit): Boolean {
        val editor = prefs.edit()
        editor.remove(key)
        editor.write()
        if (expireDurationInSecond > 0) {
            editor.putLong(EXPIRE_PREFIX + key, System.currentTimeMillis() + expireDurationInSecond * 1000L)
        } else {
            editor.remove(EXPIRE_PREFIX + key)
        }
        editor.apply()
        return true
    }

    /** The stored value, or null when absent or expired (an expired entry is removed). */
    private fun read(key: String): Any? {
        val expireAt = prefs.getLong(EXPIRE_PREFIX + key, 0L)
        if (expireAt in 1..System.currentTimeMillis()) {
            removeValueForKey(key)
            return null
        }
        return prefs.all[key]
    }
}
