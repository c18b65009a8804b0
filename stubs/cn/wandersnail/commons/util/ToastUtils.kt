// Stand-in for cn.wandersnail.commons.util.ToastUtils (wandersnail commons library, not served): short toasts,
// shown on the main thread whatever thread asks. Needs a_2.h().init(application) first.
package cn.wandersnail.commons.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import cn.wandersnail.commons.base.a_2

object ToastUtils {
    @JvmStatic
    fun showShort(text: String) {
        val app = a_2.h().application
        if (app == null) {
            Log.w("ToastUtils", "not initialised, dropped: $text")
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
        }
    }
}
