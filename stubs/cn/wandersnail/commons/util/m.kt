// Stand-in for cn.wandersnail.commons.util.m (logger of the wandersnail commons library, not served).
package cn.wandersnail.commons.util

import android.util.Log

object m {
    /** Debug log. */
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
