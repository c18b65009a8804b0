// Stand-in for cn.wandersnail.commons.util.DateUtils (wandersnail commons library, not served): date formatting.
package cn.wandersnail.commons.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** The local date of millis as "yyyy-MM-dd". */
    @JvmStatic
    fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))
}
