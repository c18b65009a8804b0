// Stand-in for cn.wandersnail.widget.textview.RoundTextView (wandersnail widget library, not served): a plain
// AppCompatTextView; the layouts give it its background.
package cn.wandersnail.widget.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
