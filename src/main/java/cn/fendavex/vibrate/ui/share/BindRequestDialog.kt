package cn.fendavex.vibrate.ui.share

import android.app.Activity
import android.view.ViewGroup
import cn.fendavex.vibrate.databinding.BingReqDialogBinding
import cn.wandersnail.commons.util.m0_2
import cn.wandersnail.widget.dialog.b_2

class BindRequestDialog(
    activity: Activity, username: String, callback: (Boolean) -> Unit,
    binding: BingReqDialogBinding = BingReqDialogBinding.inflate(activity.layoutInflater)
) :
    b_2<BindRequestDialog>(activity, binding.root) {
    init {
        // The width is 80% of m0_2.g(), truncated. For example, 1080 gives 864.
        I((m0_2.g() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvUsername.text = username
        // Both buttons call back before f(). The close icon calls only f(), so the callback never
        // runs.
        binding.tvNegative.setOnClickListener {
            callback(false)
            f()
        }
        binding.tvPositive.setOnClickListener {
            callback(true)
            f()
        }
        B(false)
        binding.ivClose.setOnClickListener {
            f()
        }
    }
}
