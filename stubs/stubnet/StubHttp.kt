// Stand-in support (no real library): the small HTTP client the push stand-ins (JPush, Getui) use
// to reach the backend stand-in (stubs/server) per its protocol, off the main thread.
package stubnet

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import galbedex.lib.MKMP
import java.net.HttpURLConnection
import java.net.URL

object StubHttp {
    class Reply(val code: Int, val msg: String, val data: JsonElement?) {
        val success get() = code == 0
    }

    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Blocking `POST {baseUrl}api/{name}`; code -1 when no reply came. */
    fun post(name: String, body: Map<String, Any?>): Reply {
        return try {
            val conn = URL(MKMP.instance.baseUrl + "api/" + name).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                conn.connectTimeout = 5000
                conn.readTimeout = 10000
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(gson.toJson(body).toByteArray(Charsets.UTF_8)) }
                val text = conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                val obj = JsonParser.parseString(text).asJsonObject
                val msg = obj.get("msg")?.takeUnless { it.isJsonNull }?.asString ?: ""
                Reply(obj.get("code").asInt, msg, obj.get("data")?.takeUnless { it.isJsonNull })
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            Reply(-1, e.toString(), null)
        }
    }

    fun runOnMain(block: () -> Unit) {
        mainHandler.post(block)
    }
}
