// Stand-in for cn.wandersnail.commons.util.ScreenUtils (wandersnail commons library, not served): screen size and
// dp/px conversion from the application's display metrics.
package cn.wandersnail.commons.util

import android.content.res.Resources
import android.util.DisplayMetrics
import cn.wandersnail.commons.base.a_2

object ScreenUtils {
    private val metrics: DisplayMetrics
        get() = (a_2.h().application?.resources ?: Resources.getSystem()).displayMetrics

    /** Screen width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(px: Float): Int = (px / metrics.density + 0.5f).toInt()
}
