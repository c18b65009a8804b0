// Stand-in for cn.wandersnail.widget.dialog.BaseDialog (wandersnail widget library, not served): a Dialog around a
// content view; setters return the subclass for chaining.
package cn.wandersnail.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

open class BaseDialog<T : BaseDialog<T>>(val activity: Activity, view: View) {
    protected val dialog: Dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    /** Window size in pixels (or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT). */
    fun setSize(width: Int, height: Int): T {
        dialog.window?.setLayout(width, height)
        return self()
    }

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return self()
    }

    /** Shows the dialog unless its activity is finishing or gone. */
    open fun show() {
        if (!activity.isFinishing && !activity.isDestroyed) dialog.show()
    }

    open fun dismiss() {
        dialog.dismiss()
    }
}
