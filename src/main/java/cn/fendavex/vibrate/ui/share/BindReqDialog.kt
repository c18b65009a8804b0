package cn.fendavex.vibrate.ui.share

import android.app.Activity
import android.view.ViewGroup
import cn.fendavex.vibrate.databinding.BingReqDialogBinding
import cn.wandersnail.commons.util.n0
import cn.wandersnail.widget.dialog.b_2

/**
 * Button b answers false and button c answers true; button a dismisses without calling callback,
 * so the caller gets no answer at all.
 */
class BindReqDialog(
    activity: Activity,
    username: String,
    callback: (Boolean) -> Unit,
    binding: BingReqDialogBinding = BingReqDialogBinding.inflate(activity.layoutInflater)
) : b_2<BindReqDialog>(activity, binding.root) {
    init {
        setSize((n0.g() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.d.text = username
        binding.b.setOnClickListener {
            callback.invoke(false)
            dismiss()
        }
        binding.c.setOnClickListener {
            callback.invoke(true)
            dismiss()
        }
        // Not cancelable, so the dialog closes only through its three buttons.
        setCancelable(false)
        binding.a.setOnClickListener {
            dismiss()
        }
    }
}
