package cn.fendavex.vibrate.ui.share

import android.app.Activity
import android.view.ViewGroup
import cn.fendavex.vibrate.databinding.BingReqDialogBinding
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog

class BindRequestDialog(
    activity: Activity, username: String, callback: (Boolean) -> Unit,
    binding: BingReqDialogBinding = BingReqDialogBinding.inflate(activity.layoutInflater)
) :
    BaseDialog<BindRequestDialog>(activity, binding.root) {
    init {
        // The width is 80% of the screen width, truncated. For example, 1080 gives 864.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvUsername.text = username
        // Both buttons call back before dismiss(). The close icon only dismisses, so the callback never
        // runs.
        binding.tvNegative.setOnClickListener {
            callback(false)
            dismiss()
        }
        binding.tvPositive.setOnClickListener {
            callback(true)
            dismiss()
        }
        setCancelable(false)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
