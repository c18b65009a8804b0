// Stand-in for cn.wandersnail.widget.RoundImageView (wandersnail widget library, not served): a plain
// AppCompatImageView.
package cn.wandersnail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
