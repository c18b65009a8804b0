// Stand-in for cn.wandersnail.commons.util.d_2 (clipboard helper of the wandersnail commons library, not served).
package cn.wandersnail.commons.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import cn.wandersnail.commons.base.a_2

object d_2 {
    /** Puts text on the clipboard under label; a null context falls back to the application. */
    @JvmStatic
    fun b(context: Context?, label: String, text: String) {
        val ctx = context ?: a_2.h().application ?: return
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
