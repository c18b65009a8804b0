// Stand-in for the Getui client (com.igexin.sdk.PushManager), not the real SDK: the client id and
// the messages come from the backend stand-in (stubs/server) through stubnet.PushPoller, and each
// message reaches the app as the PUSH_MESSAGE broadcast.
package com.igexin.sdk

import android.content.Context
import stubnet.PushPoller

class PushManager private constructor() {
    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private val poller = PushPoller("getui")

    /** Gets a client id in the background, then polls for messages until [turnOffPush]. */
    fun initialize(context: Context) = poller.start(context)

    /** Null until the server has handed out the id. */
    fun getClientid(context: Context): String? = poller.regId

    /** Stops polling and forgets the id; [initialize] starts again. */
    fun turnOffPush(context: Context) = poller.stop()
}
