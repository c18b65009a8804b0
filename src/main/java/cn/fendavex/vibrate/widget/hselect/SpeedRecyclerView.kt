package cn.fendavex.vibrate.widget.hselect

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose flings run at half the finger's velocity, so the mode list does not race
 * past several items at once.
 */
class SpeedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling((velocityX * FLING_SCALE).toInt(), (velocityY * FLING_SCALE).toInt())
    }

    private companion object {
        const val FLING_SCALE = 0.5f
    }
}
