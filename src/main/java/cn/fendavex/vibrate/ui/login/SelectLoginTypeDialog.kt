package cn.fendavex.vibrate.ui.login

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import cn.fendavex.vibrate.databinding.SelectLoginTypeDialogBinding
import cn.wandersnail.widget.dialog.BaseDialog
import com.github.user.login.LoginManager

/**
 * Other ways to sign in: QQ, Douyin or the test account. [onSelect] gets the sign-in platform,
 * or null for the test account; the dialog closes first.
 */
class SelectLoginTypeDialog(
    activity: Activity,
    onSelect: (platform: String?) -> Unit,
    binding: SelectLoginTypeDialogBinding = SelectLoginTypeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<SelectLoginTypeDialog>(activity, binding.root) {
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        binding.itemQQ.setOnClickListener {
            dismiss()
            onSelect(LoginManager.PLATFORM_QQ)
        }
        binding.itemDouYin.setOnClickListener {
            dismiss()
            onSelect(LoginManager.PLATFORM_DOUYIN)
        }
        binding.tvTest.setOnClickListener {
            dismiss()
            onSelect(null)
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
