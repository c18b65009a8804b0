// Stand-in for EasyAds' org.nordaren.easyads.TaskRunner (the maker's ad library, not served): runs work on the main
// thread or on background threads. Not the real library.
package org.nordaren.easyads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object TaskRunner {
    private val main = Handler(Looper.getMainLooper())
    private val background = Executors.newCachedThreadPool { r -> Thread(r, "easyads").apply { isDaemon = true } }

    /** Runs [block] now when already on the main thread, otherwise posts it there. */
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }

    fun runInBackground(block: () -> Unit) {
        background.execute(block)
    }

    internal fun postDelayed(runnable: Runnable, delayMillis: Long) {
        main.postDelayed(runnable, delayMillis)
    }

    internal fun cancel(runnable: Runnable) {
        main.removeCallbacks(runnable)
    }
}
