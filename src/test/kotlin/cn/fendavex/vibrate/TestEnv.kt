/*
 * Gives every test in the JVM one shared StubServer and a clean app state to start from. reset()
 * points the framework's base URL at that server and clears login data, both MMKV stores, sticky
 * events, every EventBus subscriber and the cached app config, so it must run before a test logs
 * in or fetches config. login() and waitFor() finish asynchronous API calls by repeatedly idling
 * the Robolectric main looper. The remaining helpers read what is on screen: visible texts, the
 * latest dialog and the next started activity.
 */
package cn.fendavex.vibrate

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.fendavex.vibrate.utils.AppConfigManager
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/**
 * One backend stand-in per test JVM; each test points the app at it and starts from a clean state.
 */
object TestEnv {
    /**
     * Built and started on first access only, so a JVM that never touches it starts no server, and
     * every later test reuses the same running instance.
     */
    val server: StubServer by lazy { StubServer(0).apply { start() } }

    /** Points the framework at the stand-in and forgets what an earlier test left behind. */
    fun reset() {
        System.setProperty("galbedex.baseUrl", server.baseUrl())
        MKMP.instance.baseUrl = server.baseUrl()
        AppUtils.clearLoginData()
        MyApplication.instance.mmkv.clearAll()
        MyApplication.getAutoKeyMmkv().clearAll()
        EventBus.getDefault().removeAllStickyEvents()
        // MainActivity is left alive in tests (as the last page its onDestroy ends the process): drop what earlier tests left subscribed
        val bus = EventBus.getDefault()
        @Suppress("UNCHECKED_CAST")
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<Any, *>
        subscribers.keys.toList().forEach { bus.unregister(it) }
        // Nulls AppConfigManager's static config field, so the next config request goes to the
        // server instead of returning what an earlier test fetched.
        AppConfigManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
    }

    /** Logs the test account in through the server, as the phone login screen does. */
    fun login(phone: String = "13800000000", password: String = "123456") {
        var done = false
        MKMP.instance.api().loginByPhone(phone, password, object : galbedex.lib.net.callback.RespDataCallback<galbedex.lib.entity.LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: galbedex.lib.entity.LoginRespData?) {
                // On a failed login, check throws inside the callback with the server's message
                // and done stays false, so the test fails there or in waitFor.
                check(success) { msg }
                done = true
            }
        })
        waitFor { done }
    }

    /** Runs the main looper until [condition] holds: the API answers from background threads. */
    fun waitFor(timeoutMillis: Long = 8000, condition: () -> Boolean) {
        // Each pass idles the main looper so posted callbacks run, tests the condition, fails only
        // after the deadline and then sleeps 20 ms for background threads; the condition is still
        // tested on the pass that crosses the deadline, so a late answer passes.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first, collects the non-blank text of visible TextViews (Buttons included, as TextView
     * subclasses) in child order; a view that is not VISIBLE hides its whole subtree.
     */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /**
     * Robolectric removes the intent it returns, so a second call gives the next activity started
     * after it, or null when there is none.
     */
    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity
}
