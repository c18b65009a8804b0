// Stand-in support (no real library): the push service behind the JPush and Getui stand-ins. It
// takes a registration id from the backend stand-in, polls it for messages and hands each one to
// the app as the explicit broadcast the push clients would send.
package stubnet

import android.content.Context
import android.content.Intent
import java.util.UUID

class PushPoller(private val client: String) {
    companion object {
        const val ACTION_PUSH_MESSAGE = "cn.fendavex.vibrate.PUSH_MESSAGE"
        const val POLL_INTERVAL_MILLIS = 500L

        /** Stable per install; both push clients report the same device. */
        fun deviceId(context: Context): String {
            val sp = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE)
            return sp.getString("deviceId", null) ?: UUID.randomUUID().toString().also {
                sp.edit().putString("deviceId", it).apply()
            }
        }
    }

    /** Null until the server has handed one out, and again once stopped. */
    @Volatile
    var regId: String? = null
        private set

    @Volatile
    private var thread: Thread? = null

    /** (Re)starts: forgets the old id and polling, then asks for an id and polls on a daemon thread. */
    @Synchronized
    fun start(context: Context) {
        stop()
        val app = context.applicationContext
        val t = Thread({ run(app) }, "$client-push")
        t.isDaemon = true
        thread = t
        t.start()
    }

    @Synchronized
    fun stop() {
        thread?.interrupt()
        thread = null
        regId = null
    }

    private fun run(app: Context) {
        val me = Thread.currentThread()
        val deviceId = deviceId(app)
        try {
            while (thread === me) {
                val id = regId
                if (id == null) {
                    val reply = StubHttp.post("push/regId", mapOf("client" to client, "deviceId" to deviceId))
                    val data = reply.data
                    if (reply.success && data != null && data.isJsonPrimitive) {
                        synchronized(this) { if (thread === me) regId = data.asString }
                        continue
                    }
                } else {
                    val reply = StubHttp.post("push/poll", mapOf("regId" to id))
                    val data = reply.data
                    if (reply.success && data != null && data.isJsonArray) {
                        for (item in data.asJsonArray) {
                            val payload = if (item.isJsonPrimitive) item.asString else item.toString()
                            StubHttp.runOnMain {
                                if (thread === me) {
                                    app.sendBroadcast(Intent(ACTION_PUSH_MESSAGE).setPackage(app.packageName)
                                        .putExtra("payload", payload))
                                }
                            }
                        }
                    }
                }
                Thread.sleep(POLL_INTERVAL_MILLIS)
            }
        } catch (_: InterruptedException) {
        }
    }
}
