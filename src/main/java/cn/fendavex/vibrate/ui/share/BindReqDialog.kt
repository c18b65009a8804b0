/*
 * Shows a dialog sized to 80% of the screen width that displays a username and reports the user's
 * accept or decline choice through a Boolean callback before dismissing itself.
 */
package cn.fendavex.vibrate.ui.share

import android.app.Activity
import android.view.ViewGroup
import cn.fendavex.vibrate.databinding.BingReqDialogBinding
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * tvNegative answers false and tvPositive answers true; ivClose dismisses without calling callback,
 * so the caller gets no answer at all.
 */
class BindReqDialog(
    activity: Activity,
    username: String,
    callback: (Boolean) -> Unit,
    binding: BingReqDialogBinding = BingReqDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<BindReqDialog>(activity, binding.root) {
    init {
        // Width is 80% of the screen width, truncated to an Int, so a 1080-pixel-wide screen gives
        // 864; the height wraps the content.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvUsername.text = username
        binding.tvNegative.setOnClickListener {
            callback.invoke(false)
            dismiss()
        }
        binding.tvPositive.setOnClickListener {
            callback.invoke(true)
            dismiss()
        }
        setCancelable(false)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
