// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), not the real SDK: the
// registration id and the messages come from the backend stand-in (stubs/server) through
// stubnet.PushPoller, and each message reaches the app as the PUSH_MESSAGE broadcast.
package cn.jpush.android.api

import android.content.Context
import stubnet.PushPoller

object JPushInterface {
    private val poller = PushPoller("jpush")

    /** Gets a registration id in the background, then polls for messages until [stopPush]. */
    @JvmStatic
    fun init(context: Context) = poller.start(context)

    /** Null until the server has handed out the id. */
    @JvmStatic
    fun getRegistrationID(context: Context): String? = poller.regId

    /** Stops polling and forgets the id; [init] starts again. */
    @JvmStatic
    fun stopPush(context: Context) = poller.stop()
}
